/*
 * Response wrapper mapping the Records array to CollectionCenterItem entries, defaulting to an
 * empty list.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class CollectionCenterListRS(@SerializedName("Records")
                                  var records: List<CollectionCenterItem>? = emptyList()):ReportitBase()
{
}
