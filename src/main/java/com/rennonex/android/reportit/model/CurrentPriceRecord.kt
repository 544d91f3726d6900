/*
 * Gson maps the JSON keys TotalPrice and TotalPriceFormatted onto two nullable strings, each empty
 * by default.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class CurrentPriceRecord(
    @SerializedName("TotalPrice")
    var totalPrice: String? = "",

    @SerializedName("TotalPriceFormatted")
    var totalPriceFormatted: String? = "",
)
