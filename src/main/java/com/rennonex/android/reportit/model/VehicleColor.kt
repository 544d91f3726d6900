/*
 * Pairs a vehicle color name with its ID, mapped from JSON by Gson and passed between Android
 * components as a Parcelable.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VehicleColor(@SerializedName("Color") var color:String? = "",
                        @SerializedName("ColorId") var colorId:String? = ""): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(color)
        parcel.writeString(colorId)
    }

    override fun describeContents(): Int { return 0 }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<VehicleColor> {
            // Reads color first, then colorId, matching writeToParcel, so changing either order
            // would swap the two values.
            override fun createFromParcel(parcel: Parcel) = VehicleColor(parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<VehicleColor?>(size)
        }
    }
}
