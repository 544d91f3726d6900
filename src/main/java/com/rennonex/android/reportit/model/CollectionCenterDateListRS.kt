/*
 * Response wrapper mapping the Records array to CollectionCenterDate entries, defaulting to empty.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class CollectionCenterDateListRS(@SerializedName("Records")
                                      var records: List<CollectionCenterDate>? = emptyList()):ReportitBase() {
}
