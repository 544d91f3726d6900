/*
 * Carries a delivery location, made of country, state, city, address and coordinates, as read from
 * JSON, and parcels it so Android components can pass it along. writeToParcel writes the nine
 * strings in constructor order, and createFromParcel reads them back positionally in that same
 * order.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Latitude and longitude are held as strings, so any numeric use needs parsing. Every property
 * defaults to an empty string but may be null.
 */
data class DeliveryLocationRecord constructor(
        @SerializedName(value = "CountryId")
        var countryId: String? = "",

        @SerializedName(value = "Country")
        var country: String? = "",

        @SerializedName(value = "StateId")
        var stateId: String? = "",

        @SerializedName(value = "State")
        var state: String? = "",

        @SerializedName(value = "CityId")
        var cityId: String? = "",

        @SerializedName(value = "City")
        var city: String? = "",

        @SerializedName(value = "Address")
        var address: String? = "",

        @SerializedName(value = "Latitude")
        var latitude: String? = "",

        @SerializedName(value = "Longitude")
        var longitude: String? = ""
) : Parcelable {
        /**
         * Write order must equal constructor parameter order. Because all nine values are strings,
         * swapping two lines here, for example state and city, would exchange those values on the
         * receiving side without any error.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(countryId)
                parcel.writeString(country)
                parcel.writeString(stateId)
                parcel.writeString(state)
                parcel.writeString(cityId)
                parcel.writeString(city)
                parcel.writeString(address)
                parcel.writeString(latitude)
                parcel.writeString(longitude)
        }

        /**
         * 0 means no file descriptors are carried.
         */
        override fun describeContents(): Int {
                return 0
        }

        class Creator : Parcelable.Creator<DeliveryLocationRecord> {
                override fun createFromParcel(parcel: Parcel): DeliveryLocationRecord {
                        // Nine readString calls fill the parameters from countryId through
                        // longitude. A null that was written comes back as null, not as the empty
                        // default.
                        return DeliveryLocationRecord(
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString())
                }

                /**
                 * The Creator contract requires this; it returns an array of the requested length
                 * filled with nulls.
                 */
                override fun newArray(size: Int): Array<DeliveryLocationRecord?> {
                        return arrayOfNulls(size)
                }
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<DeliveryLocationRecord> = Creator()
        }
}
