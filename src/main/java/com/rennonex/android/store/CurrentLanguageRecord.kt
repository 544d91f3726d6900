/*
 * Holds a language id and two titles that Gson parses from the annotated JSON keys, and lets the
 * record move between Android components as a Parcelable; writeToParcel writes the three strings
 * and the Parcel constructor reads them back.
 */
package com.rennonex.android.store

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CurrentLanguageRecord(
        @SerializedName("LanguageId") private val languageId: String? = "",
        @SerializedName("Title") private val title: String? = "",
        @SerializedName("Title2") private val title2: String? = ""
) : Parcelable {
    /**
     * The read order must match writeToParcel exactly, because Parcel values are read back by
     * position, not by name.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(languageId)
            writeString(title)
            writeString(title2)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentLanguageRecord> = object : Parcelable.Creator<CurrentLanguageRecord> {
            override fun createFromParcel(source: Parcel): CurrentLanguageRecord = CurrentLanguageRecord(source)
            override fun newArray(size: Int): Array<CurrentLanguageRecord?> = arrayOfNulls(size)
        }
    }
}
