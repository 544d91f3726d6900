/*
 * Response extending ReportitBase that maps one OrderItem from the singular "Record" key; it stays
 * null when the key is absent.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class AddOrderItemRS (
    @SerializedName("Record")
    var record: OrderItem? = null
) : ReportitBase()
