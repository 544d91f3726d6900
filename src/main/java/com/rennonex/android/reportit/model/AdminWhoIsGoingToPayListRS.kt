/*
 * Gson response reading WhoIsGoingToPay items from the "Records" key, an empty list when absent.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class AdminWhoIsGoingToPayListRS(
    @SerializedName("Records")
    var records: List<WhoIsGoingToPay>? = listOf()


)  : ReportitBase()
