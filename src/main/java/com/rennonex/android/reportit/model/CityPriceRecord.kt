/*
 * Holds a city's cost and selling prices as strings read from CityCostPrice and CitySellingPrice.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class CityPriceRecord(@SerializedName("CityCostPrice")
                           var cityCostPrice: String? = "",

                           @SerializedName("CitySellingPrice") var citySellingPrice: String? = "")
{
}
