/*
 * Response mapping the JSON array Records to a nullable, mutable OrderItem list.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class OrderListRS(@SerializedName("Records")var record: MutableList<OrderItem>? = ArrayList()) : ReportitBase()
