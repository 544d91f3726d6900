/*
 * Response wrapper that maps the Records array to predefinetexts, next to the Status and Message
 * inherited from ReportitBase.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReportPredefineParser (
        @SerializedName("Records")
        @Expose
        var predefinetexts: List<ReportPredefine> = ArrayList<ReportPredefine>()
) : ReportitBase()
