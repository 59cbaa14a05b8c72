package com.galdavo.mobile.api.data.area

import android.os.Parcel
import android.os.Parcelable

/** An area's "listingCounts": {numberOfRentals, numberOfForSale}. */
class ListingCounts() : Parcelable {
    var numberOfRentals: Long? = null
    var numberOfForSale: Long? = null

    constructor(parcel: Parcel) : this() {
        numberOfRentals = parcel.readValue(Long::class.java.classLoader) as Long?
        numberOfForSale = parcel.readValue(Long::class.java.classLoader) as Long?
    }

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
