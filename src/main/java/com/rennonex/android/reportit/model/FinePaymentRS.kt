/*
 * Payment response with the same Record shape as FineOffenceRecordOrderRS.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class FinePaymentRS(
    @SerializedName("Record")
    var record: FineOffenceRecordOrder? = null
) : ReportitBase()
