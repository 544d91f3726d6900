/*
 * Holds a subcategory's ID, title and image file name, filled from JSON by Gson and passed between
 * Android components as a Parcelable.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SubCategoryRecord(@SerializedName("SPSubCategoryId") var sPSubCategoryId:String? = "",
                             @SerializedName("Title") var title:String? = "",
                             @SerializedName("ImageFile") var imageFile:String? = ""): Parcelable {
    /**
     * Writes three strings in declaration order, and createFromParcel reads them back in that same
     * order, so reordering either side swaps fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sPSubCategoryId)
        parcel.writeString(title)
        parcel.writeString(imageFile)
    }

    override fun describeContents(): Int { return 0 }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubCategoryRecord> {
            override fun createFromParcel(parcel: Parcel) = SubCategoryRecord(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            // Slots start null for the framework to fill.
            override fun newArray(size: Int) = arrayOfNulls<SubCategoryRecord?>(size)
        }
    }
}
