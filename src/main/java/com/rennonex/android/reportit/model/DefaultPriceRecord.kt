/*
 * Holds default cost and selling prices as strings, mapped from their JSON keys by Gson.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class DefaultPriceRecord constructor(
    @SerializedName(value = "DefaultCostPrice")
    var defaultCostPrice: String? = "",

    @SerializedName(value = "DefaultSellingPrice")
    var defaultSellingPrice: String? ="")
