/*
 * Room entity that stores one report on the device as a row in the "offlinereport" table. The
 * report's fields are kept as nullable strings: tokens, the anonymity flag, category and
 * subcategory ids and titles, registration number, predefined content, coordinates, location ids,
 * six separate picture slots and a picture JSON string. Three non-string columns, isUploading,
 * uploadingPercent and uploadingNumber, track upload progress for that row. Every column defaults
 * to an empty string, false or zero, so a row can be built field by field.
 */
package com.rennonex.android.reportit.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "offlinereport")
data class OfflineReport (
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "recordId")
    var RecordId : Int = 0,
    @ColumnInfo(name = "strToken")
    var strToken : String? = "",
    @ColumnInfo(name = "strDeviceToken")
    var strDeviceToken : String? = "",
    @ColumnInfo(name = "strDoPostAsAnonymous")
    var strDoPostAsAnonymous : String? = "",
    @ColumnInfo(name = "strRCategoryId")
    var strRCategoryId : String? = "",
    @ColumnInfo(name = "strRCategoryTitle")
    var strRCategoryTitle : String? = "",
    @ColumnInfo(name = "strRSubCategoryId")
    var strRSubCategoryId : String? = "",
    @ColumnInfo(name = "strRSubCategoryTitle")
    var strRSubCategoryTitle : String? = "",
    @ColumnInfo(name = "strRegistrationNumber")
    var strRegistrationNumber : String? = "",
    @ColumnInfo(name = "strPredefineContent")
    var strPredefineContent : String? = "",
    @ColumnInfo(name = "strLatitude")
    var strLatitude : String? = "",
    @ColumnInfo(name = "strLongitude")
    var strLongitude : String? = "",
    @ColumnInfo(name = "strCountryId")
    var strCountryId : String? = "",
    @ColumnInfo(name = "strStateId")
    var strStateId : String? = "",
    @ColumnInfo(name = "strCityId")
    var strCityId : String? = "",
    @ColumnInfo(name = "strAreaId")
    var strAreaId : String? = "",
    @ColumnInfo(name= "strPic0")
    var strPic0 : String? = "",
    @ColumnInfo(name = "strPic1")
    var strPic1 : String? = "",
    @ColumnInfo(name = "strPic2")
    var strPic2 : String? = "",
    @ColumnInfo(name = "strPic3")
    var strPic3 : String? = "",
    @ColumnInfo(name = "strPic4")
    var strPic4 : String? = "",
    @ColumnInfo(name = "strPic5")
    var strPic5 : String? = "",
    @ColumnInfo(name = "strPictureJson")
    var strPictureJson : String? = "",
    @ColumnInfo(name = "isUploading")
    var isUploading : Boolean = false,
    @ColumnInfo(name = "uploadingPercent")
    var uploadingPercent: Int = 0,
    @ColumnInfo(name = "uploadingNumber")
    var uploadingNumber:Int = 0,
)
