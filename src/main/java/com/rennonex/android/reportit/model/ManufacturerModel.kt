package com.rennonex.android.reportit.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

// Ziska zoznam Modelov
//{"Models": [{"ModelId": "3","Model": "Ferrari 194"},
@Parcelize
data class ManufacturerModel (
    // Ferrari 194
    @SerializedName("ModelId")  var modelId: String? = "",
    @SerializedName("Model")   var model: String? = ""
) : Parcelable
