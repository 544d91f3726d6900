/*
 * Gson model of one payer choice with its id, title and whether driver details are needed.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class WhoIsGoingToPay(
    @SerializedName("IsDriversInfoNeeded")
    var isDriversInfoNeeded: Boolean? = false,
    @SerializedName("Title")
    var title: String? = "",
    @SerializedName("WitpId")
    var witpId: String? = ""
)
