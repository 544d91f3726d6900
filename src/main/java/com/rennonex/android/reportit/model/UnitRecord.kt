/*
 * Holds a unit's ID, title and full name, mapped from JSON by Gson and carried between Android
 * components as a Parcelable.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UnitRecord(@SerializedName("UnitId") var unitId:String? = "",
                            @SerializedName("Title") var title:String? = "",
                            @SerializedName("FullName") var fullName:String? = ""): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(unitId)
        parcel.writeString(title)
        parcel.writeString(fullName)
    }

    override fun describeContents(): Int { return 0 }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UnitRecord> {
            // Reads the three strings in the order writeToParcel wrote them, and a null written by
            // writeString comes back as null rather than the empty default.
            override fun createFromParcel(parcel: Parcel) = UnitRecord(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<UnitRecord?>(size)
        }
    }
}
