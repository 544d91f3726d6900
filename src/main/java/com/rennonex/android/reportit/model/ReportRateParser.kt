/*
 * Response wrapper holding one Record object, not an array, next to the inherited Status and
 * Message.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReportRateParser (
        @SerializedName("Record")
        @Expose
        var reportRate: ReportRate?
) : ReportitBase()
