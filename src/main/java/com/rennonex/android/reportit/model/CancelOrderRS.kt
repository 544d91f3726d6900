/*
 * Gson model that adds a nullable ProductId to the fields inherited from ReportitBase.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class CancelOrderRS(
    @SerializedName("ProductId")
    var ProductId: String?

): ReportitBase()
