/*
 * A latitude/longitude pair with value equality and Parcelable transport; the no-argument form
 * starts at 0.0, 0.0. Both values travel through a Parcel as two doubles, latitude first, and the
 * parcel constructor reads them in that order.
 */
package com.galdavo.mobile.api.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents a latitude/longitude pair.
 *
 */
class LatLong() : Parcelable {

    var latitude: Double = 0.0
    var longitude: Double = 0.0

    /**
     * Constructs a LatLong with the given values
     *
     * @param latitude the latitude
     * @param longitude the longitude
     */
    constructor(latitude: Double, longitude: Double) : this() {
        this.latitude = latitude
        this.longitude = longitude
    }

    constructor(parcel: Parcel) : this() {
        latitude = parcel.readDouble()
        longitude = parcel.readDouble()
    }

    /**
     * Requires the exact LatLong class, so a subclass instance is never equal, then compares both
     * coordinates.
     */
    override fun equals(other: Any?): Boolean {
        // Short circuit for speed
        if (this === other) return true

        // Wrong type or null
        if (other == null || other.javaClass != LatLong::class.java) return false

        val llOther = other as LatLong

        return this.latitude == llOther.latitude && this.longitude == llOther.longitude
    }

    override fun hashCode(): Int {
        // Computes 7 * (7 + latitude hash) + longitude hash; for 0.0, 0.0 both hashes are 0,
        // giving 49.
        var hashCode = 7
        hashCode += latitude.hashCode()
        hashCode = 7 * hashCode + longitude.hashCode()
        return hashCode
    }

    /**
     * Latitude is written before longitude, the order the parcel constructor reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion through the static CREATOR name when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<LatLong> {

        override fun createFromParcel(parcel: Parcel): LatLong {
            return LatLong(parcel)
        }

        override fun newArray(size: Int): Array<LatLong?> {
            return arrayOfNulls(size)
        }
    }
}
