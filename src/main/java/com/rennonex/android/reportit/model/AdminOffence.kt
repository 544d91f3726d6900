/*
 * Holds one offence record as a flat set of fields that Gson fills from JSON by matching each
 * SerializedName key to its property. The class has no logic of its own, so code that reads it
 * must parse and check the values itself.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor on the
 * JVM. Gson can use it, so a property keeps its default when its key is absent from the JSON,
 * while a key sent as explicit null still sets it to null, which is why each type is nullable.
 * Coordinates and the fine price are kept as strings, so maths on them must first parse them and
 * handle empty text, their default. IsPaid, IsPublic and Status map to Int rather than Boolean,
 * and mediaRecords defaults to an empty list.
 */
data class AdminOffence(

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
    var mediaRecords: List<MediaRecord>? = emptyList(),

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
)
