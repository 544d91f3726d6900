/*
 * Wraps a city list response; the Records array maps to records.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class CityListRS(@SerializedName("Records")
                      var records: ArrayList<CityItem>? = ArrayList()):ReportitBase()
{
}
