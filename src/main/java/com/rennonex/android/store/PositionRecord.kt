/*
 * Holds a position id and title that Gson parses and that nest inside ExcosItem, whose
 * getPositionText reads the title. It is parcelled as an int followed by a string, and the Parcel
 * constructor must read them back in that order.
 */
package com.rennonex.android.store

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PositionRecord(
        @SerializedName("PositionId") private val positionId: Int = 0,
        @SerializedName("Title") private val title: String? = ""
) : Parcelable {
    /**
     * If the JSON has no PositionId, the default leaves it at 0.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString()
    )

    fun getTitle(): String? {
        return title
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(positionId)
            writeString(title)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PositionRecord> = object : Parcelable.Creator<PositionRecord> {
            override fun createFromParcel(source: Parcel): PositionRecord = PositionRecord(source)
            override fun newArray(size: Int): Array<PositionRecord?> = arrayOfNulls(size)
        }
    }
}
