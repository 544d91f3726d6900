/*
 * Gson response holding one FineOffenceRecordOrder under Record, null if absent.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class FineOffenceRecordOrderRS(
    @SerializedName("Record")
    var record: FineOffenceRecordOrder? = null
) : ReportitBase()
