/*
 * Gson response reading FineCategory items from the "Records" key, an empty list when absent.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class AdminFineCategoryListRS(
    @SerializedName("Records")
    var records: List<FineCategory>? = listOf()


)  : ReportitBase()
