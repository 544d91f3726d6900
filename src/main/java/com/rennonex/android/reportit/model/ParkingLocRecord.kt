/*
 * Carries a parking location record from JSON, with its entry time and coordinates all as nullable
 * Strings, and passes it between Android components as a Parcelable. writeToParcel and
 * createFromParcel must list the six fields in the same order.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ParkingLocRecord (

  @SerializedName("EntryDateTime"  ) var entryDateTime  : String? = "",
  @SerializedName("Latitude"       ) var latitude       : String? = "",
  @SerializedName("LocCode"        ) var locCode        : String? = "",
  @SerializedName("Longitude"      ) var longitude      : String? = "",
  @SerializedName("ParkingLocId"   ) var parkingLocId   : String? = "",
  @SerializedName("Title"          ) var title          : String? = ""

):Parcelable {

    /**
     * The field order here defines the parcel layout. Nulls pass through writeString and come back
     * as null, not as the empty-string defaults.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(entryDateTime)
        parcel.writeString(latitude)
        parcel.writeString(locCode)
        parcel.writeString(longitude)
        parcel.writeString(parkingLocId)
        parcel.writeString(title)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParkingLocRecord> {
        /**
         * Constructor arguments are read in the order they were written. A mismatch would silently
         * swap values such as latitude and longitude.
         */
        override fun createFromParcel(parcel: Parcel): ParkingLocRecord {
            return ParkingLocRecord(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ParkingLocRecord?> {
            return arrayOfNulls(size)
        }
    }

}
