/*
 * Holds an optional latitude and longitude and writes them to an Android Parcel, each as an int
 * presence flag followed by a double only when present, then reads them back in that same order.
 */
package com.galdavo.mobile.api.data.area

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class Coordinates(
    var lat: Double? = null,
    var lon: Double? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable value is written as a presence flag followed by the value.
        parcel.apply {
            val latitude = lat
            if (latitude == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(latitude)
            }
            val longitude = lon
            if (longitude == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(longitude)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Creator<Coordinates> {
        override fun createFromParcel(parcel: Parcel): Coordinates {
            // Both reads treat a zero flag as absent; for example, lat null and lon 2.5 write 0,
            // 1, 2.5 and read back as (null, 2.5).
            return Coordinates(
                if (parcel.readInt() == 0) null else parcel.readDouble()
                , if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        override fun newArray(size: Int): Array<Coordinates?> {
            return arrayOfNulls(size)
        }
    }
}
