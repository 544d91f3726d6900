/*
 * Gson response model mapping the JSON key server_a onto one nullable string.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class SendTokenToServerRS(@SerializedName("server_a") var a:String?):ReportitBase()
