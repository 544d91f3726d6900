/*
 * Predefined text that Gson reads and Room stores in predefinetext. It is keyed by the server's
 * RecordId because autoGenerate is off. RCategoryId ties each text to a category by value only,
 * since no foreign key is declared.
 */
package com.rennonex.android.reportit.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Entity(tableName = "predefinetext")
data class ReportPredefine (
        @SerializedName("RecordId")
        @Expose
        @PrimaryKey(autoGenerate = false)
        @ColumnInfo(name = "recordId") var RecordId: String? = "",
        @SerializedName("RCategoryId")
        @Expose
        @ColumnInfo(name = "rCategoryId") var RCategoryId: String? ="",
        @SerializedName("Content")
        @Expose
        @ColumnInfo(name = "Content") var Content: String? =""
)
