/*
 * Gson response holding one AddRedAlertItem read from the "Record" key, null if absent.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class AddRedAlertItemRS(

    @SerializedName("Record")
    var record: AddRedAlertItem? = null

) : ReportitBase()
