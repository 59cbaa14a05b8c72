package com.galdavo.mobile.api.data

import java.util.ArrayList

import l9.c_2

/**
 * Every list and object field defaults to null, so callers must treat null separately from an
 * empty list.
 */
class ListingDetails {
    var title: String? = null
    var fullDescription: String? = null
    var availabilityDate: String? = null
    var webSite: String? = null
    var webSiteOriginalDomain: String? = null
    var webSiteIsPayPerClick: Boolean = false
    var isBrokerExclusiveListing: Boolean = false
    var zillowUrl: String? = null
    var leaseTerms: String? = null
    @c_2("zillow3dTourUrls")
    @JvmField
    var zillow3dTourUrls: ArrayList<Zillow3DTourUrl>? = null
    var rental: Boolean = false
    var numUnits: Int? = null
    /**
     * The type is inferred as Boolean from the false default.
     */
    var trusted = false
    var isFurnished: Boolean = false
    @c_2("listingVideos")
    var listingVideos: ArrayList<ListingVideo>? = null
    var mlsName: String? = null
    var mlsLogo: String? = null
    @c_2("disclaimer")
    var mlsDisclaimer: String? = null
    @c_2("specialOffers")
    var specialOffers: ArrayList<SpecialOffer>? = null

    var metaKeywords: String? = null

    /**
     * This holds a single InstantTourProvider, not a list.
     */
    @c_2("instantTourProviders")
    var instantTourProviders: InstantTourProvider? = null

    var isMilitaryHousing: Boolean = false
    var isSeniorHousing: Boolean = false
    var isStudentHousing: Boolean = false
    var contactTimes: String? = null
    var landlordPhotoUrl: String? = null
}
