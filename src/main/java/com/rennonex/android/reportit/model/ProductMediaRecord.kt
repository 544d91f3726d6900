/*
 * Holds a media id, type, file and thumbnail file under their Gson names, and is Parcelable so it
 * can pass between components; each field defaults to an empty string.
 */
package com.rennonex.android.reportit.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductMediaRecord (
    @SerializedName("SPMediaId")
    var sPMediaId: String? = "",

    @SerializedName("MediaType")
    var mediaType: String? = "",

    @SerializedName("MediaFile")
    var mediaFile: String? = "",

    @SerializedName("MediaFileThumb")
    var mediaFileThumb: String? = ""
) : Parcelable
