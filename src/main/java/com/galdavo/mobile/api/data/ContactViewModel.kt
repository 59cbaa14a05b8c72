/*
 * Holds a flat, parcelable copy of a listing's contact and location data so that it can be passed
 * between Android components. One constructor copies fields out of a Listing, and the protected
 * Parcel constructor rebuilds an instance from data that writeToParcel wrote. The two must read
 * and write the same fields in the same order, so a new field has to go in at the same position in
 * both. CREATOR gives the framework its entry point to the Parcel constructor, and two helpers
 * derive an inquiry message and a restriction flag from contactRequirements.
 */
package com.galdavo.mobile.api.data

import android.os.Parcel
import android.os.Parcelable
import com.galdavo.mobile.enums.ListingType
import com.galdavo.mobile.enums.PropertyType
import com.galdavo.mobile.util.StringTool
import java.util.ArrayList

/**
 * The class is open to subclassing, and the no-argument primary constructor leaves every field at
 * its default of null or false.
 */
open class ContactViewModel() : Parcelable {
    @JvmField
    var listingAlias: String? = null
    var listingTitle: String? = null
    var contactRequirements: ContactRequirements? = null
    var isStudentHousing: Boolean = false
    var isSeniorHousing: Boolean = false
    var isMilitaryHousing: Boolean = false
    var zillowUrl: String? = null
    var contactName: String? = null
    var contactPhone: String? = null
    var companyName: String? = null
    var memberSince: String? = null
    var responseRate: String? = null
    var responseTime: String? = null
    var isTrusted: Boolean = false
    var isWaitlisted: Boolean = false
    var contactedByCurrentUser: Boolean = false
        /**
         * Renames the Java getter to wasContactedByCurrentUser(), which matches the accessor this
         * class reads from Listing.
         */
        @JvmName("wasContactedByCurrentUser") get
    @JvmField
    var propertyType: PropertyType? = null
    @JvmField
    var listingType: ListingType? = null
    var listingAddress: String? = null
    var isRentalListing: Boolean = false
    @JvmField
    var lotIdEncoded: String? = null
    @JvmField
    var zipCode: String? = null
    @JvmField
    var neighborhoodId: String? = null
    @JvmField
    var city: String? = null
    @JvmField
    var state: String? = null
    var isMultifamily: Boolean = false
    var rentalApplicationStatus: String? = null
    @JvmField
    var listingLat: Double? = null
    @JvmField
    var listingLon: Double? = null
    var listingSpecificAreaId: String? = null
    var restrictionsFormattedString: String? = null
        /**
         * Only the constructors assign this, so outside code can read it but not change it.
         */
        private set
    var zillow3DTourUrls: ArrayList<Zillow3DTourUrl>? = null
    var isActive: Boolean? = null
    var status: String? = null

