/*
 * Response model wrapping the Records array as a nullable VehicleColor list.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class VehicleColorListRS(@SerializedName("Records") var records:List<VehicleColor>? = emptyList()):ReportitBase()
