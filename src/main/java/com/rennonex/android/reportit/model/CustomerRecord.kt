/*
 * Holds one customer's profile as strings that Gson fills from the JSON keys named in
 * @SerializedName, derives a location label from city, state and country, and can pass between
 * Android components as a Parcel. A Parcel stores values without names, so writeToParcel and
 * CREATOR.createFromParcel must list the same eleven properties in the same order, and a new
 * property has to go into both at the same place.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A customer as "customer-search" lists it and as an order carries it under "CustomerRecord".
 */
data class CustomerRecord(

    @SerializedName("CustomerId")
    var customerId: String? = "",

    @SerializedName("AccountId")
    var accountId: String? = "",

    @SerializedName("FirstName")
    var firstName: String? = "",

    @SerializedName("LastName")
    var lastName: String? = "",

    @SerializedName("Phone")
    var phone: String? = "",

    @SerializedName("Email")
    var email: String? = "",

    @SerializedName("Photo")
    var photo: String? = "",

    @SerializedName("PhotoThumbFileName")
    var photoThumbFileName: String? = "",

    @SerializedName("City")
    var city: String? = "",

    @SerializedName("State")
    var state: String? = "",

    @SerializedName("Country")
    var country: String? = ""
) : Parcelable {

    /**
     * The same label as CustomerInfo.getUserLocationFull: "D/P: City, State, Country", or just
     * "D/P: " when the country is empty.
     */
    val userLocationFull: String
        get() {
            var location = "D/P: "
            // An empty or null country leaves the label at "D/P: ", whatever city and state hold.
            if (!country.isNullOrEmpty()) {
                if (!city.isNullOrEmpty()) location = "D/P: $city"
                // The comparison keeps a state from getting a leading comma when no city was
                // added: city "", state "B", country "C" gives "D/P: B, C", while city "A" with
                // the same state and country gives "D/P: A, B, C".
                if (!state.isNullOrEmpty()) location += if (location == "D/P: ") state else ", $state"
                location += ", $country"
            }
            return location
        }

    override fun describeContents(): Int = 0

    /**
     * Writes the eleven strings in constructor order; createFromParcel reads them back by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customerId)
        parcel.writeString(accountId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(phone)
        parcel.writeString(email)
        parcel.writeString(photo)
        parcel.writeString(photoThumbFileName)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(country)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild it from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CustomerRecord> {
        override fun createFromParcel(parcel: Parcel): CustomerRecord {
            return CustomerRecord(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CustomerRecord?> {
            return arrayOfNulls(size)
        }
    }
}