    constructor(
        listing: Listing?,
    ) : this() {
        // A null listing returns early and leaves the instance empty, as this() built it.
        val listing = listing ?: return
        listingAlias = listing.aliasEncoded
        listingTitle = listing.title
        contactRequirements = listing.contactRequirements
        isStudentHousing = listing.isStudentHousing
        isSeniorHousing = listing.isSeniorHousing
        isMilitaryHousing = listing.isMilitaryHousing
        zillowUrl = listing.zillowUrl
        contactName = listing.contactName
        contactPhone = listing.contactPhone
        companyName = listing.company
        memberSince = listing.memberSince
        responseRate = listing.responseRate
        responseTime = listing.responseTime
        isTrusted = listing.isTrusted
        isWaitlisted = listing.isWaitlisted
        contactedByCurrentUser = listing.wasContactedByCurrentUser()
        propertyType = listing.propertyType
        listingType = listing.listingType
        listingAddress = listing.printableAddress
        isRentalListing = listing.isRentalListing
        lotIdEncoded = listing.lotIdEncoded
        zipCode = listing.zip
        neighborhoodId = listing.neighborhoodId
        city = listing.city
        state = listing.state
        isMultifamily = listing.isMultiFamily
        rentalApplicationStatus = listing.rentalApplicationStatus
        listingLat = listing.lat
        listingLon = listing.lon
        // Only the area's id is kept, and it is null when the listing has no most specific area.
        listingSpecificAreaId = listing.mostSpecificArea?.id
        restrictionsFormattedString = listing.restrictionsFormattedString
        // The list reference is shared with the listing rather than copied, and it is null when
        // listingDetails is null.
        zillow3DTourUrls = listing.listingDetails?.zillow3dTourUrls
        isActive = listing.active
        status = listing.status
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; one read out of step shifts
     * every read after it.
     */
    protected constructor(parcel: Parcel) : this() {
        listingAlias = parcel.readString()
        listingTitle = parcel.readString()
        contactRequirements = parcel.readParcelable(ContactRequirements::class.java.classLoader)
        // Booleans travel as single bytes: any nonzero byte reads as true.
        isStudentHousing = parcel.readByte().toInt() != 0
        isSeniorHousing = parcel.readByte().toInt() != 0
        isMilitaryHousing = parcel.readByte().toInt() != 0
        zillowUrl = parcel.readString()
        contactName = parcel.readString()
        contactPhone = parcel.readString()
        companyName = parcel.readString()
        memberSince = parcel.readString()
        responseRate = parcel.readString()
        responseTime = parcel.readString()
        isTrusted = parcel.readByte().toInt() != 0
        isWaitlisted = parcel.readByte().toInt() != 0
        contactedByCurrentUser = parcel.readByte().toInt() != 0
        val tmpPropertyType = parcel.readInt()
        // A value of -1 means null and any other value is an ordinal, so reordering the enum
        // constants changes the decoded result; for example, 2 maps to whichever constant is
        // third.
        propertyType = if (tmpPropertyType == -1) null else PropertyType.values()[tmpPropertyType]
        val tmpListingType = parcel.readInt()
        listingType = if (tmpListingType == -1) null else ListingType.values()[tmpListingType]
        listingAddress = parcel.readString()
        isRentalListing = parcel.readByte().toInt() != 0
        lotIdEncoded = parcel.readString()
        zipCode = parcel.readString()
        neighborhoodId = parcel.readString()
        city = parcel.readString()
        state = parcel.readString()
        isMultifamily = parcel.readByte().toInt() != 0
        rentalApplicationStatus = parcel.readString()
        // readValue carries a type tag, so a null Double comes back as null instead of 0.0.
        listingLat = parcel.readValue(Double::class.java.classLoader) as Double?
        listingLon = parcel.readValue(Double::class.java.classLoader) as Double?
        listingSpecificAreaId = parcel.readString()
        restrictionsFormattedString = parcel.readString()
        // readArrayList returns an untyped list, so the cast to Zillow3DTourUrl elements goes
        // unchecked.
        @Suppress("UNCHECKED_CAST")
        zillow3DTourUrls =
            parcel.readArrayList(Zillow3DTourUrl::class.java.classLoader) as ArrayList<Zillow3DTourUrl>?
        isActive = parcel.readByte().toInt().let { if (it == -1) null else it != 0 }
        status = parcel.readString()
    }

    fun getDefaultInquiryMessage(): String {
        val contactRequirements = contactRequirements
        if (contactRequirements == null || StringTool.isEmpty(contactRequirements.defaultInquiryMessage)) {
            return "I'm interested in ${listingTitle}. Please contact me with more information!"
        }
        return contactRequirements.defaultInquiryMessage ?: ""
    }

    fun isContactRestricted(): Boolean {
        // Missing requirements or a null restricted value count as not restricted.
        return contactRequirements?.restricted ?: false
    }

    /**
     * Returns 0 because no file descriptors or other special objects are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(listingAlias)
        dest.writeString(listingTitle)
        // Writes the object's class name before its contents; the reader restores it through
        // ContactRequirements' class loader.
        dest.writeParcelable(contactRequirements, flags)
        dest.writeByte(if (isStudentHousing) 1.toByte() else 0.toByte())
        dest.writeByte(if (isSeniorHousing) 1.toByte() else 0.toByte())
        dest.writeByte(if (isMilitaryHousing) 1.toByte() else 0.toByte())
        dest.writeString(zillowUrl)
        dest.writeString(contactName)
        dest.writeString(contactPhone)
        dest.writeString(companyName)
        dest.writeString(memberSince)
        dest.writeString(responseRate)
        dest.writeString(responseTime)
        dest.writeByte(if (isTrusted) 1.toByte() else 0.toByte())
        dest.writeByte(if (isWaitlisted) 1.toByte() else 0.toByte())
        dest.writeByte(if (contactedByCurrentUser) 1.toByte() else 0.toByte())
        // Writes the enum ordinal, or -1 for null, which the reader maps back.
        dest.writeInt(propertyType?.ordinal ?: -1)
        dest.writeInt(listingType?.ordinal ?: -1)
        dest.writeString(listingAddress)
        dest.writeByte(if (isRentalListing) 1.toByte() else 0.toByte())
        dest.writeString(lotIdEncoded)
        dest.writeString(zipCode)
        dest.writeString(neighborhoodId)
        dest.writeString(city)
        dest.writeString(state)
        dest.writeByte(if (isMultifamily) 1.toByte() else 0.toByte())
        dest.writeString(rentalApplicationStatus)
        dest.writeValue(listingLat)
        dest.writeValue(listingLon)
        dest.writeString(listingSpecificAreaId)
        dest.writeString(restrictionsFormattedString)
        // Each list element is written with writeValue, and a null list is marked so that it reads
        // back as null.
        dest.writeList(zillow3DTourUrls)
        // True is written as 1 and false as 0; -1 marks null, which the reader checks for.
        dest.writeByte((if (isActive == null) -1 else if (isActive == true) 1 else 0).toByte())
        dest.writeString(status)
    }

    /**
     * Android looks up a static field named CREATOR, and naming the companion object CREATOR
     * provides that field to Java.
     */
    companion object CREATOR : Parcelable.Creator<ContactViewModel> {
        override fun createFromParcel(parcel: Parcel): ContactViewModel {
            return ContactViewModel(parcel)
        }

        /**
         * Returns an all-null array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<ContactViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
