/*
 * Extends ReportitBase to describe a response holding customer and user data as CustomerInfo, a
 * PIN validation result with its PIN token, and a token, which has no default and must be passed.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName
import com.rennonex.android.model.CustomerInfo

data class CustomerInfoRS(

    @SerializedName("CustomerInfo")
    var records: CustomerInfo? = null,

    @SerializedName("UserInfo")
    var userInfo: CustomerInfo? = null,

    @SerializedName("PinValidation")
    var PinValidation: Boolean? = false,     // ピン認証時の判定 true or false

    @SerializedName("PinToken")
    var PinToken: String? = "",             // ピン認証時のトークン

    @SerializedName("Token")
    var token: String?
) : ReportitBase()
