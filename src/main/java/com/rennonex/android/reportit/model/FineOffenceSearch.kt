/*
 * A data holder for one fine offence record. Gson fills it from JSON keys named in its
 * annotations, and it also implements Parcelable by hand so a record can travel between Android
 * components. writeToParcel and the Parcel constructor must handle the fields in exactly the same
 * order. Nullable numbers, booleans, the customer object and the media list are each preceded by a
 * presence flag. Plain strings are written directly.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and its JSON key comes from the SerializedName annotation. The
 * declaration order here fixes the positional order the Parcel constructor must follow.
 */
data class FineOffenceSearch(
    @SerializedName("Area")
    var area: String? = "",
    @SerializedName("AreaId")
    var areaId: String? = "",
    @SerializedName("City")
    var city: String? = "",
    @SerializedName("CityId")
    var cityId: String? = "",
    @SerializedName("Country")
    var country: String? = "",
    @SerializedName("CountryId")
    var countryId: String? = "",
    @SerializedName("CustomerInfo")
    var customerInfo: CustomerInfoI? = null,
    @SerializedName("DoAllowEdit")
    var doAllowEdit: Boolean? = false,
    @SerializedName("DriverFirstName")
    var driverFirstName: String? = "",
    @SerializedName("DriverGender")
    var driverGender: String? = "",
    @SerializedName("DriverGenderTitle")
    var driverGenderTitle: String? = "",
    @SerializedName("DriverLastName")
    var driverLastName: String? = "",
    @SerializedName("DriverPhone")
    var driverPhone: String? = "",
    @SerializedName("DriverPhoto")
    var driverPhoto: String? = "",
    @SerializedName("DriverPhotoThumb")
    var driverPhotoThumb: String? = "",
    @SerializedName("EntryDateTime")
    var entryDateTime: String? = "",
    @SerializedName("FCategoryId")
    var fCategoryId: String? = "",
    @SerializedName("FCategoryTitle")
    var fCategoryTitle: String? = "",
    @SerializedName("FOffenceId")
    var fOffenceId: String? = "",
    @SerializedName("FTypeOfId")
    var fTypeOfId: String? = "",
    @SerializedName("FTypeOfIdTitle")
    var fTypeOfIdTitle: String? = "",
    @SerializedName("FineFormatted")
    var fineFormatted: String? = "",
    @SerializedName("FineId")
    var fineId: String? = "",
    @SerializedName("FinePrice")
    var finePrice: String? = "",
    @SerializedName("FineTitle")
    var fineTitle: String? = "",
    @SerializedName("IdPhoto")
    var idPhoto: String? = "",
    @SerializedName("IdPhoto2")
    var idPhoto2: String? = "",
    @SerializedName("IdPhoto2Thumb")
    var idPhoto2Thumb: String? = "",
    @SerializedName("IdPhotoThumb")
    var idPhotoThumb: String? = "",
    @SerializedName("IdReferenceCode")
    var idReferenceCode: String? = "",
    @SerializedName("IdScannedData")
    var idScannedData: String? = "",
    @SerializedName("IsPaid")
    var isPaid: Int? = 0,
    @SerializedName("IsPublic")
    var isPublic: Int? = 0,
    @SerializedName("Latitude")
    var latitude: String? = "",
    @SerializedName("Longitude")
    var longitude: String? = "",
    @SerializedName("MediaRecords")
    var mediaRecords: List<MediaRecord>? = listOf(),
    @SerializedName("ReferenceCode")
    var referenceCode: String? = "",
    @SerializedName("RegistrationNumber")
    var registrationNumber: String? = "",
    @SerializedName("RegistrationState")
    var registrationState: String? = "",
    @SerializedName("RegistrationStateId")
    var registrationStateId: String? = "",
    @SerializedName("State")
    var state: String? = "",
    @SerializedName("StateId")
    var stateId: String? = "",
    @SerializedName("Status")
    var status: Int? = 0,
    @SerializedName("StatusTitle")
    var statusTitle: String? = "",
    @SerializedName("WitpId")
    var witpId: String? = "",
    @SerializedName("WitpTitle")
    var witpTitle: String? = ""
) : Parcelable {
    // Arguments are positional and are read in the same order writeToParcel wrote them. Adding,
    // removing or reordering a field in one place without the other shifts every later read onto
    // the wrong value.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) CustomerInfoI.CREATOR.createFromParcel(parcel) as CustomerInfoI else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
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
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        // Presence flag, then the count, then the records without per-item flags
        if (parcel.readInt() != 0) {
            // Presizing with count only sets capacity. A flag of 1, then 2, then two records
            // restores a list of two records.
            val count = parcel.readInt()
            val list = ArrayList<MediaRecord>(count)
            repeat(count) {
                // Each record is read by the parcelize-generated creator for MediaRecord, which
                // consumes exactly what record.writeToParcel produced in the writer loop.
                list.add(kotlinx.parcelize.parcelableCreator<MediaRecord>().createFromParcel(parcel) as MediaRecord)
            }
            list
        } else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    // Writes the fields in declaration order. Strings go straight to writeString, while the
    // non-string nullable fields get a leading 1 or 0 flag so the reader knows whether a value
    // follows.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(area)
        parcel.writeString(areaId)
        parcel.writeString(city)
        parcel.writeString(cityId)
        parcel.writeString(country)
        parcel.writeString(countryId)
        // A non-null customer is written as 1 followed by its own parcel data. A null customer is
        // written as a single 0, and the reader then passes null without consuming anything more.
        if (customerInfo != null){
            parcel.writeInt(1)
            customerInfo!!.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        // Booleans take two ints when present. For example, false is written as 1 then 0 and read
        // back as false, while null is written as just 0 and read back as null.
        if (doAllowEdit != null){
            parcel.writeInt(1)
            parcel.writeInt(if (doAllowEdit!!) 1 else 0)
        } else parcel.writeInt(0)
        parcel.writeString(driverFirstName)
        parcel.writeString(driverGender)
        parcel.writeString(driverGenderTitle)
        parcel.writeString(driverLastName)
        parcel.writeString(driverPhone)
        parcel.writeString(driverPhoto)
        parcel.writeString(driverPhotoThumb)
        parcel.writeString(entryDateTime)
        parcel.writeString(fCategoryId)
        parcel.writeString(fCategoryTitle)
        parcel.writeString(fOffenceId)
        parcel.writeString(fTypeOfId)
        parcel.writeString(fTypeOfIdTitle)
        parcel.writeString(fineFormatted)
        parcel.writeString(fineId)
        parcel.writeString(finePrice)
        parcel.writeString(fineTitle)
        parcel.writeString(idPhoto)
        parcel.writeString(idPhoto2)
        parcel.writeString(idPhoto2Thumb)
        parcel.writeString(idPhotoThumb)
        parcel.writeString(idReferenceCode)
        parcel.writeString(idScannedData)
        // The same flag-then-value layout applies to isPaid, isPublic and status. For example,
        // isPaid 3 is written as 1 then 3, and null is written as 0 only.
        if (isPaid != null){
            parcel.writeInt(1)
            parcel.writeInt(isPaid!!)
        } else parcel.writeInt(0)
        if (isPublic != null) {
            parcel.writeInt(1)
            parcel.writeInt(isPublic!!)
        } else parcel.writeInt(0)
        parcel.writeString(latitude)
        parcel.writeString(longitude)
        // Copying the property into a local val lets the compiler smart-cast it to non-null, since
        // a mutable var could change between the check and the loop. An empty list is still
        // written as 1 then 0 and reads back as an empty list rather than null.
        val records = mediaRecords
        if (records != null) {
            parcel.writeInt(1)
            parcel.writeInt(records.size)
            for (record in records) {
                // Flags of 0 are passed to each record, and no per-item null marker is written,
                // matching the reader loop.
                record.writeToParcel(parcel, 0)
            }
        } else parcel.writeInt(0)
        parcel.writeString(referenceCode)
        parcel.writeString(registrationNumber)
        parcel.writeString(registrationState)
        parcel.writeString(registrationStateId)
        parcel.writeString(state)
        parcel.writeString(stateId)
        if (status != null){
            parcel.writeInt(1)
            parcel.writeInt(status!!)
        } else parcel.writeInt(0)
        parcel.writeString(statusTitle)
        parcel.writeString(witpId)
        parcel.writeString(witpTitle)
    }

    // Returns 0 to declare that the parcel content holds no special objects such as file
    // descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
    // when recreating this class from a Parcel.
    companion object CREATOR : Parcelable.Creator<FineOffenceSearch> {
        override fun createFromParcel(parcel: Parcel): FineOffenceSearch {
            return FineOffenceSearch(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<FineOffenceSearch?> {
            return arrayOfNulls(size)
        }
    }
}
