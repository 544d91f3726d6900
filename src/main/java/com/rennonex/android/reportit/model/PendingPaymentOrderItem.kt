/*
 * Holds one pending payment order as Gson reads it from JSON through the SerializedName keys, with
 * amounts and dates kept as strings, and lets it pass through Android Parcels. writeToParcel
 * writes the eleven strings in declaration order, then a flag and the status record, then a flag,
 * a count and each product record. CREATOR reads the values back in that same order, so adding or
 * moving a field means changing both sides together. Nested records are written and read by their
 * own writeToParcel and CREATOR.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable because createFromParcel can pass null for any string or for either
 * record.
 */
data class PendingPaymentOrderItem(
    @SerializedName("SPPndPayOrderId") var sPPndPayOrderId: String? = "",
    @SerializedName("ReferenceCode") var referenceCode: String? = "",
    @SerializedName("PGFees") var pGFees: String? = "",
    @SerializedName("PGFeesFormatted") var pGFeesFormatted: String? = "",
    @SerializedName("POrderTotalAmount") var pOrderTotalAmount: String? = "",
    @SerializedName("POrderTotalAmountFormatted") var pOrderTotalAmountFormatted: String? = "",
    @SerializedName("TotalAmount") var totalAmount: String? = "",
    @SerializedName("TotalAmountFormatted") var totalAmountFormatted: String? = "",
    @SerializedName("AuthorizationCode") var authorizationCode: String? = "",
    @SerializedName("EntryDateTime") var entryDateTime: String? = "",
    @SerializedName("LastUpdateDateTime") var lastUpdateDateTime: String? = "",
    @SerializedName("StatusRecord") var statusRecord: StatusRecord? = null,
    @SerializedName("ProductOrderRecords") var productOrderRecords: List<ProductOrderRecord>? = emptyList()
) : Parcelable {
    /**
     * Returns 0, so no special contents such as file descriptors are declared.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeString(sPPndPayOrderId)
        parcel.writeString(referenceCode)
        parcel.writeString(pGFees)
        parcel.writeString(pGFeesFormatted)
        parcel.writeString(pOrderTotalAmount)
        parcel.writeString(pOrderTotalAmountFormatted)
        parcel.writeString(totalAmount)
        parcel.writeString(totalAmountFormatted)
        parcel.writeString(authorizationCode)
        parcel.writeString(entryDateTime)
        parcel.writeString(lastUpdateDateTime)
        // The 1/0 int tells createFromParcel whether status record data follows, so a null record
        // is not read as data.
        if (statusRecord != null) {
            parcel.writeInt(1)
            statusRecord!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // A non-null list writes 1, its size, then each record, so two records give 1, 2, record,
        // record. A null list writes only 0 and is read back as null. An empty list writes 1, 0
        // and comes back as an empty list.
        if (productOrderRecords != null) {
            parcel.writeInt(1)
            parcel.writeInt(productOrderRecords!!.size)
            for (each in productOrderRecords!!) {
                each.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PendingPaymentOrderItem> =
            object : Parcelable.Creator<PendingPaymentOrderItem> {
                // Kotlin evaluates arguments left to right, so the eleven readString calls take
                // the strings in the order writeToParcel wrote them.
                override fun createFromParcel(parcel: Parcel): PendingPaymentOrderItem? {
                    return PendingPaymentOrderItem(
                        parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() != 0) {
                            StatusRecord.CREATOR.createFromParcel(parcel)
                        } else {
                            null
                        },
                        if (parcel.readInt() != 0) {
                            // The size is read after the flag, which matches the write order.
                            val size = parcel.readInt()
                            val list = ArrayList<ProductOrderRecord>(size).apply {
                                // Counts down from size, so each record is read once. With a size
                                // of 0 the body never runs.
                                var i = size
                                while (i != 0) {
                                    add(ProductOrderRecord.CREATOR.createFromParcel(parcel))
                                    i--
                                }
                            }
                            list
                        } else {
                            null
                        }
                    )
                }

                // Returns an array of the requested length with every slot null.
                override fun newArray(size: Int): Array<PendingPaymentOrderItem?> = arrayOfNulls(size)
            }
    }
}
