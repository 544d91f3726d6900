/*
 * Defines a product record that serves three roles at once: a Room row in the "products" table, an
 * object mapped from JSON by Gson through the @SerializedName keys, and a Parcelable that can be
 * passed between Android components. Fields marked @Ignore hold nested records; Room does not
 * store them as columns, but Gson and the parcel code both handle them. writeToParcel and
 * CREATOR.createFromParcel form one wire format and must change together. They use the same field
 * order, and every nullable non-string value carries an int presence flag (1 or 0) before its
 * data.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * The primary key BFProductId is not generated by Room (autoGenerate = false), so the value must
 * come from the data itself; it defaults to 0 when absent.
 */
@Entity(tableName = "products")
data class Product(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "BFProductId")
    @SerializedName("BFProductId")
    var productId: Int = 0,

    @ColumnInfo(name = "ReferenceCode")
    @SerializedName("ReferenceCode")
    var referenceCode: String? = "",

    @ColumnInfo(name = "Title")
    @SerializedName("Title")
    var title: String? = "",

    @ColumnInfo(name = "Details")
    @SerializedName("Details")
    var details: String? = "",

    @ColumnInfo(name = "Quantity")
    @SerializedName("Quantity")
    var quantity: String? = "",

    @ColumnInfo(name = "SellingPrice")
    @SerializedName("SellingPrice")
    var sellingPrice: Double? = 0.0,


    @ColumnInfo(name = "SellingPriceFormatted")
    @SerializedName("SellingPriceFormatted")
    var sellingPriceFormatted: String? = "",

    @ColumnInfo(name = "EntryDateTime")
    @SerializedName("EntryDateTime")
    var entryDateTime: String? = "",


    @Ignore
    @SerializedName("MediaRecords")
    var mediaRecords: List<ProductMediaRecord>? = emptyList(),

    @Ignore
    @SerializedName("CategoryRecord")
    var categoryRecord: CategoryRecord? = null,

    @Ignore
    @SerializedName("SubCategoryRecord")
    var subCategoryRecord: SubCategoryRecord? = null,

    @Ignore
    @SerializedName("UnitRecord")
    var unitRecord: UnitRecord? = null,

    @Ignore
    @SerializedName("CompetitorRecord")
    var competitorRecord: CompetitorRecord? = null,


    @ColumnInfo(name = "Batch")
    @SerializedName("Batch")
    var batch: Int? = 0,


    @ColumnInfo(name = "ImageFileLocal")
    @SerializedName("ImageFileLocal")
    var imageFileLocal: String? = "",

    @ColumnInfo(name = "UnitId")
    @SerializedName("UnitId")
    var unitId: String? = "",

    @ColumnInfo(name = "UnitTitle")
    @SerializedName("UnitTitle")
    var titleUnit: String? = "",

    @ColumnInfo(name = "UnitFullName")
    @SerializedName("UnitFullName")
    var fullNameUnit: String? = "",

    @ColumnInfo(name = "CompetitorId")
    @SerializedName("CompetitorId")
    var competitorId: String? = "",

    @ColumnInfo(name = "CompetitorTitle")
    @SerializedName("CompetitorTitle")
    var titleCompetitor: String? = "",

    @ColumnInfo(name = "CompetitorSellingPrice")
    @SerializedName("CompetitorSellingPrice")
    var sellingPriceCompetitor: String? = "",

    @ColumnInfo(name = "CompetitorSellingPriceFormatted")
    @SerializedName("CompetitorSellingPriceFormatted")
    var sellingPriceFormattedCompetitor: String? = "",

    @ColumnInfo(name = "CompetitorYouSavedPrice")
    @SerializedName("CompetitorYouSavedPrice")
    var youSavedPriceCompetitor: Double? = 0.0,


    @ColumnInfo(name = "CompetitorYouSavedPriceFormatted")
    @SerializedName("CompetitorYouSavedPriceFormatted")
    var youSavedPriceFormattedCompetitor: String? = "",

    @ColumnInfo(name = "CompetitorLastUpdateDateTime")
    @SerializedName("CompetitorLastUpdateDateTime")
    var lastUpdateDateTimeCompetitor: String? = "",

    @ColumnInfo(name = "BFCategoryId")
    @SerializedName("BFCategoryId")
    var SPCategoryId: String? = "",

    @ColumnInfo(name = "BFSubCategoryId")
    @SerializedName("BFSubCategoryId")
    var SPSubCategoryId: String? = "",

    @ColumnInfo(name = "SPCategoryTitle")
    @SerializedName("SPCategoryTitle")
    var SPCategoryTitle: String? = "",

    @ColumnInfo(name = "SPSubCategoryTitle")
    @SerializedName("SPSubCategoryTitle")
    var SPSubCategoryTitle: String? = "",

    @ColumnInfo(name = "LastDownloaded")
    @SerializedName("LastDownloaded")
    var LastDownloaded: Long? = 0,

    @Ignore
    @SerializedName("EPDRecord")
    var epdRecord: EPDRecord? = null

) : Parcelable {

    // Writes fields in the same order as the constructor parameters, because createFromParcel
    // passes its reads to the constructor by position. Strings go through writeString, which can
    // record null by itself, so they need no flag. productId is a non-null Int and is written
    // bare.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(productId)
        parcel.writeString(referenceCode)
        parcel.writeString(title)
        parcel.writeString(details)
        parcel.writeString(quantity)
        // Presence flag pattern: a selling price of 9.5 writes 1 then 9.5, while null writes only
        // 0, and the reader then skips readDouble.
        if (sellingPrice != null) { parcel.writeInt(1); parcel.writeDouble(sellingPrice!!)} else { parcel.writeInt(0) }
        parcel.writeString(sellingPriceFormatted)
        parcel.writeString(entryDateTime)
        // The list is written as a flag, then the size, then each record inline. An empty list
        // writes 1 and 0, so it is rebuilt as an empty list rather than null.
        if (mediaRecords != null) { parcel.writeInt(1); parcel.writeInt(mediaRecords!!.size)
            for (record in mediaRecords!!) {
                // Records are written without any class name, so the reader must already know the
                // element type; createFromParcel uses ProductMediaRecord's creator for each one.
                record.writeToParcel(parcel, 0)
            }
        } else { parcel.writeInt(0) }
        // Each nested record writes its own fields after the flag. That type's own read order must
        // match, or every later field of this Product is misread.
        if (categoryRecord != null) {parcel.writeInt(1); categoryRecord!!.writeToParcel(parcel, 0) } else parcel.writeInt(0)
        if (subCategoryRecord != null) {parcel.writeInt(1); subCategoryRecord!!.writeToParcel(parcel, 0) } else parcel.writeInt(0)
        if (unitRecord != null) {parcel.writeInt(1); unitRecord!!.writeToParcel(parcel, 0) } else parcel.writeInt(0)
        if (competitorRecord != null) {parcel.writeInt(1); competitorRecord!!.writeToParcel(parcel, 0) } else parcel.writeInt(0)
        // batch is a nullable Int, so it takes a flag like the Double fields do, unlike productId.
        if (batch != null) {parcel.writeInt(1); parcel.writeInt(batch!!)} else parcel.writeInt(0)
        parcel.writeString(imageFileLocal)
        parcel.writeString(unitId)
        parcel.writeString(titleUnit)
        parcel.writeString(fullNameUnit)
        parcel.writeString(competitorId)
        parcel.writeString(titleCompetitor)
        parcel.writeString(sellingPriceCompetitor)
        parcel.writeString(sellingPriceFormattedCompetitor)
        if (youSavedPriceCompetitor != null) { parcel.writeInt(1); parcel.writeDouble(youSavedPriceCompetitor!!) } else { parcel.writeInt(0) }
        parcel.writeString(youSavedPriceFormattedCompetitor)
        parcel.writeString(lastUpdateDateTimeCompetitor)
        parcel.writeString(SPCategoryId)
        parcel.writeString(SPSubCategoryId)
        parcel.writeString(SPCategoryTitle)
        parcel.writeString(SPSubCategoryTitle)
        // LastDownloaded is written as a long after a flag, matching the readLong in the creator.
        if (LastDownloaded != null) { parcel.writeInt(1); parcel.writeLong(LastDownloaded!!) } else { parcel.writeInt(0) }
        // epdRecord is the final item in the parcel and is the last value the creator reads.
        if (epdRecord != null) {parcel.writeInt(1); epdRecord!!.writeToParcel(parcel, 0) } else parcel.writeInt(0)
    }



    // Returns 0, so this parcel declares no special contents.
    override fun describeContents(): Int {
        return 0
    }




    // A companion object named CREATOR gives Product the static CREATOR field that Android looks
    // up when it rebuilds a Parcelable.
    companion object CREATOR : Parcelable.Creator<Product> {
        /**
         * Reads in exactly the order writeToParcel wrote. A single extra or missing read shifts
         * every following value into the wrong constructor parameter.
         */
        override fun createFromParcel(parcel: Parcel): Product {
            // Each nullable value is preceded by a presence flag written in writeToParcel
            return Product(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    // size is the count that writeToParcel stored right after the presence flag;
                    // it also sets the ArrayList's initial capacity.
                    val size = parcel.readInt()
                    val list = ArrayList<ProductMediaRecord>(size)
                    for (i in 0 until size) {
                        // parcelableCreator from kotlinx.parcelize looks up the CREATOR of the
                        // reified type ProductMediaRecord, which then reads one record from the
                        // current parcel position.
                        list.add(kotlinx.parcelize.parcelableCreator<ProductMediaRecord>().createFromParcel(parcel) as ProductMediaRecord)
                    }
                    list
                },
                if (parcel.readInt() == 0) null else kotlinx.parcelize.parcelableCreator<CategoryRecord>().createFromParcel(parcel) as CategoryRecord,
                if (parcel.readInt() == 0) null else SubCategoryRecord.CREATOR.createFromParcel(parcel) as SubCategoryRecord,
                if (parcel.readInt() == 0) null else UnitRecord.CREATOR.createFromParcel(parcel) as UnitRecord,
                if (parcel.readInt() == 0) null else CompetitorRecord.CREATOR.createFromParcel(parcel) as CompetitorRecord,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else EPDRecord.CREATOR.createFromParcel(parcel) as EPDRecord
            )
        }

        /**
         * Supplies a null-filled array of the requested length for Parcel code that reads arrays
         * of Product.
         */
        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }}



}
