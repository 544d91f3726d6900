/*
 * Holds one business category parsed by Gson and parcels its five string fields in declaration
 * order. The creator reads them back in the same order, so the constructor, writer and reader must
 * change together. BusinessItem writes a category's body right after its own presence flag.
 */
package com.rennonex.android.fragments.business.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BusinessServiceCategory(
    @SerializedName("MBCategoryId") val mBCategoryId: String? = "",
    @SerializedName("Title") val title: String? = "",
    @SerializedName("ImageFile") val imageFile: String? = "",
    @SerializedName("DoHide") val doHide: String? = "",
    @SerializedName("TotalBusiness") val totalBusiness: String? = ""
) : Parcelable {
    /**
     * Each readString fills the next constructor parameter, so mBCategoryId is always read first
     * and totalBusiness last.
     */
    class BusinessServiceCategoryCreator : Parcelable.Creator<BusinessServiceCategory> {
        override fun createFromParcel(parcel: Parcel): BusinessServiceCategory {
            return BusinessServiceCategory(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BusinessServiceCategory?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents() = 0

    /**
     * Null strings are written as null and read back as null, not as the "" default.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mBCategoryId)
        parcel.writeString(title)
        parcel.writeString(imageFile)
        parcel.writeString(doHide)
        parcel.writeString(totalBusiness)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BusinessServiceCategory> = BusinessServiceCategoryCreator()
    }
}
