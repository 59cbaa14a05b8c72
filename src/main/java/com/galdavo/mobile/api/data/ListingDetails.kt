/*
 * Holds a listing's detail fields as parsed by Gson, with one mutable property per JSON key: text,
 * lists and counts are nullable, and the flags are Booleans.
 */
package com.galdavo.mobile.api.data

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

class ListingDetails {
    var title: String? = null
    var fullDescription: String? = null
    var availabilityDate: String? = null
    var webSite: String? = null
    var webSiteOriginalDomain: String? = null
    /**
     * The class has a no-argument constructor, so Gson keeps these flags false when their keys are
     * absent.
     */
    var webSiteIsPayPerClick: Boolean = false
    var isBrokerExclusiveListing: Boolean = false
    var zillowUrl: String? = null
    var leaseTerms: String? = null
    @SerializedName("zillow3dTourUrls")
    @JvmField
    var zillow3dTourUrls: ArrayList<Zillow3DTourUrl>? = null
    var rental: Boolean = false
    var numUnits: Int? = null
    var trusted = false
    var isFurnished: Boolean = false
    @SerializedName("listingVideos")
    var listingVideos: ArrayList<ListingVideo>? = null
    var mlsName: String? = null
    var mlsLogo: String? = null
    /**
     * The JSON key is "disclaimer", not the property's own name.
     */
    @SerializedName("disclaimer")
    var mlsDisclaimer: String? = null
    @SerializedName("specialOffers")
    var specialOffers: ArrayList<SpecialOffer>? = null

    var metaKeywords: String? = null

    /**
     * This is a single object, although the key is plural.
     */
    @SerializedName("instantTourProviders")
    var instantTourProviders: InstantTourProvider? = null

    var isMilitaryHousing: Boolean = false
    var isSeniorHousing: Boolean = false
    var isStudentHousing: Boolean = false
    var contactTimes: String? = null
    var landlordPhotoUrl: String? = null
}
