/*
 * Gson request body with a red alert id, name and email, each defaulting to an empty string.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class AddRedAlertItemPRQ(

    @SerializedName("RedAlertId")
    var RedAlertId: String? = "",
    @SerializedName("Name")
    var Name: String? = "",
    @SerializedName("Email")
    var Email: String? = ""
)
