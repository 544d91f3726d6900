/*
 * Rating record parsed by Gson. The entry time stays an unparsed string, and RateIndex defaults to
 * 0.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReportRate(
        @SerializedName("EntryDateTime")
        @Expose
        var EntryDateTime:String? = "",
        @SerializedName("RateIndex")
        @Expose
        var RateIndex:Int? = 0
)
