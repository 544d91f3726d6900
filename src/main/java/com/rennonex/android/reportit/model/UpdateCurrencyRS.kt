/*
 * Response model mapping the JSON key CurrencyId to a nullable string.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class UpdateCurrencyRS(@SerializedName("CurrencyId") var currencyId: String? = ""): ReportitBase()
