/*
 * Holds one report as Gson maps it from JSON keys such as "ReportId", and flattens it into an
 * Android Parcel and back. writeToParcel writes the constructor fields in declaration order, with
 * nullable ints, the photo list and the customer info framed by flags or counts.
 * CREATOR.createFromParcel reads the same sequence back through the constructor, so any field
 * added, removed or reordered must change both methods together. Nested Photos and
 * CustomerInformation values go through their own parcel code.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every constructor property has a default, so Report() builds an instance of empty strings,
 * zeros, false, an empty photo list and null customer info; equals, hashCode and copy cover only
 * these constructor properties.
 */
data class Report (

	@Expose
	@SerializedName("EntryDateTime") var EntryDateTime : String? = "",
	@Expose
	@SerializedName("CityId") var CityId : String?  = "",
	@Expose
	@SerializedName("ReportId") var ReportId : Int? = 0,
	@Expose
	@SerializedName("AreaId") var AreaId : String? = "",
	@Expose
	@SerializedName("RegistrationNumber") var RegistrationNumber : String? = "",
	@Expose
	@SerializedName("Details") var Details : String? = "",
	@Expose
	@SerializedName("Area") var Area : String? = "",
	@Expose
	@SerializedName("RatingAverage") var RatingAverage : Int? = 0,
	@Expose
	@SerializedName("RatingCount") var RatingCount : Int? = 0,
	@Expose
	@SerializedName("StatusTitle") var StatusTitle : String? = "",
	@Expose
	@SerializedName("StateId") var StateId : String? = "",
	@Expose
	@SerializedName("RSubCategoryTitle") var RSubCategoryTitle : String? = "",
	@Expose
	@SerializedName("ReferenceCode") var ReferenceCode : String? = "",
	@Expose
	@SerializedName("ViewCount") var ViewCount : String? = "",
	@Expose
	@SerializedName("Latitude") var Latitude : String? = "",
	@Expose
	@SerializedName("RCategoryTitle") var RCategoryTitle : String? = "",
	@Expose
	@SerializedName("RSubCategoryId") var RSubCategoryId : String? = "",
	@Expose
	@SerializedName("Country") var Country : String? = "",
	@Expose
	@SerializedName("RCategoryId") var RCategoryId : String? = "",
	@Expose
	@SerializedName("City") var City : String? = "",
	@Expose
	@SerializedName("Status") var Status : String? = "",
	@Expose
	@SerializedName("State") var State : String? = "",
	@Expose
	@SerializedName("CountryId") var CountryId : String? = "",
	@Expose
	@SerializedName("Longitude") var Longitude : String? = "",
	@Expose
	@SerializedName("DoPostAsAnonymous") var DoPostAsAnonymous : Boolean = false,
	@Expose
	@SerializedName("Photos") var photos : MutableList<Photos>? = mutableListOf(),
	@Expose
	@SerializedName("CustomerInfo") var CustomerInfo: CustomerInformation? = null


) : Parcelable {
	// These two body properties are outside equals, hashCode and copy, carry no @Expose annotation
	// and are not written to the parcel, so a Report recreated from a parcel has "" and false
	// here.
	var distanceInKm:String? = ""
	var isGpsOn = false

	// Nullable values are preceded by a 1/0 presence flag.
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(EntryDateTime)
		parcel.writeString(CityId)
		// For example, a ReportId of 42 writes 1 then 42, while null writes only 0, so the reader
		// must check the flag before reading a value.
		ReportId.let {
			if (it != null) {
				parcel.writeInt(1)
				parcel.writeInt(it)
			} else {
				parcel.writeInt(0)
			}
		}
		parcel.writeString(AreaId)
		parcel.writeString(RegistrationNumber)
		parcel.writeString(Details)
		parcel.writeString(Area)
		RatingAverage.let {
			if (it != null) {
				parcel.writeInt(1)
				parcel.writeInt(it)
			} else {
				parcel.writeInt(0)
			}
		}
		RatingCount.let {
			if (it != null) {
				parcel.writeInt(1)
				parcel.writeInt(it)
			} else {
				parcel.writeInt(0)
			}
		}
		parcel.writeString(StatusTitle)
		parcel.writeString(StateId)
		parcel.writeString(RSubCategoryTitle)
		parcel.writeString(ReferenceCode)
		parcel.writeString(ViewCount)
		parcel.writeString(Latitude)
		parcel.writeString(RCategoryTitle)
		parcel.writeString(RSubCategoryId)
		parcel.writeString(Country)
		parcel.writeString(RCategoryId)
		parcel.writeString(City)
		parcel.writeString(Status)
		parcel.writeString(State)
		parcel.writeString(CountryId)
		parcel.writeString(Longitude)
		// The boolean travels as an int, and the reader treats any nonzero value as true.
		parcel.writeInt(if (DoPostAsAnonymous) 1 else 0)
		// A null or empty photos list writes just a count of 0.
		val photos = photos.orEmpty()
		parcel.writeInt(photos.size)
		// Each photo writes its own fields with flags 0; the count written just before tells the
		// reader how many photos to rebuild.
		photos.forEach {
			it.writeToParcel(parcel, 0)
		}
		// Customer info uses the same 1/0 presence flag, and the nested object follows only when
		// the flag is 1.
		CustomerInfo.let {
			if (it != null) {
				parcel.writeInt(1)
				it.writeToParcel(parcel, 0)
			} else {
				parcel.writeInt(0)
			}
		}
	}

	// Returning 0 declares that the parcel holds no file descriptors.
	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Report> {
		override fun createFromParcel(parcel: Parcel): Report {
			// Arguments are positional and must be read in exactly the order writeToParcel wrote
			// them; one mismatch shifts every later read onto the wrong bytes.
			return Report(
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() != 0) parcel.readInt() else null,
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() != 0) parcel.readInt() else null,
				if (parcel.readInt() != 0) parcel.readInt() else null,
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
				parcel.readString(),
				parcel.readString(),
				parcel.readInt() != 0,
				mutableListOf<Photos>().apply {
					// A null photos list on the writing side comes back here as an empty list, not
					// null, since only the count of 0 was stored.
					repeat(parcel.readInt()) {
						add(Photos.CREATOR.createFromParcel(parcel))
					}
				},
				if (parcel.readInt() != 0) CustomerInformation.CREATOR.createFromParcel(parcel) else null)
		}

		/**
		 * Returns an array of the requested size with every slot null.
		 */
		override fun newArray(size: Int): Array<Report?> {
			return arrayOfNulls(size)
		}
	}

}
