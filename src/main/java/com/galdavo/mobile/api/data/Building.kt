package com.galdavo.mobile.api.data

import com.google.gson.annotations.SerializedName

/**
 * Class to hold info for a building.
 */
data class Building(
        @SerializedName("lotIdEncoded")
        var lotIdEncoded: String? = null,
        @SerializedName("geo")
        var geo: Geo? = null,
        @SerializedName("uri")
        var uri: String? = null,
        @SerializedName("listings")
        var listings: List<ListingPreview>? = null,
        @SerializedName("city")
        var city: String? = null,
        @SerializedName("neighborhoods")
        var neighborhoods: List<String>? = null
)
