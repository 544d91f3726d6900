/*
 * Request body with act, ProductJson and SPOrderId strings; each starts as an empty string, not
 * null, until it is set.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class AddOrderItemPRQ (
    @SerializedName("act")
    var act: String? = "",
    @SerializedName("ProductJson")
    var ProductJson: String? = "",
    @SerializedName("SPOrderId")
    var SPOrderId: String? = ""

)
