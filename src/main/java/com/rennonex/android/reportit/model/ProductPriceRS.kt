/*
 * Response type that extends ReportitBase and carries a ProductPrice under Record.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class ProductPriceRS (
	@field:SerializedName("Record") var record: ProductPrice? = null
): ReportitBase()
