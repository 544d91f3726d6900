/*
 * Groups the default, city and competitor price records for one product, and each stays null when
 * its JSON key is absent.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class ProductPrice (
	@field:SerializedName("DefaultPriceRecord") var defaultPriceRecord: DefaultPriceRecord? = null,
	@field:SerializedName("CityPriceRecord") var cityPriceRecord: CityPriceRecord? = null,
	@field:SerializedName("CompetitorPriceRecord") var competitorPriceRecord: CompetitorPriceRecord? = null
)
