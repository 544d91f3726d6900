/*
 * Wraps the product list found under Records in a ReportitBase response.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class ProductListRS (
    @SerializedName("Records")
    var records: List<Product>? = emptyList()): ReportitBase()
