/*
 * Holds the file names and media id of one photo, filled from JSON by Gson under the serialized
 * names and passed between Android components as a Parcelable.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Photos (
    @Expose
    @SerializedName("OriginalThumbFileName")
    var OriginalThumbFileName: String? = "",

    @Expose
    @SerializedName("FileName")
    var FileName: String? = "",

    @Expose
    @SerializedName("ThumbFileName")
    var ThumbFileName: String? ="",
    @Expose
    @SerializedName("MediaId")
    var MediaId: String? = ""):Parcelable{

    override fun describeContents(): Int  = 0

    /**
     * Writes the four strings in constructor order, and createFromParcel reads them back by
     * position, so both lists must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(OriginalThumbFileName)
        parcel.writeString(FileName)
        parcel.writeString(ThumbFileName)
        parcel.writeString(MediaId)
    }

    companion object CREATOR : Parcelable.Creator<Photos> {
        /**
         * A null written to the parcel comes back as null, not as the empty default.
         */
        override fun createFromParcel(parcel: Parcel): Photos {
            return Photos(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<Photos?> {
            return arrayOfNulls(size)
        }
    }
}
