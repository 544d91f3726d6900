/*
 * Gson response model wrapping the Records array as a nullable StatusRecord list.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class StatusRecordListRS(@SerializedName("Records")
                              var record:List<StatusRecord>? = ArrayList()):ReportitBase()
