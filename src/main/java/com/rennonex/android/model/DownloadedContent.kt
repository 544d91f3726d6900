/*
 * Describes one downloaded content record that Gson reads from JSON and Room stores as a row in
 * the downloadedContent table. Each string field uses the same name for its JSON key and its
 * column, so a parsed object can be inserted without any mapping step. The four lists marked
 * @Ignore are filled only by Gson and are never saved by Room. After a row is read back from the
 * database, those lists hold their default empty values. Only the string fields, including the
 * PDF, photo, audio and video path columns, are stored.
 */
package com.rennonex.android.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * The id defaults to 0, and with autoGenerate Room treats 0 as unset, so it assigns a new key on
 * each insert. Copying an object and inserting it again therefore adds a second row rather than
 * replacing the first. Every parameter has a default, so Kotlin also generates a no-argument
 * constructor that Gson can use. Because of that constructor, a JSON object with no Title key
 * leaves title as an empty string instead of null.
 */
@Entity(tableName = "downloadedContent")
data class DownloadedContent(
        @PrimaryKey(autoGenerate = true)
        var id:Int=0,

        @SerializedName("ArticleId")
        @ColumnInfo(name = "ArticleId")
        var articleId: String? = "",

        @SerializedName("VAlbumId")
        @ColumnInfo(name = "VAlbumId")
        var VAlbumId: String? = "",

        @SerializedName("PAlbumId")
        @ColumnInfo(name = "PAlbumId")
        var PAlbumId: String? = "",

        @SerializedName("EventId")
        @ColumnInfo(name = "EventId")
        var EventId: String? = "",

        @SerializedName("Latitude")
        @ColumnInfo(name = "Latitude")
        var Latitude: String? = "",

        @SerializedName("Longitude")
        @ColumnInfo(name = "Longitude")
        var Longitude: String? = "",


        @SerializedName("StartDate")
        @ColumnInfo(name = "StartDate")
        var StartDate: String? = "",

        @SerializedName("EndDate")
        @ColumnInfo(name = "EndDate")
        var EndDate: String? = "",



        @SerializedName("CategoryId")
        @ColumnInfo(name = "CategoryId")
        var categoryId: String? = "",

        @SerializedName("Title")
        @ColumnInfo(name = "Title")
        var title: String? = "",

        @SerializedName("Content")
        @ColumnInfo(name = "Content")
        var content: String? = "",

        @SerializedName("EntryDateTime")
        @ColumnInfo(name = "EntryDateTime")
        var entryDateTime: String? = "",

        @SerializedName("MenuId")
        @ColumnInfo(name = "MenuId")
        var menuId: String? = "",

        @SerializedName("sectionType")
        @ColumnInfo(name = "sectionType")
        var sectionType: String? = "",

        @SerializedName("iconFile")
        @ColumnInfo(name = "iconFile")
        var iconFile: String? = "",

        @SerializedName("PDFs")
        @ColumnInfo(name = "PDFs")
        var pDFs: String? = "",

        @SerializedName("Photos")
        @ColumnInfo(name = "Photos")
        var photos: String? = "",

        @SerializedName("Audio")
        @ColumnInfo(name = "Audio")
        var audio: String? = "",

        @SerializedName("videos")
        @ColumnInfo(name = "videos")
        var videos: String? = "",

        /** Paths **/
        @SerializedName("PDFsPath")
        @ColumnInfo(name = "PDFsPath")
        var pDFPaths: String? = "",

        @SerializedName("PhotosPath")
        @ColumnInfo(name = "PhotosPath")
        var photoPathes: String? = "",

        @SerializedName("AudioPath")
        @ColumnInfo(name = "AudioPath")
        var audioPaths: String? = "",

        @SerializedName("VideoPath")
        @ColumnInfo(name = "VideoPath")
        var videoPaths: String? = "",

        //files lists
        @SerializedName("PDFsArr")
        @Ignore
        var pDFFileList: MutableList<NewParserGlobal_Pdf>? = mutableListOf(),

        @SerializedName("PhotosArr")
        @Ignore
        var photoFileList: MutableList<NewParserGlobal_Photos>? = arrayListOf(),
        @SerializedName("AudioArr")
        @Ignore
        var audioFileList: MutableList<NewParserGlobal_Audio>? = mutableListOf(), @SerializedName("videoArr") @Ignore var videoFileList: MutableList<NewParserGlobal_Audio>? = mutableListOf()
)
