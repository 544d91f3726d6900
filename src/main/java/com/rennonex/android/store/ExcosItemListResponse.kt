/*
 * Gson-parsed wrapper for the Records array of ExcosItem entries; a missing key keeps the empty
 * default list, while an explicit JSON null gives null.
 */
package com.rennonex.android.store

import com.google.gson.annotations.SerializedName
import com.rennonex.android.reportit.model.ReportitBase

data class ExcosItemListResponse(
        @SerializedName("Records") private val records: List<ExcosItem>? = mutableListOf()
) : ReportitBase() {
    fun getRecords(): List<ExcosItem>? {
        return records
    }

    override fun toString(): String = "ExcosItemListRS(records=$records)"
}
