/*
 * Response whose "Records" list holds PickupDeliveryContactItem entries; it defaults to empty but
 * may still be null.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class AddDeliveryContactRS(
    @SerializedName("Records")
    var records: List<PickupDeliveryContactItem>? = emptyList()
) : ReportitBase()
