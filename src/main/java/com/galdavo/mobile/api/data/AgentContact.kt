/*
 * Mutable agent contact record passed between components as a Parcelable. The Parcel constructor
 * reads the four strings in the order writeToParcel writes them, so adding a field means changing
 * both.
 */
package com.galdavo.mobile.api.data

import android.os.Parcel
import android.os.Parcelable

/** The listing agent shown on a for-sale contact form (from its "agentModule"). */
class AgentContact() : Parcelable {
    var name: String? = null
    var businessName: String? = null
    var imageUrl: String? = null
    var phoneNumber: String? = null

    /**
     * Any field may be null, because readString gives back null wherever a null string was
     * written.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        businessName = parcel.readString()
        imageUrl = parcel.readString()
        phoneNumber = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(businessName)
        dest.writeString(imageUrl)
        dest.writeString(phoneNumber)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Must be a static field named CREATOR for Parcel to rebuild AgentContact instances.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<AgentContact> {
            override fun createFromParcel(parcel: Parcel) = AgentContact(parcel)
            override fun newArray(size: Int) = arrayOfNulls<AgentContact>(size)
        }
    }
}
