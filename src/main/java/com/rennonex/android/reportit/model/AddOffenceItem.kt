/*
 * Holds one FOffenceId; with no @SerializedName, Gson uses the field name as the JSON key.
 */
package com.rennonex.android.reportit.model

data class AddOffenceItem (
    var FOffenceId: String? = "")
