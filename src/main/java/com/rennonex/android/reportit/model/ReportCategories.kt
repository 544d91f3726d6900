/*
 * Holds one report category that Gson reads from JSON, Room stores in the reportcategories table,
 * and a Parcel can carry. Room keeps only the title, id and flag columns because subcategories is
 * marked @Ignore. The Parcel form writes the subcategories inline, count first, ahead of the
 * scalar fields.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Entity(tableName = "reportcategories")
data class ReportCategories(
        @SerializedName("SubCategories")
        @Expose
        @Ignore var subCategories: List<ReportSubCategories>,

        @SerializedName("Title")
        @Expose
        @ColumnInfo(name = "title") var Title: String? = "",

        @SerializedName("RCategoryId")
        @Expose
        @PrimaryKey(autoGenerate = false)
        @ColumnInfo(name = "rCategoryId") var RCategoryId: String? = "",

        @SerializedName("IsRegistrationNumberNeeded") @Expose
        @ColumnInfo(name = "isRegistrationNumberNeeded") var IsRegistrationNumberNeeded: Boolean = false
) : Parcelable
{
    // Builds an instance with an empty subcategory list and every other field at its default.
    constructor() : this(subCategories = ArrayList<ReportSubCategories>())
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so that createFromParcel knows how many subcategory records to read
        // before Title. Writes and reads must match field for field.
        parcel.writeInt(subCategories.size)
        for (i in subCategories)
        {
            i.writeToParcel(parcel,0)
        }
        parcel.writeString(Title)
        parcel.writeString(RCategoryId)
        parcel.writeInt(if (IsRegistrationNumberNeeded) 1 else 0)
    }
    companion object CREATOR : Parcelable.Creator<ReportCategories> {
        override fun createFromParcel(parcel: Parcel): ReportCategories {
            var sub = ArrayList<ReportSubCategories>()
            var size = parcel.readInt()
            // Counts down from the written size. For example, 2 reads two subcategories, then
            // Title, RCategoryId and the flag.
            while(size != 0)
            {
                sub.add(ReportSubCategories.CREATOR.createFromParcel(parcel))
                size--
            }
            val t = parcel.readString()
            val r = parcel.readString()
            // The flag travels as 1 or 0, and any nonzero int reads back as true.
            val i = (parcel.readInt()!=0)
            return ReportCategories(sub,t,r,i)
        }
        override fun newArray(size: Int): Array<ReportCategories?> { return arrayOfNulls(size) }
    }
}
