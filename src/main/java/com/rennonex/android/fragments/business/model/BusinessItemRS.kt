/*
 * Gson response wrapper whose Records array becomes a list of BusinessItem values.
 */
package com.rennonex.android.fragments.business.model

import com.google.gson.annotations.SerializedName
import com.rennonex.android.reportit.model.ReportitBase

data class BusinessItemRS (
    @SerializedName("Records") val records: List<BusinessItem>? = emptyList()
) : ReportitBase()
