/*
 * Gson-parsed reply to a join or unjoin profile call, whose toString shows only act.
 */
package com.rennonex.android.store

import com.google.gson.annotations.SerializedName
import com.rennonex.android.reportit.model.ReportitBase

data class JoinUnjoinResponse(
        @SerializedName("act") private val act: String?
) : ReportitBase() {
    override fun toString(): String = "JoinUnjoinRS(act=$act)"
}
