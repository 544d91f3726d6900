/*
 * Defines the order record that is read from the network through Gson's serialized names, stored
 * in the Room table "orders" and passed between Android components as a Parcelable. Room keeps
 * only the plain columns; the nested record objects are marked ignored, so only their companion
 * string columns reach the table. The parcel format is fixed by position: writeToParcel writes
 * every property in primary-constructor order, and the nested Creator reads them back in that same
 * order straight into the constructor. Any property added, removed or reordered must change the
 * constructor, the writer and the reader together, or every later value will be read from the
 * wrong offset.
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
 * The primary key is the column BFOrderId and is not generated by Room, so each row's key comes
 * from the value set in sPOrderId, and two orders with the same id share one key. pickupOrDelivery
 * and pickupOrDeliveryTitle are the only constructor parameters with no default, so the primary
 * constructor cannot be called without arguments.
 */
@Entity(tableName = "orders")
data class OrderItem (

    @ColumnInfo(name = "BFOrderId")
    @SerializedName("BFOrderId")
    @PrimaryKey(autoGenerate = false)
    var sPOrderId: Int = 0,

    @ColumnInfo(name = "PaymentOption")
    @SerializedName("PaymentOption")
    var paymentOption: String? = "",

    @ColumnInfo(name = "PaymentOptionTitle")
    @SerializedName("PaymentOptionTitle")
    var paymentOptionTitle: String? = "",

    @ColumnInfo(name = "ReferenceCode")
    @SerializedName("ReferenceCode")
    var referenceCode: String? = "",

    @ColumnInfo(name = "CLCDailyPackageNo")
    @SerializedName("CLCDailyPackageNo")
    var cLCDailyPackageNo: String? = "",

    @ColumnInfo(name = "CLCFees")
    @SerializedName("CLCFees")
    var cLCFees: Double? = 0.0,

    @ColumnInfo(name = "CLCFeesFormatted")
    @SerializedName("CLCFeesFormatted")
    var cLCFeesFormatted: String? = "",

    @ColumnInfo(name = "PGFees")
    @SerializedName("PGFees")
    var pGFees: Double? = 0.0,

    @ColumnInfo(name = "PGFeesFormatted")
    @SerializedName("PGFeesFormatted")
    var pGFeesFormatted: String? = "",

    @ColumnInfo(name = "ProductTotalAmount")
    @SerializedName("ProductTotalAmount")
    var productTotalAmount: String? = "",

    @ColumnInfo(name = "ProductTotalAmountFormatted")
    @SerializedName("ProductTotalAmountFormatted")
    var productTotalAmountFormatted: String? = "",

    @ColumnInfo(name = "TotalPrice")
    @SerializedName("TotalPrice")
    var totalPrice: String? = "",

    @ColumnInfo(name = "TotalPriceFormatted")
    @SerializedName("TotalPriceFormatted")
    var totalPriceFormatted: String? = "",

    @ColumnInfo(name = "PaidAmount")
    @SerializedName("PaidAmount")
    var paidAmount: String? = "",

    @ColumnInfo(name = "PaidAmountFormatted")
    @SerializedName("PaidAmountFormatted")
    var paidAmountFormatted: String? = "",

    @ColumnInfo(name = "PendingAmount")
    @SerializedName("PendingAmount")
    var pendingAmount: String? = "",

    @ColumnInfo(name = "PendingAmountFormatted")
    @SerializedName("PendingAmountFormatted")
    var pendingAmountFormatted: String? = "",

    @ColumnInfo(name = "IsFullPaid")
    @SerializedName("IsFullPaid")
    var isFullPaid: Boolean? = false,

    @ColumnInfo(name = "PickupDate")
    @SerializedName("PickupDate")
    var pickupDate: String? = "",

    @ColumnInfo(name = "AuthorizationCode")
    @SerializedName("AuthorizationCode")
    var authorizationCode: String? = "",

    @ColumnInfo(name = "EntryDateTime")
    @SerializedName("EntryDateTime")
    var entryDateTime: String? = "",

    @ColumnInfo(name = "LastUpdateDateTime")
    @SerializedName("LastUpdateDateTime")
    var lastUpdateDateTime: String? = "",

    @ColumnInfo(name = "DeliveryDate")
    @SerializedName("DeliveryDate")
    var deliveryDate: String? = "",

    @ColumnInfo(name = "DeliveryFeesFormatted")
    @SerializedName("DeliveryFeesFormatted")
    var deliveryFeesFormatted: String? = "",

    @ColumnInfo(name = "PickupOrDelivery")
    @SerializedName("PickupOrDelivery")
    var pickupOrDelivery: String?,

    @ColumnInfo(name = "PickupOrDeliveryTitle")
    @SerializedName("PickupOrDeliveryTitle")
    var pickupOrDeliveryTitle: String?,

    @Ignore
    @SerializedName("StatusRecord")
    var statusRecord: StatusRecord? = null,

    @Ignore
    @SerializedName("ProductRecords")
    var productRecords: List<Product>? = emptyList(),

    @Ignore
    @SerializedName("CompetitorRecord")
    var competitorRecord: CompetitorRecord? = null,

    @Ignore
    @SerializedName("CollectionCenterRecord")
    var collectionCenterItem: CollectionCenterItem?= null,

    @Ignore
    @SerializedName("PaymentGatewayRecord")
    var paymentGatewayRecord: AndroidPaymentGatewayItem? = null,

    @Ignore
    @SerializedName("CustomerRecord")
    var customerRecord: CustomerRecord? = null,

    @Ignore
    @SerializedName("SPCurrencyRecord")
    var orderCurrency: OrderCurrency? = null,

    @Ignore
    @SerializedName("DeliveryLocationRecord")
    var deliveryLocationRecord: DeliveryLocationRecord? = null,

    @Ignore
    @SerializedName("DeliveryPickupPeopleRecord")
    var pickupDeliveryContactItem: PickupDeliveryContactItem? = null,

    @Ignore
    @SerializedName("EPDRecord")
    var epdRecord: EPDRecord? = null,

    @ColumnInfo(name = "OnlyStatus")
    @SerializedName("OnlyStatus")
    var OnlyStatus: String? = "",

    @ColumnInfo(name = "statusRecordString")
    @SerializedName("statusRecordString")
    var statusRecordString: String? = "",

    @ColumnInfo(name = "productRecordsString")
    @SerializedName("productRecordsString")
    var productRecordsString: String? = "",

    @ColumnInfo(name = "competitorRecordString")
    @SerializedName("competitorRecordString")
    var competitorRecordString: String? = "",

    @ColumnInfo(name = "collectionCenterItemString")
    @SerializedName("collectionCenterItemString")
    var collectionCenterItemString: String? = "",

    @ColumnInfo(name = "collectionCenterImage")
    @SerializedName("collectionCenterImage")
    var collectionCenterImage: String? = "",

    @ColumnInfo(name = "paymentGatewayRecordString")
    @SerializedName("paymentGatewayRecordString")
    var paymentGatewayRecordString: String? = "",

    @ColumnInfo(name = "customerRecordImage")
    @SerializedName("customerRecordImage")
    var customerRecordImage: String? = "",

    @ColumnInfo(name = "customerRecordString")
    @SerializedName("customerRecordString")
    var customerRecordString: String? = "",

    @ColumnInfo(name = "orderCurrencyString")
    @SerializedName("orderCurrencyString")
    var orderCurrencyString: String? = "",

    @ColumnInfo(name = "DeliveryLocationRecordString")
    @SerializedName("DeliveryLocationRecordString")
    var deliveryLocationRecordString: String? = "",

    @ColumnInfo(name = "pickupDeliveryContactItemString")
    @SerializedName("PickupDeliveryContactItemString")
    var pickupDeliveryContactItemString: String? = "",

    @ColumnInfo(name = "EPDRecordString")
    @SerializedName("EPDRecordString")
    var epdRecordString: String? = "",

    @ColumnInfo(name = "LastDownloaded1")
    @SerializedName("LastDownloaded1")
    var LastDownloaded: Long? = 0
) : Parcelable {

    // Provides a constructor with no arguments, which the primary constructor lacks because two of
    // its parameters have no default. It passes the first 29 parameters by position, up to
    // competitorRecord, and leaves the rest at their defaults. Unlike the primary default,
    // productRecords is passed as null here, not as an empty list.
    constructor() : this(
        0, "", "", "", "", 0.0, "", 0.0, "", "", "", "", "", "", "", "", "", false,
        "", "", "", "", "", "", "", "", null, null, null
    )

    // Writes the fields strictly in primary-constructor order, because Creator.createFromParcel
    // reads them back by position with no names or tags. Strings go straight through writeString,
    // which also accepts null. Nullable primitives, nested records and the product list each write
    // a leading int flag first.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sPOrderId)
        parcel.writeString(paymentOption)
        parcel.writeString(paymentOptionTitle)
        parcel.writeString(referenceCode)
        parcel.writeString(cLCDailyPackageNo)
        // Nullable values are preceded by a presence flag (1 = present, 0 = null)
        val cLCFees = this.cLCFees
        // For example, cLCFees = 12.5 writes the ints and doubles 1, 12.5, while null writes only
        // 0; the reader then sees 0, skips readDouble and passes null.
        if (cLCFees != null) {
            parcel.writeInt(1)
            parcel.writeDouble(cLCFees)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(cLCFeesFormatted)
        val pGFees = this.pGFees
        if (pGFees != null) {
            parcel.writeInt(1)
            parcel.writeDouble(pGFees)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(pGFeesFormatted)
        parcel.writeString(productTotalAmount)
        parcel.writeString(productTotalAmountFormatted)
        parcel.writeString(totalPrice)
        parcel.writeString(totalPriceFormatted)
        parcel.writeString(paidAmount)
        parcel.writeString(paidAmountFormatted)
        parcel.writeString(pendingAmount)
        parcel.writeString(pendingAmountFormatted)
        // A nullable Boolean takes two ints when present: true becomes 1, 1 and false becomes 1,
        // 0. A null takes the single int 0, so the reader can tell false apart from null.
        val isFullPaid = this.isFullPaid
        if (isFullPaid != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isFullPaid) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(pickupDate)
        parcel.writeString(authorizationCode)
        parcel.writeString(entryDateTime)
        parcel.writeString(lastUpdateDateTime)
        parcel.writeString(deliveryDate)
        parcel.writeString(deliveryFeesFormatted)
        // These two have no default value but may still be null; writeString and readString carry
        // that null through the parcel.
        parcel.writeString(pickupOrDelivery)
        parcel.writeString(pickupOrDeliveryTitle)
        // Each nested record writes a presence flag and then its own fields inline, with flags 0.
        // The matching read in createFromParcel must consume exactly the bytes this nested writer
        // produced, or the fields after it shift.
        val statusRecord = this.statusRecord
        if (statusRecord != null) {
            parcel.writeInt(1)
            statusRecord.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // The list is written as a presence flag, then the element count, then each Product
        // inline. An empty list writes 1, 0 and is read back as an empty list. A null list writes
        // only 0 and is read back as null.
        val productRecords = this.productRecords
        if (productRecords != null) {
            parcel.writeInt(1)
            parcel.writeInt(productRecords.size)
            for (product in productRecords) {
                product.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        val competitorRecord = this.competitorRecord
        if (competitorRecord != null) {
            parcel.writeInt(1)
            competitorRecord.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val collectionCenterItem = this.collectionCenterItem
        if (collectionCenterItem != null) {
            parcel.writeInt(1)
            collectionCenterItem.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // This record is written through its own writeToParcel, but the reader obtains its creator
        // through kotlinx.parcelize's parcelableCreator instead of a CREATOR field. Both sides
        // must describe the same layout.
        val paymentGatewayRecord = this.paymentGatewayRecord
        if (paymentGatewayRecord != null) {
            parcel.writeInt(1)
            paymentGatewayRecord.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val customerRecord = this.customerRecord
        if (customerRecord != null) {
            parcel.writeInt(1)
            customerRecord.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val orderCurrency = this.orderCurrency
        if (orderCurrency != null) {
            parcel.writeInt(1)
            orderCurrency.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val deliveryLocationRecord = this.deliveryLocationRecord
        if (deliveryLocationRecord != null) {
            parcel.writeInt(1)
            deliveryLocationRecord.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val pickupDeliveryContactItem = this.pickupDeliveryContactItem
        if (pickupDeliveryContactItem != null) {
            parcel.writeInt(1)
            pickupDeliveryContactItem.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val epdRecord = this.epdRecord
        if (epdRecord != null) {
            parcel.writeInt(1)
            epdRecord.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // The string companion columns follow all the nested records, matching their position
        // after epdRecord in the constructor.
        parcel.writeString(OnlyStatus)
        parcel.writeString(statusRecordString)
        parcel.writeString(productRecordsString)
        parcel.writeString(competitorRecordString)
        parcel.writeString(collectionCenterItemString)
        parcel.writeString(collectionCenterImage)
        parcel.writeString(paymentGatewayRecordString)
        parcel.writeString(customerRecordImage)
        parcel.writeString(customerRecordString)
        parcel.writeString(orderCurrencyString)
        parcel.writeString(deliveryLocationRecordString)
        parcel.writeString(pickupDeliveryContactItemString)
        parcel.writeString(epdRecordString)
        // LastDownloaded is written last as a flagged Long, so it is also the final value read in
        // createFromParcel.
        val lastDownloaded = this.LastDownloaded
        if (lastDownloaded != null) {
            parcel.writeInt(1)
            parcel.writeLong(lastDownloaded)
        } else {
            parcel.writeInt(0)
        }
    }

    // Returns 0 because none of the written values are file descriptors or other special objects
    // that Parcelable reports through this bitmask.
    override fun describeContents(): Int {
        return 0
    }

    // Rebuilds an OrderItem from a parcel written by writeToParcel. newArray supports arrays of
    // this type.
    class Creator : Parcelable.Creator<OrderItem> {
        override fun createFromParcel(parcel: Parcel): OrderItem {
            // Kotlin evaluates call arguments left to right, so each readInt, readString or nested
            // createFromParcel consumes the next value in the order the writer produced it. Each
            // conditional argument first reads the presence flag and reads the value itself only
            // when the flag is non-zero.
            return OrderItem(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) StatusRecord.CREATOR.createFromParcel(parcel) as StatusRecord else null,
                if (parcel.readInt() != 0) {
                    // The loop reads exactly count products, so a count of 3 yields a list of
                    // three and a count of 0 yields an empty list. ArrayList is sized up front
                    // from that same count.
                    var count = parcel.readInt()
                    val list = ArrayList<Product>(count)
                    while (count != 0) {
                        list.add(Product.CREATOR.createFromParcel(parcel) as Product)
                        count--
                    }
                    list
                } else {
                    // A flag of 0 means the writer had a null list and wrote no count, so nothing
                    // more is read for this argument.
                    null
                },
                if (parcel.readInt() != 0) CompetitorRecord.CREATOR.createFromParcel(parcel) as CompetitorRecord else null,
                if (parcel.readInt() != 0) CollectionCenterItem.CREATOR.createFromParcel(parcel) as CollectionCenterItem else null,
                if (parcel.readInt() != 0) kotlinx.parcelize.parcelableCreator<AndroidPaymentGatewayItem>().createFromParcel(parcel) as AndroidPaymentGatewayItem else null,
                if (parcel.readInt() != 0) CustomerRecord.CREATOR.createFromParcel(parcel) as CustomerRecord else null,
                if (parcel.readInt() != 0) OrderCurrency.CREATOR.createFromParcel(parcel) as OrderCurrency else null,
                if (parcel.readInt() != 0) DeliveryLocationRecord.CREATOR.createFromParcel(parcel) as DeliveryLocationRecord else null,
                if (parcel.readInt() != 0) PickupDeliveryContactItem.CREATOR.createFromParcel(parcel) as PickupDeliveryContactItem else null,
                if (parcel.readInt() != 0) EPDRecord.CREATOR.createFromParcel(parcel) as EPDRecord else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null
            )
        }

        /**
         * Returns an array of the requested size in which every slot is null, as
         * Parcelable.Creator expects for typed arrays.
         */
        override fun newArray(size: Int): Array<OrderItem?> {
            return arrayOfNulls(size)
        }
    }

    // Android looks up the creator through a static field named CREATOR on the class. @JvmField
    // exposes this companion property as that static field instead of hiding it behind a getter.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderItem> = Creator()
    }
}
