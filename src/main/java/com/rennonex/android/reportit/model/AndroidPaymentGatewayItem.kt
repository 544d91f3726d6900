/*
 * Holds one payment gateway's settings and fee figures, read from JSON by Gson under the
 * SerializedName keys and handed between Android components as a Parcelable.
 */
package com.rennonex.android.reportit.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor and Gson keeps
 * these defaults for absent keys; a key sent as null still stores null, hence the nullable types.
 * The last three keys start lowercase, unlike the rest, and cardFee is read from "cardFees".
 */
@Parcelize
data class AndroidPaymentGatewayItem(
    @SerializedName("PaymentGatewayId")
    var paymentGatewayId: String? = "",
    @SerializedName("Title")
    var title: String? = "",
    @SerializedName("DisplayTitle")
    var displayTitle: String? = "",
    @SerializedName("PublicKey")
    var publicKey: String? = "",
    @SerializedName("PercentageOfPrincipal")
    var percentageOfPrincipal: Double? = 0.0,
    @SerializedName("FixedAmount")
    var fixedAmount: Double? = 0.0,
    @SerializedName("FixedAmountFormatted")
    var fixedAmountFormatted: String? = "",
    @SerializedName("EncryptionKey")
    var encryptionKey: String? = "",
    @SerializedName("AccountName")
    var accountName: String? = "",
    @SerializedName("AccountNumber")
    var accountNumber: String? = "",
    @SerializedName("TransferToPGNote")
    var transferToPGNote: String? = "",
    @SerializedName("IsManualActionRequired")
    var isManualActionRequired: Boolean? =false,
    @SerializedName("isSelected")
    var isSelected: Boolean? =false,
    @SerializedName("cardFees")
    var cardFee: Double? =0.0,
    @SerializedName("finalTotalWithPayment")
    var finalTotalWithPayment: Double? = 0.0,

    ):Parcelable
