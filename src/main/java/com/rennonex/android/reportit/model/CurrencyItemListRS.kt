/*
 * Wraps the currency list that Gson reads from the JSON "Records" key.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class CurrencyItemListRS(
    @SerializedName("Records") var records: List<Currency>? = emptyList()
) : ReportitBase()
