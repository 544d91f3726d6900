/*
 * Models one Excos record that Gson parses from the JSON keys in its annotations, exposes
 * read-only getters for the contact and photo fields, and builds a display line for the held
 * position. The record is Parcelable: writeToParcel writes fourteen strings, then a 1/0 flag and
 * the nested PositionRecord, and the Parcel constructor reads them back in exactly that order.
 * Every constructor parameter has a default, so Kotlin emits a no-arg constructor that Gson can
 * use, and fields missing from the JSON keep their empty-string or null defaults.
 */
package com.rennonex.android.store

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExcosItem(
        @SerializedName("ExcosId") private val excosId: String? = "",
        @SerializedName("ProfileId") private val profileId: String? = "",
        @SerializedName("MenuId") private val menuId: String? = "",
        @SerializedName("Name") private val name: String? = "",
        @SerializedName("Phone") private val phone: String? = "",
        @SerializedName("WhatsApp") private val whatsApp: String? = "",
        @SerializedName("Facebook") private val facebook: String? = "",
        @SerializedName("Twitter") private val twitter: String? = "",
        @SerializedName("Instagram") private val instagram: String? = "",
        @SerializedName("DurationFromYear") private val durationFromYear: String? = "",
        @SerializedName("DurationToYear") private val durationToYear: String? = "",
        @SerializedName("PositionStatus") private val positionStatus: String? = "",
        @SerializedName("Photo") private val photo: String? = "",
        @SerializedName("PhotoThumb") private val photoThumb: String? = "",
        @SerializedName("PositionRecord") private val positionRecord: PositionRecord? = null
) : Parcelable {
    /**
     * Each readString fills the field in the same slot that writeToParcel writes; adding or
     * reordering a field in one place but not the other shifts every later value.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() != 0) PositionRecord.CREATOR.createFromParcel(source) else null
    )


    fun getFacebook(): String? {
        return facebook
    }

    fun getInstagram(): String? {
        return instagram
    }

    fun getName(): String? {
        return name
    }

    fun getPhone(): String? {
        return phone
    }

    fun getPhoto(): String? {
        return photo
    }

    fun getPhotoThumb(): String? {
        return photoThumb
    }

    // Position title followed by "(from to to)" or "(from to Present)" when a start year is set
    fun getPositionText(): String {
        var positionForText = ""
        positionForText += positionRecord?.getTitle() ?: ""
        // Without a start year no bracket is added, even if an end year is set; with a null
        // positionRecord the text starts with the bracket, e.g. from 2015 and no end gives " (2015
        // to Present)".
        if (!durationFromYear.isNullOrEmpty()){
            positionForText += " ("
            positionForText += "$durationFromYear"
            positionForText += " to "
            // With title Chair and from 2015, an end year of 2019 gives "Chair (2015 to 2019)",
            // and an empty or null one gives "Chair (2015 to Present)".
            if (!durationToYear.isNullOrEmpty()){
                positionForText += "$durationToYear"
                positionForText += ")"
            } else {
                positionForText += "Present)"
            }
        }
        return positionForText
    }

    fun getTwitter(): String? {
        return twitter
    }

    fun getWhatsApp(): String? {
        return whatsApp
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(excosId)
            writeString(profileId)
            writeString(menuId)
            writeString(name)
            writeString(phone)
            writeString(whatsApp)
            writeString(facebook)
            writeString(twitter)
            writeString(instagram)
            writeString(durationFromYear)
            writeString(durationToYear)
            writeString(positionStatus)
            writeString(photo)
            writeString(photoThumb)
            // The presence flag tells the reader whether a nested record follows, and its fields
            // are written straight into the same Parcel.
            writeInt(if (positionRecord != null) 1 else 0)
            positionRecord?.writeToParcel(dest, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExcosItem> = object : Parcelable.Creator<ExcosItem> {
            override fun createFromParcel(source: Parcel): ExcosItem = ExcosItem(source)
            override fun newArray(size: Int): Array<ExcosItem?> = arrayOfNulls(size)
        }
    }
}
