/*
 * Maps one product subcategory to Room's productsubcategories table and to Gson JSON, using the
 * same names for columns and keys, and makes it Parcelable so it can travel in Android bundles.
 * Fields are written to the parcel one by one and read back in the same order.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "productsubcategories")
data class ProductSubCategory(

        @SerializedName("BFSubCategoryId")
        @ColumnInfo(name = "BFSubCategoryId")
        @PrimaryKey(autoGenerate = false)
        var sPSubCategoryId: Int = 0,

        @SerializedName("BFCategoryId")
        @ColumnInfo(name = "BFCategoryId")
        var sPCategoryId: Int = 0,

        @SerializedName("Title")
        @ColumnInfo(name = "Title")
        var title: String? = "",

        @SerializedName("Tags")
        @ColumnInfo(name = "Tags")
        var tags: String? = "",

        @SerializedName("ImageFile")
        @ColumnInfo(name = "ImageFile")
        var imageFile: String? = "",

        @SerializedName("ImageFileLocal")
        @ColumnInfo(name = "ImageFileLocal")
        var imageFileLocal: String? = ""
    ) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Two ints are written, then four strings. createFromParcel reads them by position into
        // the constructor, so reordering either side shifts the values.
        parcel.writeInt(sPSubCategoryId)
        parcel.writeInt(sPCategoryId)
        parcel.writeString(title)
        parcel.writeString(tags)
        parcel.writeString(imageFile)
        parcel.writeString(imageFileLocal)
    }

    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductSubCategory> {

        override fun createFromParcel(parcel: Parcel): ProductSubCategory {
            return ProductSubCategory(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<ProductSubCategory?> {
            return arrayOfNulls(size)
        }
    }

}
