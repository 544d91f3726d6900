/*
 * Gson response reading FineTypesOfId items from the "Records" key, an empty list when absent.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class AdminFineTypesOfIdListRS(
    @SerializedName("Records")
    var records: List<FineTypesOfId>? = listOf()


)  : ReportitBase()
