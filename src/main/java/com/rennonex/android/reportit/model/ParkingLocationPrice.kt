/*
 * Models one price band of a parking location, filled by Gson from the listed JSON keys and passed
 * between Android components as a Parcelable. The parcel constructor reads the fields in exactly
 * the order writeToParcel writes them, and CREATOR hands that constructor to the framework when it
 * rebuilds the object. The two nullable durations are the only fields written with extra framing.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ParkingLocationPrice(
    @SerializedName("DurationFrom")
    var durationFrom: Int? = 0,
    @SerializedName("DurationTo")
    var durationTo: Int? = 0,
    @SerializedName("EntryDateTime")
    var entryDateTime: String? = "",
    @SerializedName("ParkingLocId")
    var parkingLocId: String? = "",
    @SerializedName("ParkingLocPriceId")
    var parkingLocPriceId: String? = "",
    @SerializedName("Price")
    var price: String? = "",
    @SerializedName("PriceFormatted")
    var priceFormatted: String? = ""
) : Parcelable {
    // Nullable ints are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Each duration is written as a flag int followed by the value, so a null survives the round
     * trip: a durationFrom of 30 writes 1 and then 30, while a null writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val durationFrom = this.durationFrom
        if (durationFrom != null) {
            parcel.writeInt(1)
            parcel.writeInt(durationFrom)
        } else {
            parcel.writeInt(0)
        }
        val durationTo = this.durationTo
        if (durationTo != null) {
            parcel.writeInt(1)
            parcel.writeInt(durationTo)
        } else {
            parcel.writeInt(0)
        }
        // The five strings follow in declaration order, and moving one here without moving its
        // read in the constructor would shift every later value into the wrong field.
        parcel.writeString(entryDateTime)
        parcel.writeString(parkingLocId)
        parcel.writeString(parkingLocPriceId)
        parcel.writeString(price)
        parcel.writeString(priceFormatted)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParkingLocationPrice> {
        override fun createFromParcel(parcel: Parcel): ParkingLocationPrice {
            return ParkingLocationPrice(parcel)
        }

        override fun newArray(size: Int): Array<ParkingLocationPrice?> {
            return arrayOfNulls(size)
        }
    }
}
