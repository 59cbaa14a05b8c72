/*
 * Holds a place's identifiers, names, bounding box, centre and listing counts, and derives display
 * text from them. The raw type string is parsed into an AreaType on every read, and that result
 * picks how the name is formatted and which secondary name is shown. Parceling is written by hand,
 * so writeToParcel and CREATOR must handle the same fields in the same order, with a presence flag
 * before each nullable number or nested object.
 */
package com.galdavo.mobile.api.data

import android.os.Parcel
import android.os.Parcelable
import com.galdavo.mobile.api.data.area.Coordinates
import com.galdavo.mobile.api.data.area.ListingCounts
import com.galdavo.mobile.enums.AreaType
import java.util.Locale

data class Area(
    var id: String? = null,
    var resourceId: String? = null,
    var name: String? = null,
    var type: String? = null,
    var uri: String? = null,
    var uriV2: String? = null,
    var state: String? = null,
    var city: String? = null,
    var zip: String? = null,
    var neighborhood: String? = null,
    var county: String? = null,
    var minLat: Double? = null,
    var maxLat: Double? = null,
    var minLon: Double? = null,
    var maxLon: Double? = null,
    var coordinates: Coordinates? = null,
    var listingCounts: ListingCounts? = null,
): Parcelable {

    /**
     * Recomputed from type on each access, so changing type changes every property that depends on
     * it.
     */
    val areaType
        get() = AreaType.fromValue(type)

    val nameFormatted
        get() = when (areaType) {
            // Adds the suffix only when it is missing, checked case-insensitively: "Marin" becomes
            // "Marin County", while "Marin county" stays as it is.
            AreaType.COUNTY -> if (name?.lowercase(Locale.US)?.contains(" county") == true) name.orEmpty() else "$name County"
            else -> name.orEmpty()
        }

    val nameFormattedWithAreaText
        get() = "$nameFormatted area"

    /**
     * Falls back to 0 when listingCounts is absent, so callers get a number and never null.
     */
    val numberOfForSale
        get() = listingCounts?.numberOfForSale ?: 0L

    val numberOfRentals
        get() = listingCounts?.numberOfRentals ?: 0L

    /**
     * State for counties and cities, city for neighborhoods, and null for any other type.
     */
    val secondaryName
        get() = when (areaType) {
            AreaType.COUNTY, AreaType.CITY -> state
            AreaType.NEIGHBORHOOD -> city
            else -> null
        }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Area> {
            override fun createFromParcel(parcel: Parcel): Area {
                // Reads back in exactly the order writeToParcel writes; a flag of 0 means the
                // field was null and nothing else was written for it.
                return Area(
                    id = parcel.readString(),
                    resourceId = parcel.readString(),
                    name = parcel.readString(),
                    type = parcel.readString(),
                    uri = parcel.readString(),
                    uriV2 = parcel.readString(),
                    state = parcel.readString(),
                    city = parcel.readString(),
                    zip = parcel.readString(),
                    neighborhood = parcel.readString(),
                    county = parcel.readString(),
                    minLat = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    maxLat = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    minLon = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    maxLon = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    coordinates = if (parcel.readInt() == 0) null else Coordinates.CREATOR.createFromParcel(parcel),
                    listingCounts = if (parcel.readInt() == 0) null else ListingCounts.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Area>(size)
        }
    }

    /**
     * No special objects such as file descriptors are written, so the standard 0 is returned.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(resourceId)
        dest.writeString(name)
        dest.writeString(type)
        dest.writeString(uri)
        dest.writeString(uriV2)
        dest.writeString(state)
        dest.writeString(city)
        dest.writeString(zip)
        dest.writeString(neighborhood)
        dest.writeString(county)

        // A flag goes before each nullable double so the reader can tell null apart from a value:
        // 37.7 writes 1 and then 37.7, while null writes only 0.
        minLat?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run {
            dest.writeInt(0)
        }

        maxLat?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run {
            dest.writeInt(0)
        }

        minLon?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run {
            dest.writeInt(0)
        }

        maxLon?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run {
            dest.writeInt(0)
        }

        // Nested objects write their own fields right after the flag and are read back with their
        // own CREATOR.
        coordinates?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }

        listingCounts?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
    }
}
