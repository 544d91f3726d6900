/*
 * Holds the "Records" array of parking prices in a ReportitBase response, and starts as an empty
 * list.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class ParkingLocationPriceListRS(
    @SerializedName("Records")
    var records: List<ParkingLocationPrice>? = emptyList()
):ReportitBase()
