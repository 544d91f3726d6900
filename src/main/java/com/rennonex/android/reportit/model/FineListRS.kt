/*
 * Gson response wrapping the Records array as FineRecordList items.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class FineListRS(
    @SerializedName("Records")
    var records: List<FineRecordList>? = listOf()
) : ReportitBase()
