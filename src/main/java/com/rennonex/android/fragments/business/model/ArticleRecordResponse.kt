/*
 * Gson wrapper that reads an ArticleRecord from the "Record" key on top of ReportitBase. Equality
 * and hashing depend only on that record, and a null record hashes to 0.
 */
package com.rennonex.android.fragments.business.model

import com.google.gson.annotations.SerializedName
import com.rennonex.android.reportit.model.ReportitBase

class ArticleRecordResponse(
    @SerializedName("Record") val record: ArticleRecord? = null,
) : ReportitBase() {
    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else other is ArticleRecordResponse && record == other.record
    }

    override fun hashCode(): Int {
        return record.hashCode()
    }

    override fun toString(): String {
        return "ArticleRecordRS(articleRecord=$record)"
    }
}
