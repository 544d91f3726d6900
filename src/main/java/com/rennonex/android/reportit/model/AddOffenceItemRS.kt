/*
 * Response extending ReportitBase that maps one AddOffenceItem from the plural "Records" key.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class AddOffenceItemRS (
    @SerializedName("Records")
    var record: AddOffenceItem? = null
) : ReportitBase()
