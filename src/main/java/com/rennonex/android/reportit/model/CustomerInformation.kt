/*
 * Holds one customer's profile and location fields as read from JSON by Gson, and parcels them so
 * Android components can pass the record along. writeToParcel flattens the twelve properties in
 * constructor order, and Creator.createFromParcel reads them back in that same order and passes
 * them positionally to the constructor, so the two sequences must change together.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomerInformation constructor(
        @Expose
        @SerializedName(value = "CityId")
        var CityId: String? = "",

        @Expose
        @SerializedName(value = "State")
        var State: String? = "",

        @Expose
        @SerializedName(value = "AccountId")
        var AccountId: String? = "",

        @Expose
        @SerializedName(value = "StateId")
        var StateId: String? = "",

        @Expose
        @SerializedName(value = "PhotoThumbFileName")
        var PhotoThumbFileName: String? = "",

        @Expose
        @SerializedName(value = "CountryId")
        var CountryId: String? = "",

        @Expose
        @SerializedName(value = "FirstName")
        var FirstName: String? = "",

        @Expose
        @SerializedName(value = "IsBlockedForMe")
        var IsBlockedForMe: Boolean = false,

        // Has no default value, so it must always be passed
        @Expose
        @SerializedName(value = "Country")
        var Country: String?,

        @Expose
        @SerializedName(value = "LastName")
        var LastName: String? = "",

        @Expose
        @SerializedName(value = "Photo")
        var Photo: String? = "",

        @Expose
        @SerializedName(value = "City")
        var City: String? = ""
) : Parcelable {
        /**
         * The order here is the parcel format, so a property added here must be added at the same
         * position in createFromParcel, or every later field is read shifted.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(CityId)
                parcel.writeString(State)
                parcel.writeString(AccountId)
                parcel.writeString(StateId)
                parcel.writeString(PhotoThumbFileName)
                parcel.writeString(CountryId)
                parcel.writeString(FirstName)
                // True is stored as 1 and false as 0, and readInt() != 0 turns 1 back into true.
                parcel.writeInt(if (IsBlockedForMe) 1 else 0)
                parcel.writeString(Country)
                parcel.writeString(LastName)
                parcel.writeString(Photo)
                parcel.writeString(City)
        }

        /**
         * 0 means no file descriptors are carried.
         */
        override fun describeContents(): Int {
                return 0
        }

        class Creator : Parcelable.Creator<CustomerInformation> {
                override fun createFromParcel(parcel: Parcel): CustomerInformation {
                        // The eighth value read is the int for IsBlockedForMe, and the ninth goes
                        // to Country, matching the write order.
                        return CustomerInformation(
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readInt() != 0,
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString())
                }

                override fun newArray(size: Int): Array<CustomerInformation?> {
                        return arrayOfNulls(size)
                }
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<CustomerInformation> = Creator()
        }
}
