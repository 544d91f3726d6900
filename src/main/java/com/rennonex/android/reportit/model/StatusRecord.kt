/*
 * Holds a status option with a title and a nullable checked flag, read from JSON by Gson and
 * passed between Android components as a Parcelable; writeToParcel and CREATOR must keep the same
 * field order.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class StatusRecord(@SerializedName("OrderStatus") var orderStatus:String? = "",
                        @SerializedName("Title") var title:String? = "",
                        @SerializedName("isChecked") var isChecked: Boolean? = false): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderStatus)
        parcel.writeString(title)
        // Presence marker first, then the value when present
        val checked = isChecked
        // Example: true writes 1 then 1, false writes 1 then 0, and null writes a single 0, so
        // null survives the round trip.
        if (checked != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (checked) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int { return 0 }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<StatusRecord> {
            // Kotlin evaluates arguments left to right, so the presence marker is read before the
            // flag value.
            override fun createFromParcel(parcel: Parcel) = StatusRecord(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )

            override fun newArray(size: Int): Array<StatusRecord?> {
                return Array(size) { null }
            }
        }
    }
}
