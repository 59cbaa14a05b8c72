package com.galdavo.mobile.api.data.area

import android.os.Parcel
import android.os.Parcelable

/**
 * An area's "listingCounts": {numberOfRentals, numberOfForSale}. A data class, so that the data
 * classes holding it (Area, AreaFacts) compare by value.
 */
data class ListingCounts(
    var numberOfRentals: Long? = null,
    var numberOfForSale: Long? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as Long?,
        parcel.readValue(Long::class.java.classLoader) as Long?
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(numberOfRentals)
        dest.writeValue(numberOfForSale)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListingCounts> {
            override fun createFromParcel(parcel: Parcel) = ListingCounts(parcel)
            override fun newArray(size: Int) = arrayOfNulls<ListingCounts>(size)
        }
    }
}
