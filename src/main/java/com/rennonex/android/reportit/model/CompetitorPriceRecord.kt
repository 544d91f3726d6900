/*
 * Holds one competitor's price entry as Gson reads it from JSON, with each property bound to the
 * capitalised key named in its @SerializedName.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class CompetitorPriceRecord(
    @SerializedName("CompetitorId") var competitorId: String? = "",
    @SerializedName("Title") var title: String? = "",
    @SerializedName("LastUpdateDateTime") var lastUpdateDateTime: String? = null,
    @SerializedName("SellingPrice") var sellingPrice: String? = "",
    @SerializedName("SellingPriceFormatted") var sellingPriceFormatted: String? = ""
)
