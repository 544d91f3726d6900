/*
 * Response model holding one OrderItem from the JSON key Record, possibly null.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class UpdateStatusRecordRS(@SerializedName("Record") var record: OrderItem? = null): ReportitBase()
