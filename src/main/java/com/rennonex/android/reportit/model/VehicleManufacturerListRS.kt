/*
 * Gson response model whose Records array becomes the manufacturer list, next to whatever
 * ReportitBase holds.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class VehicleManufacturerListRS(
    @SerializedName("Records")
    var records: List<VehicleManufacturer>? = emptyList()
): ReportitBase()
