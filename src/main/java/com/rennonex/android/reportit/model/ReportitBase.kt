/*
 * Base for every response wrapper, carrying Status and Message. isSuccess treats a null or false
 * status as failure.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.rennonex.android.model.IModel

open class ReportitBase(
        @SerializedName("Status") @Expose var status: Boolean? = false,
        @SerializedName("Message") @Expose var message: String? = ""
): IModel { val isSuccess : Boolean get() = status == true }
