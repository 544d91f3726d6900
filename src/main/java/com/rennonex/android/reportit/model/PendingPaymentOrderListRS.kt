/*
 * Holds a list of order items, an optional pending amount record, a status flag and a message,
 * read from JSON and passed through Android Parcels. writeToParcel writes the list size and each
 * item, then a flag and the pending amount record, then a flag and the status value, and last the
 * message. CREATOR reads them back in exactly that order. The list is non-nullable, so unlike the
 * nullable fields it carries no presence flag.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PendingPaymentOrderListRS(
        @SerializedName("Records")
        var record: List<OrderItem> = ArrayList(),

        @SerializedName("PendingAmountRecord")
        var pendingAmountRecord: PendingAmountRecord? = null,

        @SerializedName("Status")
        @Expose
        var status: Boolean? = false,

        @SerializedName("Message")
        @Expose
        var message: String? = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        // No presence flag is written here because record cannot be null. An empty list writes
        // just 0.
        parcel.writeInt(record.size)
        for (each in record) {
            each.writeToParcel(parcel, 0)
        }
        if (pendingAmountRecord != null) {
            parcel.writeInt(1)
            pendingAmountRecord!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // The nullable Boolean takes one or two ints: null writes 0, and false writes 1 then 0, so
        // it comes back as false, not null.
        if (status != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (status!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PendingPaymentOrderListRS> =
                object : Parcelable.Creator<PendingPaymentOrderListRS> {
                    override fun createFromParcel(parcel: Parcel): PendingPaymentOrderListRS? {
                        return PendingPaymentOrderListRS(
                                parcel.readInt().let { size ->
                                    ArrayList<OrderItem>(size).apply {
                                        var i = size
                                        while (i != 0) {
                                            add(OrderItem.CREATOR.createFromParcel(parcel))
                                            i--
                                        }
                                    }
                                },
                                if (parcel.readInt() != 0) {
                                    PendingAmountRecord.CREATOR.createFromParcel(parcel)
                                } else {
                                    null
                                },
                                if (parcel.readInt() != 0) {
                                    // The second int holds the value: any non-zero value reads as
                                    // true.
                                    parcel.readInt() != 0
                                } else {
                                    null
                                },
                                parcel.readString()
                        )
                    }

                    // Returns an array of the requested length with every slot null.
                    override fun newArray(size: Int): Array<PendingPaymentOrderListRS?> = arrayOfNulls(size)
                }
    }
}
