/*
 * Holds one subcategory, stored by Room in reportsubcategories under its own RSubCategoryId and
 * linked to its parent through RCategoryId. ReportCategories writes and reads these records inline
 * inside its own Parcel, so this layout is part of that format.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Entity(tableName = "reportsubcategories")
data class ReportSubCategories(
        @SerializedName("RCategoryId")
        @Expose
        @ColumnInfo(name = "rCategoryId") var RCategoryId:String? ="",

        @SerializedName("RSubCategoryId")
        @Expose
        @PrimaryKey(autoGenerate = false)
        @ColumnInfo(name = "rSubCategoryId") var RSubCategoryId:String? ="",

        @SerializedName("Title")
        @Expose
        @ColumnInfo(name = "title") var Title:String? = ""
) : Parcelable
{
    override fun describeContents() = 0
    // The order is fixed: RCategoryId, RSubCategoryId, Title. createFromParcel reads by position,
    // so any change here must be matched there.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(RCategoryId)
        parcel.writeString(RSubCategoryId)
        parcel.writeString(Title)
    }
    companion object CREATOR : Parcelable.Creator<ReportSubCategories> {
        override fun createFromParcel(parcel: Parcel)
        : ReportSubCategories { return ReportSubCategories(parcel.readString(), parcel.readString(), parcel.readString()) }
        override fun newArray(size: Int): Array<ReportSubCategories?> { return arrayOfNulls(size) }
    }
}
