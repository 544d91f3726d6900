/*
 * Response body whose "Records" JSON array Gson maps to ParkingLocation objects, extending
 * ReportitBase.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class ParkingLocationListRS (
        @SerializedName("Records")
        var records : List<ParkingLocation>? = emptyList()
) : ReportitBase()
