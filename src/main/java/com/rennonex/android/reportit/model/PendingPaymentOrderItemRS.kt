/*
 * Wraps one pending payment order under the JSON key Record.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class PendingPaymentOrderItemRS(
    @SerializedName(value = "Record") var record: PendingPaymentOrderItem? = null
) : ReportitBase()
