/*
 * Models a store reply on top of ReportitBase, where Records carries a list of StoreItem and
 * Record carries a single one, and either may be absent.
 */
package com.rennonex.android.store

import com.google.gson.annotations.SerializedName
import com.rennonex.android.reportit.model.ReportitBase

data class StoreListResponse (

    @SerializedName("Records") val records: MutableList<StoreItem>? = ArrayList(),
    @SerializedName("Record") val record: StoreItem? = null

) : ReportitBase() {
    override fun toString(): String {
        return "StoreListRS(Records=$records, record=$record)"
    }
}
