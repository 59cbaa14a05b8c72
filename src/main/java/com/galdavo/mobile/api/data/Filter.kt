/*
 * Holds listing search criteria as nullable strings and turns them into a query string for
 * MobileListingFilter. A Filter is filled either field by field after the no-argument constructor,
 * or all at once from a map of parameter names to values. convertToMobileListingFilter then calls
 * toRequestString, which appends an "&name=value" pair for each property that is not null, and
 * hands the result to the MobileListingFilter constructor. The class is Serializable and most
 * properties carry @Expose, so the whole object can also be stored or sent as one value.
 */
package com.galdavo.mobile.api.data

import com.galdavo.mobile.filter.MobileListingFilter
import java.io.Serializable
import com.google.gson.annotations.Expose

/**
 * There is no primary constructor; both constructors below are secondary, and every property
 * starts out null until one of them or a caller sets it.
 */
@Suppress("unused")
class Filter: Serializable {
    /**
     * Every value is kept as a String, numbers and flags included, and toRequestString copies it
     * into the request text without parsing or checking it.
     */
    @Expose var minLat: String? = null
    @Expose var minLon: String? = null
    @Expose var maxLat: String? = null
    @Expose var maxLon: String? = null
    var lat: String? = null
    var lon: String? = null
    @Expose var address: String? = null
    @Expose var zoom: String? = null
    @Expose var lowPrice: String? = null
    @Expose var highPrice: String? = null
    @Expose var minPhotos: String? = null
    @Expose var radius: String? = null
    @Expose var bedrooms: String? = null
    @Expose var bathrooms: String? = null
    @Expose var listingTypes: String? = null
    @Expose var propertyTypes: String? = null
    @Expose var includeVaguePricing: String? = null
    @Expose var keywords: String? = null
    var orderBy: String? = null
    @Expose var ascending: String? = null
    @Expose var pets: String? = null
    @Expose var incomeRestricted: String? = null
    @Expose var seniorHousing: String? = null
    @Expose var militaryHousing: String? = null
    @Expose var studentHousing: String? = null
    @Expose var hasOpenHouse: String? = null
    @Expose var maxUpdated: String? = null
    @Expose var maxCreated: String? = null
    @Expose var maxSqft: String? = null
    @Expose var minSqft: String? = null
    @Expose var pricingFrequency: String? = null
    @Expose var areas: String? = null
    @Expose var hasSpecialOffers: String? = null
    @Expose var isAcceptingRentalApplications: String? = null
    @Expose var amenities: String? = null
    @Expose var laundry: String? = null
    @Expose var furnished: String? = null
    @Expose var acceptsSection8: String? = null
    @Expose var commuteStartTime: String? = null
    @Expose var commuteTime: String? = null
    @Expose var commuteMode: String? = null
    @Expose var commuteLats: String? = null
    @Expose var commuteLons: String? = null
    @Expose var isListedByOwner: String? = null

    /**
     * Builds the parameter text by testing each property for null in turn and appending a pair for
     * each one that is set. For example, with minLat = "40.1", bedrooms = "2" and every other
     * property null, the result is "&minLat=40.1&bedrooms=2"; with every property null it is the
     * empty string. There is no leading "?", and the text starts with "&" whenever any pair is
     * present.
     */
    private fun toRequestString(): String {
        val sb = StringBuilder()
        // Pairs come out in the order of these lines, not the order the properties are declared.
        // lat, lon, address and zoom are never written here. orderBy is written even though it has
        // no @Expose.
        minLat?.let { sb.append("&minLat=").append(it) }
        maxLon?.let { sb.append("&maxLon=").append(it) }
        bathrooms?.let { sb.append("&bathrooms=").append(it) }
        pets?.let { sb.append("&pets=").append(it) }
        keywords?.let { sb.append("&keywords=").append(it) }
        bedrooms?.let { sb.append("&bedrooms=").append(it) }
        lowPrice?.let { sb.append("&lowPrice=").append(it) }
        radius?.let { sb.append("&radius=").append(it) }
        listingTypes?.let { sb.append("&listingTypes=").append(it) }
        minLon?.let { sb.append("&minLon=").append(it) }
        propertyTypes?.let { sb.append("&propertyTypes=").append(it) }
        minPhotos?.let { sb.append("&minPhotos=").append(it) }
        maxLat?.let { sb.append("&maxLat=").append(it) }
        includeVaguePricing?.let { sb.append("&includeVaguePricing=").append(it) }
        highPrice?.let { sb.append("&highPrice=").append(it) }
        incomeRestricted?.let { sb.append("&incomeRestricted=").append(it) }
        seniorHousing?.let { sb.append("&seniorHousing=").append(it) }
        militaryHousing?.let { sb.append("&militaryHousing=").append(it) }
        studentHousing?.let { sb.append("&studentHousing=").append(it) }
        hasOpenHouse?.let { sb.append("&hasOpenHouse=").append(it) }
        maxUpdated?.let { sb.append("&maxUpdated=").append(it) }
        maxCreated?.let { sb.append("&maxCreated=").append(it) }
        maxSqft?.let { sb.append("&maxSqft=").append(it) }
        minSqft?.let { sb.append("&minSqft=").append(it) }
        pricingFrequency?.let { sb.append("&pricingFrequency=").append(it) }
        orderBy?.let { sb.append("&orderBy=").append(it) }
        ascending?.let { sb.append("&ascending=").append(it) }
        areas?.let { sb.append("&areas=").append(it) }
        hasSpecialOffers?.let { sb.append("&hasSpecialOffers=").append(it) }
        isAcceptingRentalApplications?.let { sb.append("&isAcceptingRentalApplications=").append(it) }
        amenities?.let { sb.append("&amenities=").append(it) }
        laundry?.let { sb.append("&laundry=").append(it) }
        furnished?.let { sb.append("&furnished=").append(it) }
        acceptsSection8?.let { sb.append("&acceptsSection8=").append(it) }
        commuteStartTime?.let { sb.append("&commuteStartTime=").append(it) }
        commuteTime?.let { sb.append("&commuteTime=").append(it) }
        commuteMode?.let { sb.append("&commuteMode=").append(it) }
        commuteLats?.let { sb.append("&commuteLats=").append(it) }
        commuteLons?.let { sb.append("&commuteLons=").append(it) }
        isListedByOwner?.let { sb.append("&isListedByOwner=").append(it) }
        // Values are appended exactly as stored, with nothing escaped or trimmed.
        return sb.toString()
    }

