/*
 * Holds one fine category's Gson-mapped id, title and list of records, and flattens it into an
 * Android Parcel by hand. writeToParcel and createFromParcel must stay in step, using the same
 * field order: category id, list-present flag, count and records, then title.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FineRecordList(
    @SerializedName("FCategoryId")
    var fCategoryId: String? = "",
    @SerializedName("FinesRecords")
    var finesRecords: List<FinesRecord>? = listOf(),
    @SerializedName("Title")
    var title: String? = ""
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<FineRecordList> {
        override fun createFromParcel(parcel: Parcel): FineRecordList {
            val fCategoryId = parcel.readString()
            // A leading flag tells whether the list was written at all
            val finesRecords: ArrayList<FinesRecord>?
            if (parcel.readInt() != 0) {
                // The count comes before the records, so a written count of 3 makes the loop read
                // three FinesRecord entries in turn.
                var count = parcel.readInt()
                finesRecords = ArrayList(count)
                while (count != 0) {
                    finesRecords.add(kotlinx.parcelize.parcelableCreator<FinesRecord>().createFromParcel(parcel))
                    count--
                }
            } else {
                // Flag 0 restores a null list rather than an empty one, so null and empty stay
                // distinct after a round trip.
                finesRecords = null
            }
            val title = parcel.readString()
            return FineRecordList(fCategoryId, finesRecords, title)
        }

        override fun newArray(size: Int): Array<FineRecordList?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fCategoryId)
        val records = finesRecords
        if (records != null) {
            // An empty list still writes 1 followed by size 0.
            parcel.writeInt(1)
            parcel.writeInt(records.size)
            for (record in records) {
                record.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // Title is written last to match the final read in createFromParcel.
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

}
