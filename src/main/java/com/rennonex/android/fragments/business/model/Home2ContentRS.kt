/*
 * Gson response wrapper whose Records array becomes a list of Records items.
 */
package com.rennonex.android.fragments.business.model

import com.google.gson.annotations.SerializedName
import com.rennonex.android.model.Records
import com.rennonex.android.reportit.model.ReportitBase

data class Home2ContentRS (
    @SerializedName("Records") val records: List<Records>? = ArrayList()
) : ReportitBase()
