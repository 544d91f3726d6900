/*
 * Holds one media entry read by Gson from the JSON keys in its annotations, and passes between
 * Android components as a Parcelable.
 */
package com.rennonex.android.reportit.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * All properties default to empty strings but stay nullable, so a JSON null arrives as null rather
 * than "".
 */
@Parcelize
data class MediaRecord (
    @SerializedName("FOMediaId") var fOMediaId: String? = "",
    @SerializedName("FileName")  var fileName: String? = "",
    @SerializedName("MediaType") var mediaType: String? = "",
    @SerializedName("ThumbFileName")  var thumbFileName: String? = ""
) : Parcelable
