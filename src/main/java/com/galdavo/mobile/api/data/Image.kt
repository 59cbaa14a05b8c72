/*
 * Holds one photo URL and implements Parcelable, so it can be written to a Parcel and rebuilt
 * through CREATOR.
 */
package com.galdavo.mobile.api.data

import android.os.Parcel
import android.os.Parcelable

/** One size of a listing photo: {"url": ...}. */
class Image() : Parcelable {
    var url: String? = null

    /**
     * Must read what writeToParcel writes, in the same order; a null url comes back as null.
     */
    constructor(parcel: Parcel) : this() {
        url = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel) = Image(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Image>(size)
        }
    }
}
