/*
 * Gson response that adds a WhatsApp field to ReportitBase. Equality, hashing and the text form
 * use only whatsApp, so fields inherited from ReportitBase never affect them.
 */
package com.rennonex.android.fragments.business.model

import com.google.gson.annotations.SerializedName
import com.rennonex.android.reportit.model.ReportitBase

class AddBusinessResponse(
    @SerializedName("WhatsApp") private var whatsApp: String? = "",
) : ReportitBase() {
    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else other is AddBusinessResponse && whatsApp == other.whatsApp
    }

    override fun hashCode(): Int {
        return whatsApp.hashCode()
    }

    override fun toString(): String {
        return "AddBusinessRS(whatsApp=$whatsApp)"
    }
}
