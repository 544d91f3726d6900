/*
 * Holds a product category that Gson reads from JSON, Room stores as a productcategories row, and
 * Android passes between components as a Parcelable. Room ignores the sub-categories and the
 * selection flag, so those two exist only in JSON and in parcels.
 */
package com.rennonex.android.reportit.model

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The BFCategoryId value from JSON becomes the primary key as given, because Room generates none.
 */
@Parcelize
@Entity(tableName = "productcategories")
data class ProductCategory (
    // Table fields
    @SerializedName("BFCategoryId") @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "BFCategoryId")
    var sPCategoryId: Int = 0,

    @SerializedName("Title")
    var title: String? = "",

    @SerializedName("ImageFile")
    var imageFile: String? = "",

    // Not related table fields
    @SerializedName("SubCategoryRecords") @Ignore
    var subCategoryRecords: List<ProductSubCategory>? = emptyList(),

    @Ignore
    @SerializedName("isSelected")
    var isSelected: Boolean? = false,

    @SerializedName("ImageFileLocal")
    @ColumnInfo(name = "ImageFileLocal")
    var imageFileLocal: String? = "",

    @SerializedName("ProductCount")
    @ColumnInfo(name = "ProductCount")
    var ProductCount: Int? = 0,

    @SerializedName("LastDownloaded")
    @ColumnInfo(name = "LastDownloaded")
    var LastDownloaded: Long? = 0L
) : Parcelable
