package com.galdavo.mobile.api.data

import l9.c_2

/**
 * Data structure representing all listing amenities.  Each category has a list of amenities corresponding to listing.
 */
data class Amenities(
        @c_2("amenities")
        var propertyAmenities: List<String>? = null,
        @c_2("modelAmenities")
        var modelAmenities: List<String>? = null,
        @c_2("highlightedAmenities")
        var highlightedAmenities: List<HighlightedAmenity>? = null,
        @c_2("petPolicies")
        var petPolicies: List<PetPolicy>? = null
)
