/*
 * Holds one offence entry as Gson reads it from JSON, with each key set by @SerializedName. Every
 * field is a nullable String, so dates and prices arrive as text, such as FinePrice next to a
 * separate FineFormatted, and nothing here parses them.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equality and copy cover all fourteen fields. JSON keys that are absent keep
 * the empty-string defaults.
 */
data class FinesOffenceRecord(
    @SerializedName("EntryDateTime")
    var entryDateTime: String? = "",
    @SerializedName("FCategoryId")
    var fCategoryId: String? = "",
    @SerializedName("FCategoryTitle")
    var fCategoryTitle: String? = "",
    @SerializedName("FOffenceId")
    var fOffenceId: String? = "",
    @SerializedName("FineFormatted")
    var fineFormatted: String? = "",
    @SerializedName("FineId")
    var fineId: String? = "",
    @SerializedName("FinePrice")
    var finePrice: String? = "",
    @SerializedName("FineTitle")
    var fineTitle: String? = "",
    @SerializedName("ReferenceCode")
    var referenceCode: String? = "",
    @SerializedName("RegistrationNumber")
    var registrationNumber: String? = "",
    @SerializedName("RegistrationState")
    var registrationState: String? = "",
    @SerializedName("RegistrationStateId")
    var registrationStateId: String? = "",
    @SerializedName("WitpId")
    var witpId: String? = "",
    @SerializedName("WitpTitle")
    var witpTitle: String? = ""
)
