/*
 * Gson fills this from the JSON keys named by @SerializedName. Absent keys keep the defaults,
 * which are false for both flags and empty strings.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class FineTypesOfId(
    @SerializedName("DoScanData")
    var doScanData: Boolean? = false,
    @SerializedName("DoSkipOtherFields")
    var doSkipOtherFields: Boolean? = false,
    @SerializedName("FTypeOfId")
    var fTypeOfId: String? = "",
    @SerializedName("Title")
    var title: String? = ""
)
