package com.galdavo.mobile.api.data

import l9.c_2

/**
 * Class to hold info for a building.
 */
data class Building(
        @c_2("lotIdEncoded")
        var lotIdEncoded: String? = null,
        @c_2("geo")
        var geo: Geo? = null,
        @c_2("uri")
        var uri: String? = null,
        @c_2("listings")
        var listings: List<ListingPreview>? = null,
        @c_2("city")
        var city: String? = null,
        @c_2("neighborhoods")
        var neighborhoods: List<String>? = null
)
