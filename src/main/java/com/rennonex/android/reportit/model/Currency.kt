/*
 * Describes one currency with its exchange rate, filled by Gson from JSON and passed between
 * Android components as a Parcelable, with two derived strings for display. Writes and reads run
 * in the same order: four strings, two flagged doubles, then the checked state as an int.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Currency(
    @SerializedName("CurrencyId") var currencyId: String? = "",
    @SerializedName("Title") var title: String? = "",
    @SerializedName("Code") var code: String? = "",
    @SerializedName("Symbol") var symbol: String? = "",
    @SerializedName("Rate") var rate: Double? = 0.0,
    @SerializedName("PercentageOfPrincipal") var percentageOfPrincipal: Double? = 0.0,
    @SerializedName("isSelected") var isChecked: Boolean = false
): Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readInt() != 0
    ) {
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currencyId)
        parcel.writeString(title)
        parcel.writeString(code)
        parcel.writeString(symbol)

        // Each nullable Double gets a 1 flag before its value, or a lone 0 when null, matching the
        // readInt checks in the constructor.
        rate?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        percentageOfPrincipal?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        parcel.writeInt(if (isChecked) 1 else 0);
    }

    override fun describeContents(): Int { return 0 }

    /**
     * Null fields appear as the text "null" in this template.
     */
    val fullTitle : String
    get() =  "$symbol, $code, $title"

    /**
     * For code "USD" and rate 415.5 this gives "1USD = 415.5 NGN"; a null rate prints as "null".
     */
    val subTitle : String
    get() = "1" + code + " = " + rate.toString() + " " + "NGN"


    companion object CREATOR : Parcelable.Creator<Currency> {
        override fun createFromParcel(parcel: Parcel): Currency {
            return Currency(parcel)
        }

        override fun newArray(size: Int): Array<Currency?> {
            return arrayOfNulls(size)
        }
    }
}
