/*
 * Carries a product id and a batch number, which Gson names ProductId and Batch.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class ProductJson constructor(
    @SerializedName("ProductId")
    var ProductId: String?,

    @SerializedName("Batch")
    var Batch: Int) {

}
