/*
 * Holds the single "Record" parking location order that Gson maps into a ReportitBase response.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class ParkingLocationOrderSubmitRS(
    @SerializedName("Record")
    var record: ParkingLocationOrder? = null
) : ReportitBase()
