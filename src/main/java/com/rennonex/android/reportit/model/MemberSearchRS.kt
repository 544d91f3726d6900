/*
 * Gson response model holding the customer records returned by a member search.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class MemberSearchRS(
    @SerializedName("Records")
    var records: List<CustomerRecord>? = ArrayList(),
) : ReportitBase()
