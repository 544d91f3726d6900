/*
 * Wraps the category list found under Records in a ReportitBase response.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class ProductCategoryRS(
    @SerializedName("Records")
    var records: List<ProductCategory>? = emptyList()) : ReportitBase()
