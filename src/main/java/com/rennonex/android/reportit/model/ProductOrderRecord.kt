/*
 * Holds one product order's identifiers, payment option, raw and formatted amounts, full-paid
 * flag, pickup date and timestamps, mapped from JSON keys through the Gson annotations and passed
 * between Android components as a Parcelable. The parcel constructor must read values in exactly
 * the order writeToParcel writes them: eleven strings, the nullable isFullPaid as a presence int
 * followed by a value int, then four strings. CREATOR rebuilds each instance through that
 * constructor.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProductOrderRecord (

	@field:SerializedName("SPOrderId") var sPOrderId: String? = "",
	@field:SerializedName("PaymentOption") var paymentOption: String? = "",
	@field:SerializedName("PaymentOptionTitle") var paymentOptionTitle: String? = "",
	@field:SerializedName("ReferenceCode") var referenceCode: String? = "",
	@field:SerializedName("CLCDailyPackageNo") var cLCDailyPackageNo: String? = "",
	@field:SerializedName("TotalPrice") var totalPrice: String? = "",
	@field:SerializedName("TotalPriceFormatted") var totalPriceFormatted: String? = "",
	@field:SerializedName("PaidAmount") var paidAmount: String? = "",
	@field:SerializedName("PaidAmountFormatted") var paidAmountFormatted: String? = "",
	@field:SerializedName("PendingAmount") var pendingAmount: String? = "",
	@field:SerializedName("PendingAmountFormatted") var pendingAmountFormatted: String? = "",
	@field:SerializedName("IsFullPaid") var isFullPaid: Boolean? = false,
	@field:SerializedName("PickupDate") var pickupDate: String? = "",
	@field:SerializedName("AuthorizationCode") var authorizationCode: String? = "",
	@field:SerializedName("EntryDateTime") var entryDateTime: String? = "",
	@field:SerializedName("LastUpdateDateTime") var lastUpdateDateTime: String? = ""
): Parcelable {
	/**
	 * Reads back the sequence that writeToParcel produces, so adding, removing or reordering a
	 * property here without the same change there shifts every later field.
	 */
	constructor(parcel: Parcel) : this(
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
		// a presence flag precedes the value; a zero flag means null
		if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
	parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString()) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(sPOrderId)
		parcel.writeString(paymentOption)
		parcel.writeString(paymentOptionTitle)
		parcel.writeString(referenceCode)
		parcel.writeString(cLCDailyPackageNo)
		parcel.writeString(totalPrice)
		parcel.writeString(totalPriceFormatted)
		parcel.writeString(paidAmount)
		parcel.writeString(paidAmountFormatted)
		parcel.writeString(pendingAmount)
		parcel.writeString(pendingAmountFormatted)
		// Copying the mutable property to a local lets the null check smart-cast it. For example,
		// true writes 1 then 1, false writes 1 then 0, and null writes a single 0, which the
		// constructor turns back into null.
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
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Android finds this static CREATOR to rebuild parcelled records. newArray returns size null
	 * slots.
	 */
	companion object CREATOR : Parcelable.Creator<ProductOrderRecord> {
		override fun createFromParcel(parcel: Parcel): ProductOrderRecord {
			return ProductOrderRecord(parcel)
		}

		override fun newArray(size: Int): Array<ProductOrderRecord?> {
			return arrayOfNulls(size)
		}
	}

}
