/*
 * Holds a vehicle manufacturer and its models, filled from JSON by Gson through the SerializedName
 * keys and passed between Android components as a Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle fields in the same order: two strings, then a presence
 * flag, then a count followed by each ManufacturerModel.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VehicleManufacturer(
    @SerializedName("Manufacturer")
    var manufacturer: String? = "",
    @SerializedName("ManufacturerId")
    var manufacturerId: String? = "",
    @SerializedName("SubRecords")
    var subRecords: List<ManufacturerModel>? = emptyList()) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VehicleManufacturer> {
            override fun createFromParcel(parcel: Parcel) : VehicleManufacturer {

                val manufacturer = parcel.readString()
                val manufactId = parcel.readString()
                // A flag of 0 restores a null list, kept apart from an empty list, which is
                // written as flag 1 with count 0.
                val subRecords =  if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    arrayListOf<ManufacturerModel>().also {
                        // Runs size times, so a size of 3 reads three models and a size of 0 reads
                        // none.
                        for (ii in size downTo 1){
                            it.add(kotlinx.parcelize.parcelableCreator<ManufacturerModel>().createFromParcel(parcel))
                        }
                    }
                }
                else
                    null
                return VehicleManufacturer(manufacturer, manufactId, subRecords)
            }

            override fun newArray(size: Int): Array<VehicleManufacturer?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(manufacturer)
        dest.writeString(manufacturerId)
        if (subRecords != null) {
            dest.writeInt(1)
            dest.writeInt(subRecords!!.size)
            subRecords!!.forEach { it.writeToParcel(dest, 0) }
        } else {
            dest.writeInt(0)
        }
    }

}
