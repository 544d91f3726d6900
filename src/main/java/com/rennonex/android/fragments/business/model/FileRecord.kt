/*
 * Holds one file entry from a business's FilesRecords list and parcels its three strings in
 * declaration order. The JSON key BFileId maps to the cMFileId property. BusinessItem writes these
 * one after another after the list size.
 */
package com.rennonex.android.fragments.business.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FileRecord(
    @SerializedName("BFileId") val cMFileId: String? = "",
    @SerializedName("FileType") val fileType: String? = "",
    @SerializedName("FileName") val fileName: String? = "",
) : Parcelable {
    /**
     * Reads exactly three strings per record, which BusinessItem's loop relies on to find where
     * the next record starts.
     */
    class FileRecordCreator : Parcelable.Creator<FileRecord> {
        override fun createFromParcel(parcel: Parcel): FileRecord {
            return FileRecord(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<FileRecord?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents() = 0

    /**
     * Order must match FileRecordCreator: cMFileId, then fileType, then fileName.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cMFileId)
        parcel.writeString(fileType)
        parcel.writeString(fileName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileRecord> = FileRecordCreator()
    }
}
