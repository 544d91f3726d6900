/*
 * Carries a total pending amount as a raw string and as a formatted string, mapped from JSON by
 * Gson and passed through a Parcel. Neither field has a default, so callers must supply both, and
 * the parcel constructor reads them back in write order.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PendingAmountRecord(
        @SerializedName("TotalPendingAmount")
        var TotalPendingAmount: String?,
        @SerializedName("TotalPendingAmountFormatted")
        var TotalPendingAmountFormatted: String?
):Parcelable{
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
    )

    /**
     * The raw amount is written first and the formatted one second, and createFromParcel relies on
     * this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(TotalPendingAmount)
        parcel.writeString(TotalPendingAmountFormatted)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PendingAmountRecord> {
        override fun createFromParcel(parcel: Parcel): PendingAmountRecord {
            return PendingAmountRecord(parcel)
        }

        override fun newArray(size: Int): Array<PendingAmountRecord?> {
            return arrayOfNulls(size)
        }
    }
}
