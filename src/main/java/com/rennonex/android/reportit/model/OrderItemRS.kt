/*
 * Response holding one OrderItem from JSON key Record, null when missing.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class OrderItemRS(@SerializedName("Record"            ) var record            : OrderItem? = null) : ReportitBase()
