/*
 * Gson response wrapper holding the RedAlert items from the Records array.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class RedAlertListRS(
        @SerializedName("Records")
        var list: List<RedAlert>? = ArrayList()
) : ReportitBase()
