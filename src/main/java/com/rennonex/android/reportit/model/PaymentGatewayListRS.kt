/*
 * Holds the "Records" array of payment gateway items in a ReportitBase response, and starts as an
 * empty list.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class PaymentGatewayListRS(
        @SerializedName("Records")
        var records:List<AndroidPaymentGatewayItem>?=ArrayList()
):ReportitBase()
