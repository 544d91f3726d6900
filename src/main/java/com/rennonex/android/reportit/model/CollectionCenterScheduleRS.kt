/*
 * Response wrapper mapping the Records array to CollectionCenterSchedule entries, defaulting to an
 * empty list.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class CollectionCenterScheduleRS(@SerializedName("Records")
                                      var records: List<CollectionCenterSchedule>? = emptyList()):ReportitBase()
{
}
