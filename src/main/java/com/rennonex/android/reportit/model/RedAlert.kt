/*
 * Holds one red-alert record of vehicle, driver, status and media fields, filled by Gson from the
 * JSON keys in the SerializedName annotations and passed between Android components as a
 * Parcelable. writeToParcel flattens the fields into a Parcel, and the Parcel constructor reads
 * them back in exactly the same sequence. Nullable strings are written directly, while nullable
 * Boolean, Int and list fields are preceded by a presence flag. CREATOR rebuilds instances through
 * that constructor.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and mutable with a non-null default, so fields absent from the JSON
 * keep those defaults, while null values that reach a field survive a parcel round trip.
 */
data class RedAlert(
	@field:SerializedName("Color")
	var color: String? = "",
	@field:SerializedName("ColorId")
	var colorId: String? = "",
	@field:SerializedName("DoAllowEdit")
	var doAllowEdit: Boolean? = false,
	@field:SerializedName("DriverDetails")
	var driverDetails: String? = "",
	@field:SerializedName("DriverGender")
	var driverGender: String? = "",
	@field:SerializedName("DriverGenderTitle")
	var driverGenderTitle: String? = "",
	@field:SerializedName("DriverLicence")
	var driverLicence: String? = "",
	@field:SerializedName("DriverPhone")
	var driverPhone: String? = "",
	@field:SerializedName("DriverPhoto")
	var driverPhoto: String? = "",
	@field:SerializedName("DriverPhotoThumb")
	var driverPhotoThumb: String? = "",
	@field:SerializedName("EntryDateTime")
	var entryDateTime: String? = "",
	@field:SerializedName("IsPublic")
	var isPublic: Int? = 0,
	@field:SerializedName("Manufacturer")
	var manufacturer: String? = "",
	@field:SerializedName("ManufacturerId")
	var manufacturerId: String? = "",
	@field:SerializedName("MediaRecords")
	var mediaRecords: List<MediaRecord>? = ArrayList(),
	@field:SerializedName("Model")
	var model: String? = "",
	@field:SerializedName("ModelId")
	var modelId: String? = "",
	@field:SerializedName("RedAlertId")
	var redAlertId: String? = "",
	@field:SerializedName("ReferenceCode")
	var referenceCode: String? = "",
	@field:SerializedName("RegistrationNumber")
	var registrationNumber: String? = "",
	@field:SerializedName("RegistrationState")
	var registrationState: String? = "",
	@field:SerializedName("RegistrationStateId")
	var registrationStateId: String? = "",
	@field:SerializedName("Status")
	var status: Int? = 0,
	@field:SerializedName("StatusTitle")
	var statusTitle: String? = "",
	@field:SerializedName("VehicleOrDriver")
	var vehicleOrDriver: String? = "",
	@field:SerializedName("VehicleOrDriverTitle")
	var vehicleOrDriverTitle: String? = ""
) : Parcelable {
	// Arguments are read in declaration order and must mirror writeToParcel step by step, because
	// a Parcel has no field names and one misplaced read shifts every later value.
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
		parcel.readString(),
		parcel.readString(),
		parcel.readInt().takeIf { it != 0 }?.let {
			// presence flag is followed by the element count, then each record
			val size = parcel.readInt()
			val list: ArrayList<MediaRecord> = ArrayList(size)
			repeat(size) {
				// Each record is rebuilt with MediaRecord's parcelable creator, so it must consume
				// exactly the bytes that MediaRecord.writeToParcel produced.
				list.add(kotlinx.parcelize.parcelableCreator<MediaRecord>().createFromParcel(parcel))
			}
			list
		},
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
		parcel.readString(),
		parcel.readString(),
		parcel.readString()
	)

	// Order here defines the wire layout that the Parcel constructor reads, so adding or moving a
	// field means changing both in the same position.
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(color)
		parcel.writeString(colorId)
		doAllowEdit.let {
			if (it != null) {
				parcel.writeInt(1)
				parcel.writeInt(if (it) 1 else 0)
			} else {
				parcel.writeInt(0)
			}
		}
		parcel.writeString(driverDetails)
		parcel.writeString(driverGender)
		parcel.writeString(driverGenderTitle)
		parcel.writeString(driverLicence)
		parcel.writeString(driverPhone)
		parcel.writeString(driverPhoto)
		parcel.writeString(driverPhotoThumb)
		parcel.writeString(entryDateTime)
		// For example, isPublic = 3 writes 1 then 3, whereas null writes a single 0 with no value
		// after it.
		isPublic.let {
			if (it != null) {
				parcel.writeInt(1)
				parcel.writeInt(it)
			} else {
				parcel.writeInt(0)
			}
		}
		parcel.writeString(manufacturer)
		parcel.writeString(manufacturerId)
		// The size is written before the records so the reader knows how many records to create.
		mediaRecords.let {
			if (it != null) {
				parcel.writeInt(1)
				parcel.writeInt(it.size)
				for (mediaRecord in it) {
					mediaRecord.writeToParcel(parcel, 0)
				}
			} else {
				parcel.writeInt(0)
			}
		}
		parcel.writeString(model)
		parcel.writeString(modelId)
		parcel.writeString(redAlertId)
		parcel.writeString(referenceCode)
		parcel.writeString(registrationNumber)
		parcel.writeString(registrationState)
		parcel.writeString(registrationStateId)
		status.let {
			if (it != null) {
				parcel.writeInt(1)
				parcel.writeInt(it)
			} else {
				parcel.writeInt(0)
			}
		}
		parcel.writeString(statusTitle)
		parcel.writeString(vehicleOrDriver)
		parcel.writeString(vehicleOrDriverTitle)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<RedAlert> {
		override fun createFromParcel(parcel: Parcel): RedAlert {
			return RedAlert(parcel)
		}

		/**
		 * Returns an array of nulls for the framework to fill when it unparcels arrays of this
		 * type.
		 */
		override fun newArray(size: Int): Array<RedAlert?> {
			return arrayOfNulls(size)
		}
	}
}
