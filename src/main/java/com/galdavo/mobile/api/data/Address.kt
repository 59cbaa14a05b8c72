/*
 * Mutable address record that can be passed in an Intent or Bundle as a Parcelable. The Parcel
 * constructor and writeToParcel must handle the fields in the same order.
 */
package com.galdavo.mobile.api.data

import android.os.Parcel
import android.os.Parcelable

/** A listing or school address: {street, city, state, zip, hideStreet}. */
class Address() : Parcelable {
    var street: String? = null
    var city: String? = null
    var state: String? = null
    var zip: String? = null
    var hideStreet: Boolean? = null

    constructor(parcel: Parcel) : this() {
        street = parcel.readString()
        city = parcel.readString()
        state = parcel.readString()
        zip = parcel.readString()
        // readValue and writeValue keep a null hideStreet apart from false, which a plain boolean
        // could not.
        hideStreet = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(street)
        dest.writeString(city)
        dest.writeString(state)
        dest.writeString(zip)
        dest.writeValue(hideStreet)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Address> {
            override fun createFromParcel(parcel: Parcel) = Address(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Address>(size)
        }
    }
}
