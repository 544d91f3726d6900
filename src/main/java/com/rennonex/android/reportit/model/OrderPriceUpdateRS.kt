/*
 * Response with a Status flag and a CurrentPriceRecord. Unlike the other RS types here, it does
 * not extend ReportitBase.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class OrderPriceUpdateRS(
    @SerializedName("Status") var status: Boolean? = false,
    @SerializedName("CurrentPriceRecord") var currentPriceRecord: CurrentPriceRecord? = null
)
