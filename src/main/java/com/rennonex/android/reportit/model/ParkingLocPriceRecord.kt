/*
 * Describes one price band for a parking location, from DurationFrom to DurationTo, with Price
 * kept as a String. The parcel layout is a flag-and-value pair for each duration, then the id and
 * price strings.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ParkingLocPriceRecord (

  @SerializedName("DurationFrom"     ) var durationFrom     : Int?    = 0,
  @SerializedName("DurationTo"       ) var durationTo       : Int?    = 0,
  @SerializedName("ParkingLocPriceId") var parkingLocPriceId: String? = "",
  @SerializedName("Price"            ) var price            : String? = ""

):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable ints are written as a presence flag followed by the value
        val durationFrom = durationFrom
        // Copying the mutable property into a val lets Kotlin smart-cast it to Int. For example,
        // durationFrom = 30 and durationTo = null write 1, 30, then 0.
        if (durationFrom != null) {
            parcel.writeInt(1)
            parcel.writeInt(durationFrom)
        } else {
            parcel.writeInt(0)
        }
        val durationTo = durationTo
        if (durationTo != null) {
            parcel.writeInt(1)
            parcel.writeInt(durationTo)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(parkingLocPriceId)
        parcel.writeString(price)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParkingLocPriceRecord> {
        override fun createFromParcel(parcel: Parcel): ParkingLocPriceRecord {
            // Kotlin evaluates arguments left to right, so each flag is read first, and its value
            // is read only when the flag is nonzero. This matches the layout writeToParcel
            // produces.
            return ParkingLocPriceRecord(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ParkingLocPriceRecord?> {
            return arrayOfNulls(size)
        }
    }

}
