/*
 * Holds the RedAlertId string under the "RedAlertId" JSON key; it defaults to an empty string.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class AddRedAlertItem (
        @SerializedName("RedAlertId")
        var RedAlertId: String? = "")
