/*
 * Holds one parking location, with every value a string that Gson maps from a JSON key, and lets
 * it pass between Android components as a Parcelable. writeToParcel writes the six constructor
 * fields in a fixed order, the Parcel constructor reads them back in that order, and CREATOR is
 * what Android calls to rebuild an instance.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ParkingLocation (
        @SerializedName("EntryDateTime")
        var entryDateTime : String? = "",
        @SerializedName("Latitude")
        var latitude : String? = "",
        @SerializedName("LocCode")
        var locCode : String? = "",
        @SerializedName("Longitude")
        var longitude : String? = "",
        @SerializedName("ParkingLocId")
        var parkingLocId : String? = "",
        @SerializedName("Title")
        var title : String? = ""
        ) : Parcelable {
    // Not part of the constructor, so it is left out of equals, hashCode, toString and the parcel
    @Expose @SerializedName("distance") var distance : String? = ""

    /**
     * Each readString call takes the next value in writeToParcel's order, so swapping two writes
     * or two reads would move values into the wrong fields. distance comes back as its empty
     * default.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(entryDateTime)
        parcel.writeString(latitude)
        parcel.writeString(locCode)
        parcel.writeString(longitude)
        parcel.writeString(parkingLocId)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParkingLocation> {
        override fun createFromParcel(parcel: Parcel): ParkingLocation {
            return ParkingLocation(parcel)
        }

        override fun newArray(size: Int): Array<ParkingLocation?> {
            return arrayOfNulls(size)
        }
    }
}
