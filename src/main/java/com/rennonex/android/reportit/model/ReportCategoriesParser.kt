/*
 * Response wrapper: Gson maps the Records array into categories, next to the Status and Message
 * fields inherited from ReportitBase.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReportCategoriesParser(
        @SerializedName("Records")
        @Expose
        var categories: List<ReportCategories> = ArrayList<ReportCategories>()
) : ReportitBase()
