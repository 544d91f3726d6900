/*
 * Parcelable Gson model of one category's id, title and image file; absent keys keep empty text,
 * explicit nulls stay null.
 */
package com.rennonex.android.reportit.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CategoryRecord(
    @SerializedName("SPCategoryId")
    var sPCategoryId: String? = "",
    @SerializedName("Title")
    var title: String? = "",
    @SerializedName("ImageFile")
    var imageFile: String? = ""

):Parcelable
