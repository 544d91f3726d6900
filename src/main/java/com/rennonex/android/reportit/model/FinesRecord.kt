package com.rennonex.android.reportit.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

//"Records": [{
//    "WitpId": "0",
//    "WitpTitle": null,
//    "FineId": "12",
//    "Code": "137/2006",
//    "Title": "Porušenie zákazu pri používaní policajných tabúľ E I2a,I2b a E 10 – žlté čiary (čl.  18 bod 1a)",
//    "Point": "M",
//    "Fine": "50",
//    "FineFormatted": "50.00 € (1 500 Sk)",
//    "IsDriversInfoNeeded": true,
//    "AdditionalNote": ""
//}],
@Parcelize
data class FinesRecord(
    @SerializedName("AdditionalNote")
    var additionalNote: String? = "",
    @SerializedName("Code")
    var code: String? = "",
    @SerializedName("Fine")
    var fine: String? = "",
    @SerializedName("FineFormatted")
    var fineFormatted: String? = "",
    @SerializedName("FineId")
    var fineId: String? = "",
    @SerializedName("IsDriversInfoNeeded")
    var isDriversInfoNeeded: Boolean? = false,
    @SerializedName("Point")
    var point: String? = "",
    @SerializedName("Title")
    var title: String? = "",
    @SerializedName("WitpId")
    var witpId: String? = "",
    @SerializedName("WitpTitle")
    var witpTitle: String? = ""
) : Parcelable
