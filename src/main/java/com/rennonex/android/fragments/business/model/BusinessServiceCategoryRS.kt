/*
 * Gson response wrapper mapping the Records array to BusinessServiceCategory values.
 */
package com.rennonex.android.fragments.business.model

import com.google.gson.annotations.SerializedName
import com.rennonex.android.reportit.model.ReportitBase

data class BusinessServiceCategoryRS (
    @SerializedName("Records") val records: List<BusinessServiceCategory>? = emptyList()
) : ReportitBase()
