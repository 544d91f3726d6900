/*
 * Holds one entry with a type, title, display text and code, read from JSON and parceled as four
 * strings. The write order in writeToParcel matches the positional reads in createFromParcel.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EPDRecord constructor(
     @SerializedName(value = "EPDType")
     var ePDType: String? = "",

     @SerializedName(value = "Title")
     var title: String? = "",

     @SerializedName(value = "Display")
     var display: String? = "",

     @SerializedName(value = "Code")
     var code: String? = ""
) : Parcelable {
     /**
      * Order is ePDType, title, display, code. Since all four are strings, a mismatch with
      * createFromParcel would swap values without any error.
      */
     override fun writeToParcel(parcel: Parcel, flags: Int) {
          parcel.writeString(ePDType)
          parcel.writeString(title)
          parcel.writeString(display)
          parcel.writeString(code)
     }

     override fun describeContents(): Int {
          return 0
     }

     class Creator : Parcelable.Creator<EPDRecord> {
          override fun createFromParcel(parcel: Parcel): EPDRecord {
               // The reads fill the constructor parameters positionally, from ePDType through
               // code.
               return EPDRecord(parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
          }

          override fun newArray(size: Int): Array<EPDRecord?> {
               return arrayOfNulls(size)
          }
     }

     companion object {
          @JvmField
          val CREATOR: Parcelable.Creator<EPDRecord> = Creator()
     }
}
