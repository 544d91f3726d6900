/*
 * Response wrapper that maps the Records array to a list of Report, next to the inherited Status
 * and Message.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReportsParser(
        @SerializedName("Records")
        @Expose
        var reports : List<Report> = ArrayList<Report>()
): ReportitBase()
