package com.galdavo.mobile.api.data

import com.google.gson.annotations.SerializedName

/**
 * Data structure representing all listing amenities.  Each category has a list of amenities corresponding to listing.
 */
data class Amenities(
        @SerializedName("amenities")
        var propertyAmenities: List<String>? = null,
        @SerializedName("modelAmenities")
        var modelAmenities: List<String>? = null,
        @SerializedName("highlightedAmenities")
        var highlightedAmenities: List<HighlightedAmenity>? = null,
        @SerializedName("petPolicies")
        var petPolicies: List<PetPolicy>? = null
)
