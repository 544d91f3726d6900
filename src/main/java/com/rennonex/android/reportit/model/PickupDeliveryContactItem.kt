/*
 * Describes one contact record as Gson maps it from JSON keys: name, phone, photo, location ids
 * and names, address and coordinates. It can also travel between Android components as a
 * Parcelable. Every field is a nullable string that defaults to empty, coordinates included, and
 * writeToParcel and createFromParcel move all fifteen in one shared order.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PickupDeliveryContactItem (
    @SerializedName("DPPeopleId")
    var dPPeopleId: String? = "",
    @SerializedName("FirstName")
    var firstName: String? ="",

    @SerializedName("LastName")
    var lastName: String? = "",

    @SerializedName("Phone")
    var phone: String? = "",

    @SerializedName("Photo")
    var photo: String? = "",

    @SerializedName("PhotoThumbFileName")
    var photoThumbFileName: String? = "",

    @SerializedName("CountryId")
    var countryId: String? = "",

    @SerializedName("Country")
    var country: String? = "",

    @SerializedName("StateId")
    var stateId: String? = "",

    @SerializedName("State")
    var state: String? = "",

    @SerializedName("CityId")
    var cityId: String? = "",

    @SerializedName("City")
    var city: String? = "",

    @SerializedName("Address")
    var address: String? = "",

    @SerializedName("Latitude")
    var latitude: String? = "",

    @SerializedName("Longitude")
    var longitude: String? = ""
): Parcelable {
    /**
     * Joins address, city, state and country with commas on every read, so a null part shows as
     * the text "null" and an empty one leaves a bare comma; for example, address "12 Main St",
     * city null, state "" and country "X" give "12 Main St, null, , X".
     */
    val fullAddress get() = "$address, $city, $state, $country"
    override fun describeContents(): Int  = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
         // This order must match the fifteen readString calls in createFromParcel, which pass
         // their values straight to the constructor's parameters.
         parcel.writeString(dPPeopleId)
         parcel.writeString(firstName)
         parcel.writeString(lastName)
         parcel.writeString(phone)
         parcel.writeString(photo)
         parcel.writeString(photoThumbFileName)
         parcel.writeString(countryId)
         parcel.writeString(country)
         parcel.writeString(stateId)
         parcel.writeString(state  )
         parcel.writeString(cityId)
         parcel.writeString(city)
         parcel.writeString(address)
         parcel.writeString(latitude)
         parcel.writeString(longitude)
    }

    companion object CREATOR : Parcelable.Creator<PickupDeliveryContactItem> {
        override fun createFromParcel(parcel: Parcel): PickupDeliveryContactItem {
            // Arguments are positional, so each read fills the parameter at the same index as its
            // write in writeToParcel.
            return PickupDeliveryContactItem(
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
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PickupDeliveryContactItem?> {
            return arrayOfNulls(size)
        }
    }
}
