/*
 * Models one payment gateway entry from JSON, with its id, titles and two key strings, so that it
 * can be passed through a Parcel. The parcel constructor reads the five strings back in the same
 * order writeToParcel writes them, and CREATOR exposes that constructor to the framework.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PaymentGatewayRecord(
    @SerializedName("PaymentGatewayId")
    var paymentGatewayId: String? = "",
    @SerializedName("Title")
    var title: String? = "",
    @SerializedName("DisplayTitle")
    var displayTitle: String? = "",
    @SerializedName("PublicKey")
    var publicKey: String? = "",
    @SerializedName("EncryptionKey")
    var encryptionKey: String? = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The write order is paymentGatewayId, title, displayTitle, publicKey, then encryptionKey; it
     * must match the reads in the constructor, or values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentGatewayId)
        parcel.writeString(title)
        parcel.writeString(displayTitle)
        parcel.writeString(publicKey)
        parcel.writeString(encryptionKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentGatewayRecord> {
        override fun createFromParcel(parcel: Parcel): PaymentGatewayRecord {
            return PaymentGatewayRecord(parcel)
        }

        override fun newArray(size: Int): Array<PaymentGatewayRecord?> {
            return arrayOfNulls(size)
        }
    }
}
