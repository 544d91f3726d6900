/*
 * Holds one date string read from the EPDDate JSON key.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class CollectionCenterDate(@SerializedName("EPDDate")
                                var EPDDate: String? = "") {
}
