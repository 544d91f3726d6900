/*
 * Maps the single "Record" JSON object onto the field records, which starts as null.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class ParkingLocationRS(
    @SerializedName("Record")
    var records: ParkingLocation?=null
):ReportitBase()
