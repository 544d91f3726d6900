/*
 * Customer fields filled by Gson from JSON are also Parcelable, so a record can be flattened into
 * a Parcel and rebuilt from it. writeToParcel writes the eleven strings in constructor order, and
 * CREATOR reads them back in that same order. Adding, removing or reordering a property therefore
 * needs matching changes in the constructor, writeToParcel and createFromParcel.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CustomerInfoI(

    @SerializedName("AccountId")
    var accountId: String? = "",

    @SerializedName("City")
    var city: String? = "",

    @SerializedName("CityId")
    var cityId: String? = "",

    @SerializedName("Country")
    var country: String? = "",

    @SerializedName("CountryId")
    var countryId: String? = "",

    @SerializedName("FirstName")
    var firstName: String? = "",

    @SerializedName("LastName")
    var lastName: String? = "",

    @SerializedName("Photo")
    var photo: String? = "",

    @SerializedName("PhotoThumbFileName")
    var photoThumbFileName: String? = "",

    @SerializedName("State")
    var state: String? = "",

    @SerializedName("StateId")
    var stateId: String? = "",
):Parcelable{
    /**
     * Zero means the flattened form holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * flags is ignored, and writeString also carries null, so a null field comes back as null
     * rather than as the empty default.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountId)
        parcel.writeString(city)
        parcel.writeString(cityId)
        parcel.writeString(country)
        parcel.writeString(countryId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(photo)
        parcel.writeString(photoThumbFileName)
        parcel.writeString(state)
        parcel.writeString(stateId)
    }

    /**
     * Named CREATOR because Android looks up a static field of that name to rebuild Parcelable
     * objects.
     */
    companion object CREATOR : Parcelable.Creator<CustomerInfoI> {
        override fun createFromParcel(parcel: Parcel): CustomerInfoI {
            // Read in the same order as writeToParcel
            return CustomerInfoI(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString()
            )
        }

        /**
         * Returns a null-filled array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<CustomerInfoI?> {
            return arrayOfNulls(size)
        }
    }

}
