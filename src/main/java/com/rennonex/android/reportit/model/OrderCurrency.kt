/*
 * Holds one currency entry that Gson fills from JSON keys such as CurrencyId and Rate, and that
 * can be passed between Android components as a Parcelable. Every field, including Rate and
 * PercentageOfPrincipal, is a nullable String, so any numeric use needs parsing.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OrderCurrency (

    @SerializedName("CurrencyId"             ) var currencyId             : String? = "",
    @SerializedName("Title"                  ) var title                  : String? = "",
    @SerializedName("Code"                   ) var code                   : String? = "",
    @SerializedName("Symbol"                 ) var symbol                 : String? = "",
    @SerializedName("Rate"                   ) var rate                   : String? = "",
    @SerializedName("PercentageOfPrincipal"  ) var percentageOfPrincipal  : String? = ""

):Parcelable {

    /**
     * Writes the six strings in constructor order. A null field is written as a null string, so it
     * comes back as null rather than as the empty default.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currencyId)
        parcel.writeString(title)
        parcel.writeString(code)
        parcel.writeString(symbol)
        parcel.writeString(rate)
        parcel.writeString(percentageOfPrincipal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderCurrency> {
        /**
         * Reads the strings back by position. Adding or reordering a field needs the same change
         * in writeToParcel, or values land in the wrong properties.
         */
        override fun createFromParcel(parcel: Parcel): OrderCurrency {
            return OrderCurrency(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OrderCurrency?> {
            return arrayOfNulls(size)
        }
    }

}
