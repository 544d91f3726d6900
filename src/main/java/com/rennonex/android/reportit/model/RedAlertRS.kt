/*
 * Gson response wrapper holding a single RedAlert from Record.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class RedAlertRS(
    @SerializedName("Record")
    var redAlertRed: RedAlert? = null
) : ReportitBase()
