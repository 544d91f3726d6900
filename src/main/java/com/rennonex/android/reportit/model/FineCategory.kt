/*
 * Gson model of a fine category: an id, a title and the FinesRecord entries grouped under it.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class FineCategory(
    @SerializedName("FCategoryId")
    var fCategoryId: String? = "",
    @SerializedName("FinesRecords")
    var finesRecords: List<FinesRecord>? = listOf(),
    @SerializedName("Title")
    var title: String? = "")
