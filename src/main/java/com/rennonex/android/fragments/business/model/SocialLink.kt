/*
 * Holds a business's social-network entries, which Gson reads from capitalized JSON keys, and
 * passes them between Android components as a Parcelable. Parcels are read by position, so the
 * Parcel constructor and writeToParcel must handle the same six fields in the same order.
 */
package com.rennonex.android.fragments.business.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SocialLink(
    @SerializedName("WhatsApp")  val whatsApp: String? = "",
    @SerializedName("Facebook")  val facebook: String? = "",
    @SerializedName("Twitter")   val twitter: String? = "",
    @SerializedName("Instagram") val instagram: String? = "",
    @SerializedName("Youtube")   val youtube: String? = "",
    @SerializedName("Telegram")  val telegram: String? = ""
) : Parcelable {

    // -------- Parcelable --------
    constructor(parcel: Parcel) : this(
        parcel.readString(), // whatsApp
        parcel.readString(), // facebook
        parcel.readString(), // twitter
        parcel.readString(), // instagram
        parcel.readString(), // youtube
        parcel.readString()  // telegram
    )

    /**
     * Writes fields in exactly the order the Parcel constructor reads them, and reordering either
     * side shifts each value into the wrong property. A null string is written as null and read
     * back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(whatsApp)
        dest.writeString(facebook)
        dest.writeString(twitter)
        dest.writeString(instagram)
        dest.writeString(youtube)
        dest.writeString(telegram)
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Android's Parcelable machinery looks for a static field named CREATOR, which this named
     * companion provides, to rebuild SocialLink instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<SocialLink> {
        override fun createFromParcel(parcel: Parcel): SocialLink = SocialLink(parcel)
        override fun newArray(size: Int): Array<SocialLink?> = arrayOfNulls(size)
    }
}
