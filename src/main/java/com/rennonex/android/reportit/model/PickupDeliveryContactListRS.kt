/*
 * Wraps the Records array of a Gson-parsed response as contact items.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class PickupDeliveryContactListRS (@SerializedName("Records")
                          var records: List<PickupDeliveryContactItem>? = listOf()): ReportitBase(){

}
