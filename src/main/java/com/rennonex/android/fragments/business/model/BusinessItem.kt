/*
 * Holds one business record parsed by Gson and lets it travel through an Android Parcel.
 * writeToParcel writes the 19 string fields in constructor order, then the file list, the social
 * link list and the category, each behind an int presence flag, and distance last.
 * BusinessItemCreator reads them back in exactly that sequence. Adding, removing or reordering a
 * field means changing the constructor, the writer and the reader together, or later values land
 * in the wrong properties. Nested FileRecord, SocialLink and BusinessServiceCategory values are
 * written and read by their own writeToParcel and CREATOR.
 */
package com.rennonex.android.fragments.business.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BusinessItem(
    @SerializedName("MBusinessId") val mBusinessId: String? = "",
    @SerializedName("ProfileId") val profileId: String? = "",
    @SerializedName("BCode") val bCode: String? = "",
    @SerializedName("BusinessName") val businessName: String? = "",
    @SerializedName("Details") val details: String? = "",
    @SerializedName("Address") val address: String? = "",
    @SerializedName("CountryId") val countryId: String? = "",
    @SerializedName("Country") val country: String? = "",
    @SerializedName("CityId") val cityId: String? = "",
    @SerializedName("City") val city: String? = "",
    @SerializedName("Latitude") val latitude: String? = "",
    @SerializedName("Longitude") val longitude: String? = "",
    @SerializedName("Phone") val phone: String? = "",
    @SerializedName("Email") val email: String? = "",
    @SerializedName("Website") val website: String? = "",
    @SerializedName("FileName") val fileName: String? = "",
    @SerializedName("ThumbFileName") val thumbFileName: String? = "",
    @SerializedName("EntryDateTime") val entryDateTime: String? = "",
    @SerializedName("Status") val status: String? = "",
    @SerializedName("FilesRecords") val filesRecords: List<FileRecord>? = ArrayList(),
    @SerializedName("SocialLinks") val socialLinks: List<SocialLink>? = emptyList(),
    @SerializedName("CategoryRecord") val categoryRecord: BusinessServiceCategory? = null,
    @SerializedName("distance") var distance: String? = ""
) : Parcelable {
    /**
     * Null parts become empty text rather than being skipped, so the commas always appear: address
     * "12 Main St" with city null and country "X" gives "12 Main St, , X", and all three null
     * gives ", , ".
     */
    val fullAddress: String
        get() = "${address ?: ""}, ${city ?: ""}, ${country ?: ""}"

    /**
     * Reads values by position only; the 19 readString calls fill mBusinessId through status in
     * declaration order.
     */
    class BusinessItemCreator : Parcelable.Creator<BusinessItem> {
        override fun createFromParcel(parcel: Parcel): BusinessItem {
            return BusinessItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    // A nonzero flag means writeToParcel wrote the list size next; a size of 0
                    // gives an empty list, while a flag of 0 gives null.
                    val s = parcel.readInt()
                    ArrayList<FileRecord>(s).apply {
                        var s2 = s
                        // Counts down from the size, so a size of 2 reads exactly two FileRecord
                        // bodies from the parcel.
                        while (s2 != 0) {
                            add(FileRecord.CREATOR.createFromParcel(parcel))
                            s2--
                        }
                    }
                } else null,
                if (parcel.readInt() != 0) {
                    // Same flag, size and body layout as the file list, applied to social links.
                    val s = parcel.readInt()
                    ArrayList<SocialLink>(s).apply {
                        var s2 = s
                        while (s2 != 0) {
                            add(SocialLink.CREATOR.createFromParcel(parcel))
                            s2--
                        }
                    }
                } else null,
                if (parcel.readInt() != 0) BusinessServiceCategory.CREATOR.createFromParcel(parcel) else null,
                parcel.readString()
            )
        }

        /**
         * Android uses this to build typed arrays of parcelled items; every slot starts as null.
         */
        override fun newArray(size: Int): Array<BusinessItem?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    override fun describeContents() = 0

    /**
     * Write order must match createFromParcel exactly, because the parcel holds no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mBusinessId)
        parcel.writeString(profileId)
        parcel.writeString(bCode)
        parcel.writeString(businessName)
        parcel.writeString(details)
        parcel.writeString(address)
        parcel.writeString(countryId)
        parcel.writeString(country)
        parcel.writeString(cityId)
        parcel.writeString(city)
        parcel.writeString(latitude)
        parcel.writeString(longitude)
        parcel.writeString(phone)
        parcel.writeString(email)
        parcel.writeString(website)
        parcel.writeString(fileName)
        parcel.writeString(thumbFileName)
        parcel.writeString(entryDateTime)
        parcel.writeString(status)
        // A non-null list is written as flag 1, then its size, then each element; null is written
        // as a lone 0 and comes back as null, not as an empty list.
        if (filesRecords != null) {
            parcel.writeInt(1)
            parcel.writeInt(filesRecords.size)
            filesRecords.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (socialLinks != null) {
            parcel.writeInt(1)
            parcel.writeInt(socialLinks.size)
            socialLinks.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // The category has no size, only the presence flag followed by its five strings.
        if (categoryRecord != null) {
            parcel.writeInt(1)
            categoryRecord.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        // Written last to match the final readString; because distance is a var, whatever value it
        // holds at write time is sent.
        parcel.writeString(distance)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BusinessItem> = BusinessItemCreator()
    }
}