    /**
     * Each call builds a fresh string from the current property values and passes it to a new
     * MobileListingFilter, so changing this Filter afterwards does not alter the text already
     * handed over.
     */
    fun convertToMobileListingFilter(): MobileListingFilter {
        return MobileListingFilter(toRequestString())
    }

    /**
     * Because another constructor is declared, Kotlin adds no default one, so this line is what
     * makes Filter() possible; Gson also uses a no-argument constructor when one exists.
     */
    constructor()

    /**
     * Each property is read from the map under a key spelled exactly like the property name; a
     * missing key leaves that property null, and keys not named here are ignored. lat, lon,
     * address and zoom are read here but dropped when a map-built Filter is converted.
     */
    constructor(paramMap: Map<String, String>) {
        minLat = paramMap["minLat"]
        minLon = paramMap["minLon"]
        maxLat = paramMap["maxLat"]
        maxLon = paramMap["maxLon"]
        lat = paramMap["lat"]
        lon = paramMap["lon"]
        address = paramMap["address"]
        zoom = paramMap["zoom"]
        lowPrice = paramMap["lowPrice"]
        highPrice = paramMap["highPrice"]
        minPhotos = paramMap["minPhotos"]
        radius = paramMap["radius"]
        bedrooms = paramMap["bedrooms"]
        bathrooms = paramMap["bathrooms"]
        listingTypes = paramMap["listingTypes"]
        propertyTypes = paramMap["propertyTypes"]
        includeVaguePricing = paramMap["includeVaguePricing"]
        keywords = paramMap["keywords"]
        orderBy = paramMap["orderBy"]
        ascending = paramMap["ascending"]
        pets = paramMap["pets"]
        incomeRestricted = paramMap["incomeRestricted"]
        seniorHousing = paramMap["seniorHousing"]
        militaryHousing = paramMap["militaryHousing"]
        studentHousing = paramMap["studentHousing"]
        hasOpenHouse = paramMap["hasOpenHouse"]
        maxUpdated = paramMap["maxUpdated"]
        maxCreated = paramMap["maxCreated"]
        maxSqft = paramMap["maxSqft"]
        minSqft = paramMap["minSqft"]
        pricingFrequency = paramMap["pricingFrequency"]
        areas = paramMap["areas"]
        hasSpecialOffers = paramMap["hasSpecialOffers"]
        isAcceptingRentalApplications = paramMap["isAcceptingRentalApplications"]
        amenities = paramMap["amenities"]
        laundry = paramMap["laundry"]
        furnished = paramMap["furnished"]
        acceptsSection8 = paramMap["acceptsSection8"]
        commuteStartTime = paramMap["commuteStartTime"]
        commuteTime = paramMap["commuteTime"]
        commuteMode = paramMap["commuteMode"]
        commuteLats = paramMap["commuteLats"]
        commuteLons = paramMap["commuteLons"]
        isListedByOwner = paramMap["isListedByOwner"]
    }
}
