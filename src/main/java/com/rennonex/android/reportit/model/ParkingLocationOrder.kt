/*
 * Holds one parking order as mapped by Gson from JSON: raw and formatted prices, status, reference
 * and registration numbers, and nested price and location records. It implements Parcelable so an
 * order can pass between Android components. writeToParcel and the Parcel constructor must keep
 * the same field order, including the int presence flag placed before each nested record. CREATOR
 * rebuilds instances from a parcel.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ParkingLocationOrder (
        @SerializedName("AdminFeesPrice")
        var adminFeesPrice : String? = "",
        @SerializedName("AdminFeesPriceFormatted")
        var adminFeesPriceFormatted : String? = "",
        @SerializedName("EntryDateTime")
        var entryDateTime : String? = "",
        @SerializedName("FinalPrice")
        var finalPrice : String? = "",
        @SerializedName("FinalPriceFormatted")
        var finalPriceFormatted : String? = "",
        @SerializedName("OrderStatus")
        var orderStatus : String? = "",
        @SerializedName("OrderStatusTitle")
        var orderStatusTitle : String? = "",
        @SerializedName("OriginalPrice")
        var originalPrice : String? = "",
        @SerializedName("OriginalPriceFormatted")
        var originalPriceFormatted : String? = "",
        @SerializedName("ParkingLocOrderId")
        var parkingLocOrderId : String? = "",
        @SerializedName("ParkingLocPriceRecord")
        var parkingLocPriceRecord : ParkingLocPriceRecord? = null,
        @SerializedName("ParkingLocRecord")
        var parkingLocRecord : ParkingLocRecord? = null,
        @SerializedName("ReferenceNumber")
        var referenceNumber : String? = "",
        @SerializedName("RegistrationNumber")
        var registrationNumber : String? = "") : Parcelable {
    /**
     * Reads ten strings, then an int flag for each nested record, then the last two strings. A
     * record's own fields are read through its CREATOR only when its flag is non-zero. A null
     * record was written as flag 0 with nothing after it, so reading fields there would shift
     * every later value.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) ParkingLocPriceRecord.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) ParkingLocRecord.CREATOR.createFromParcel(parcel) else null,
            parcel.readString(),
            parcel.readString()) {
    }

    /**
     * The order here is ten strings, the two nested records, then referenceNumber and
     * registrationNumber, which is the order the Parcel constructor expects.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(adminFeesPrice)
        parcel.writeString(adminFeesPriceFormatted)
        parcel.writeString(entryDateTime)
        parcel.writeString(finalPrice)
        parcel.writeString(finalPriceFormatted)
        parcel.writeString(orderStatus)
        parcel.writeString(orderStatusTitle)
        parcel.writeString(originalPrice)
        parcel.writeString(originalPriceFormatted)
        parcel.writeString(parkingLocOrderId)
        // Nested records are written as a presence flag followed by their contents
        val priceRecord = parkingLocPriceRecord
        // The property is a var, so Kotlin cannot smart-cast it after a null check; the local copy
        // makes the non-null call possible.
        if (priceRecord != null) {
            parcel.writeInt(1)
            // The outer flags are not passed on; the nested record is always written with 0.
            priceRecord.writeToParcel(parcel, 0)
        } else {
            // Flag 0 makes the reader skip ParkingLocPriceRecord.CREATOR and use null.
            parcel.writeInt(0)
        }
        val locRecord = parkingLocRecord
        if (locRecord != null) {
            parcel.writeInt(1)
            locRecord.writeToParcel(parcel, 0)
        } else {
            // Same scheme as the price record, so the reader's second flag lines up here.
            parcel.writeInt(0)
        }
        parcel.writeString(referenceNumber)
        parcel.writeString(registrationNumber)
    }

    /**
     * 0 means the parcel contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParkingLocationOrder> {
        override fun createFromParcel(parcel: Parcel): ParkingLocationOrder {
            return ParkingLocationOrder(parcel)
        }

        override fun newArray(size: Int): Array<ParkingLocationOrder?> {
            return arrayOfNulls(size)
        }
    }
}
