/*
 * Holds one store profile as Gson maps it from JSON keys, and passes it between Android components
 * through a hand-written Parcelable. writeToParcel and CREATOR.createFromParcel are a pair that
 * must agree on the order and type of every value: 26 strings, the status marker and int, nine
 * more strings, the hide-flag marker and value, the language record marker and its own data, the
 * language list count and items, and finally doEnableHome2. Adding, removing or reordering a
 * property means editing both sides at the same position, or every later read shifts onto the
 * wrong value.
 */
package com.rennonex.android.store

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.rennonex.android.model.Languege

/**
 * Every parameter has a default, so the class can be built with no arguments. distance is the only
 * var, so it can be changed after the item is loaded.
 */
data class StoreItem(
    @SerializedName("ProfileId") val profileId: String? = "",
    @SerializedName("Header") val header: String? = "",
    @SerializedName("Title") val title: String? = "",
    @SerializedName("Code") val code: String? = "",
    @SerializedName("RegistrationNumber") val registrationNumber: String? = "",
    @SerializedName("Content") val content: String? = "",
    @SerializedName("Tags") val tags: String? = "",
    @SerializedName("Address") val address: String? = "",
    @SerializedName("CountryId") val countryId: String? = "",
    @SerializedName("Country") val country: String? = "",
    @SerializedName("StateId") val stateId: String? = "",
    @SerializedName("State") val state: String? = "",
    @SerializedName("CityId") val cityId: String? = "",
    @SerializedName("City") val city: String? = "",
    @SerializedName("ZipCode") val zipCode: String? = "",
    @SerializedName("Latitude") val latitude: String? = "",
    @SerializedName("Longitude") val longitude: String? = "",
    @SerializedName("ContactPerson") val contactPerson: String? = "",
    @SerializedName("Email") val email: String? = "",
    @SerializedName("Phone") val phone: String? = "",
    @SerializedName("WhatsApp") val whatsApp: String? = "",
    @SerializedName("Website") val website: String? = "",
    @SerializedName("FacebookURL") val facebookUrl: String? = "",
    @SerializedName("InstagramURL") val instagramUrl: String? = "",
    @SerializedName("OriginalThumbFileName") val photo: String? = "",
    @SerializedName("ThumbFileName") val photoThumb: String? = "",
    @SerializedName("Status") val status: Int? = 0,
    @SerializedName("StatusTitle") val statusTitle: String? = "",
    @SerializedName("distance") var distance: String? = "",
    @SerializedName("ZPFormatId") val zpFormatId: String? = "",
    @SerializedName("ZPFormatTitle") val zpFormatTitle: String? = "",
    @SerializedName("Currency") val currency: String? = "",
    @SerializedName("CurrencyCode") val currencyCode: String? = "",
    @SerializedName("CurrencySymbol") val currencySymbol: String? = "",
    @SerializedName("PhoneCode") val phoneCode: String? = "",
    @SerializedName("HiddenRecPin") val hiddenRecPin: String? = "",
    @SerializedName("DoHideFromSearchAndListing") val doHideFromSearchAndListing: Boolean? = false,
    @SerializedName("CurrentLanguageRecord") val currentLanguageRecord: CurrentLanguageRecord? = null,
    @SerializedName("LanguageRecords") val languageRecords: List<Languege>? = ArrayList(),
    @SerializedName("DoEnableHome2") val doEnableHome2: Boolean = false
): Parcelable {

    // Joins the five parts with commas through string templates, so a null part prints as the word
    // null. For example, address 12 Main St with city null gives "12 Main St, null, Ohio, US,
    // 44101". No part is skipped or trimmed.
    fun formatAddress(): String{
        return "$address, $city, $state, $country, $zipCode"
    }


    // Returning 0 tells the framework that no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(profileId)
        parcel.writeString(header)
        parcel.writeString(title)
        parcel.writeString(code)
        parcel.writeString(registrationNumber)
        parcel.writeString(content)
        parcel.writeString(tags)
        parcel.writeString(address)
        parcel.writeString(countryId)
        parcel.writeString(country)
        parcel.writeString(stateId)
        parcel.writeString(state)
        parcel.writeString(cityId)
        parcel.writeString(city)
        parcel.writeString(zipCode)
        parcel.writeString(latitude)
        parcel.writeString(longitude)
        parcel.writeString(contactPerson)
        parcel.writeString(email)
        parcel.writeString(phone)
        parcel.writeString(whatsApp)
        parcel.writeString(website)
        parcel.writeString(facebookUrl)
        parcel.writeString(instagramUrl)
        parcel.writeString(photo)
        parcel.writeString(photoThumb)
        // nullable values are preceded by a marker: 1 when present, 0 when null
        status?.let {
            // The let block ends in writeInt, which returns Unit rather than null, so the run
            // branch runs only when status itself is null.
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(statusTitle)
        parcel.writeString(distance)
        parcel.writeString(zpFormatId)
        parcel.writeString(zpFormatTitle)
        parcel.writeString(currency)
        parcel.writeString(currencyCode)
        parcel.writeString(currencySymbol)
        parcel.writeString(phoneCode)
        parcel.writeString(hiddenRecPin)
        doHideFromSearchAndListing?.let {
            parcel.writeInt(1)
            // With the marker, the three states stay distinct: null writes [0], false writes [1,
            // 0] and true writes [1, 1].
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }

        currentLanguageRecord?.let {
            parcel.writeInt(1)
            // The record writes its own fields here, and on read CurrentLanguageRecord.CREATOR
            // consumes them. Its writer and reader must therefore match as well, or the list count
            // that follows is misread.
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
        // A null list is written as an empty one. The count goes first, and the reader builds exactly that
        // many entries from the Serializable items that follow. An empty list writes only 0.
        parcel.writeInt(languageRecords?.size ?: 0)
        // Each item goes through Java serialization, and the reader casts each result back to
        // Languege.
        languageRecords?.forEach { parcel.writeSerializable(it) }
        // doEnableHome2 is non-null, so it gets no marker, only 1 or 0.
        parcel.writeInt(if (doEnableHome2) 1 else 0)
    }

    // Android finds a Parcelable's creator through a static field named CREATOR, and naming the
    // companion CREATOR gives the class that field.
    companion object CREATOR : Parcelable.Creator<StoreItem> {
        override fun createFromParcel(parcel: Parcel): StoreItem {
            // The arguments are positional and read in the same sequence that writeToParcel wrote
            // them. Each read lands on the constructor parameter at that position, and because
            // named arguments are not used, order alone keeps them matched.
            return StoreItem(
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
                if (parcel.readInt() != 0) {
                    // A nonzero marker means the int follows. On 0 nothing else was written, so
                    // the next read goes to statusTitle.
                    parcel.readInt()
                }else{
                    null
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0){
                    // Any nonzero value reads as true, which matches the 1 written for true.
                    parcel.readInt() != 0
                } else{
                    null
                },
                if (parcel.readInt() != 0) CurrentLanguageRecord.CREATOR.createFromParcel(parcel) else null,
                (0 until parcel.readInt()).mapTo(ArrayList<Languege>()) { parcel.readSerializable() as Languege },
                parcel.readInt() != 0,
            )
        }

        /**
         * Returns a typed array of the requested size with every slot null, for the framework to
         * fill.
         */
        override fun newArray(size: Int): Array<StoreItem?> {
            return arrayOfNulls(size)
        }
    }



    // Replaces the toString that the data class would generate. The labels are literal text, so a
    // new or renamed property only shows up after this string is edited.
    override fun toString(): String {
        return "StoreItem(bFStoreId=$profileId, header=$header, title=$title, code=$code, registrationNumber=$registrationNumber, content=$content, tags=$tags, address=$address, countryId=$countryId, country=$country, stateId=$stateId, state=$state, cityId=$cityId, city=$city, zipCode=$zipCode, latitude=$latitude, longitude=$longitude, contactPerson=$contactPerson, email=$email, phone=$phone, whatsApp=$whatsApp, website=$website, facebookURL=$facebookUrl, instagramURL=$instagramUrl, photo=$photo, photoThumb=$photoThumb, status=$status, statusTitle=$statusTitle, distance=$distance, ZPFormatId=$zpFormatId, ZPFormatTitle=$zpFormatTitle, Currency=$currency, CurrencyCode=$currencyCode, CurrencySymbol=$currencySymbol, PhoneCode=$phoneCode, HiddenRecPin=$hiddenRecPin, DoHideFromSearchAndListing=$doHideFromSearchAndListing, currentLanguageRecord=$currentLanguageRecord, languageRecords=$languageRecords, doEnableHome2=$doEnableHome2)"
    }

}
