/*
 * Carries one competitor's price and savings figures, filled by Gson from the JSON keys in
 * @SerializedName and passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the seven properties in the same order, because a Parcel stores
 * values without names and a mismatch shifts every later read.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CompetitorRecord(
    @SerializedName("CompetitorId") var competitorId : String? = ""
    ,@SerializedName("Title") var title : String? = ""
    ,@SerializedName("SellingPrice") var sellingPrice: String? = ""   // e.g; 299.24
    ,@SerializedName("SellingPriceFormatted") var sellingPriceFormatted : String? = "" // "€ 299,24",
    ,@SerializedName("YouSavedPrice") var youSavedPrice : Double? = 0.0 // e.g; .24
    ,@SerializedName("YouSavedPriceFormatted") var youSavedPriceFormatted : String? = "" // "€ 0,24",
    ,@SerializedName("LastUpdateDateTime") var lastUpdateDateTime: String? = "" // 05/17/2022 14:26:14
):Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(competitorId)
        parcel.writeString(title)
        parcel.writeString(sellingPrice)
        parcel.writeString(sellingPriceFormatted)
        // A nullable Double is sent as a flag, 1 when present and 0 when null, followed by the
        // double only for 1; the constructor reads the flag first to know whether a double
        // follows.
        parcel.writeInt(youSavedPrice?.let {
            1
        } ?:run { 0 })
        youSavedPrice?.let {
            parcel.writeDouble(it)
        }
        parcel.writeString(youSavedPriceFormatted)
        parcel.writeString(lastUpdateDateTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the CREATOR name to rebuild records from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CompetitorRecord> {
        override fun createFromParcel(parcel: Parcel): CompetitorRecord {
            return CompetitorRecord(parcel)
        }

        override fun newArray(size: Int): Array<CompetitorRecord?> {
            return arrayOfNulls(size)
        }
    }
}
