/*
 * Holds one city record that Gson fills from JSON keys such as CityId and IsServiceAvailable;
 * every field is nullable and defaults to an empty string or false. It is also Parcelable, so a
 * city can move through a Parcel. writeToParcel writes the five strings and then the flagged
 * checked state, and CREATOR reads them back in exactly that order.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CityItem(@SerializedName("CountryId")
                    var countryId: String? = "",

                    @SerializedName("StateId")
                    var stateId: String? = "",

                    @SerializedName("CityId")
                    var cityId: String? = "",

                    @SerializedName("City")
                    var city: String? = "",

                    @SerializedName("IsServiceAvailable")
                    var isServiceAvailable: String? = "",

                    @SerializedName("isSelected")
                    var isChecked: Boolean? = false) : Parcelable {

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int
    {
        return 0
    }


    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.writeString(this.countryId)
        dest.writeString(this.stateId)
        dest.writeString(this.cityId)
        dest.writeString(this.city)
        dest.writeString(this.isServiceAvailable)
        // A leading 1 marks a non-null value, followed by the value itself
        val checked = isChecked
        if (checked != null) {
            dest.writeInt(1)
            dest.writeInt(if (checked) 1 else 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR : Parcelable.Creator<CityItem> = object : Parcelable.Creator<CityItem> {


            override fun createFromParcel(source: Parcel): CityItem
            {
                // Values are read in the order they were written, so the two sides must change
                // together. For isChecked the first int is the null flag: true is written as 1, 1
                // and read back as true, while null is written as a single 0, so the second read
                // is skipped.
                return CityItem(source.readString(), source.readString(), source.readString(),
                        source.readString(), source.readString(), if (source.readInt() != 0) source.readInt() != 0 else null)
            }

            override fun newArray(size: Int): Array<CityItem?>
            {
                return arrayOfNulls(size)
            }
        }
    }
}
