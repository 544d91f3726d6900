/*
 * Gson model of one order for paying a fine offence, tying the FinesOffenceRecord to its reference
 * number, status, entry and payment times, and its price parts.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String, even amounts and the IsDelay flag, so callers must parse them;
 * each price comes both raw and paired with a Formatted variant.
 */
data class FineOffenceRecordOrder(
    @SerializedName("AdminFeesPrice")
    var adminFeesPrice: String? = "",
    @SerializedName("AdminFeesPriceFormatted")
    var adminFeesPriceFormatted: String? = "",
    @SerializedName("DelayChargesPrice")
    var delayChargesPrice: String? = "",
    @SerializedName("DelayChargesPriceFormatted")
    var delayChargesPriceFormatted: String? = "",
    @SerializedName("EntryDateTime")
    var entryDateTime: String? = "",
    @SerializedName("FOrderId")
    var fOrderId: String? = "",
    @SerializedName("FinalPrice")
    var finalPrice: String? = "",
    @SerializedName("FinalPriceFormatted")
    var finalPriceFormatted: String? = "",
    @SerializedName("FinesOffenceRecord")
    var finesOffenceRecord: FinesOffenceRecord? = FinesOffenceRecord(),
    @SerializedName("IsDelay")
    var isDelay: String? = "",
    @SerializedName("OrderStatus")
    var orderStatus: String? = "",
    @SerializedName("OrderStatusTitle")
    var orderStatusTitle: String? = "",
    @SerializedName("PaymentDateTime")
    var paymentDateTime: String? = "",
    @SerializedName("ReferenceNumber")
    var referenceNumber: String? = ""
)
