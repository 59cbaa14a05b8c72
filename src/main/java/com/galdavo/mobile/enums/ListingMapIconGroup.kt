package com.galdavo.mobile.enums

import com.galdavo.mobile.R
import com.galdavo.mobile.api.data.ListingPreview

/**
 * Map marker icons of a listing, one per marker state: rental or sale pin, favorite, viewed and
 * selected. Every property type shares the one placeholder set.
 */
enum class ListingMapIconGroup(
    val rentalResourceId: Int,
    val saleResourceId: Int,
    val favoriteResourceId: Int,
    val viewedResourceId: Int,
    val selectedResourceId: Int,
) {
    MARKER(
        R.drawable.map_marker_rental,
        R.drawable.map_marker_sale,
        R.drawable.map_marker_favorite,
        R.drawable.map_marker_viewed,
        R.drawable.map_marker_selected,
    );

    /** The pin of a sale listing type, else the rental pin. */
    fun getResourceIdForListingType(listingType: ListingType): Int =
        if (ListingType.SALE_LISTING_TYPES.contains(listingType)) saleResourceId else rentalResourceId

    companion object {
        @JvmStatic
        fun fromListingPreview(listing: ListingPreview?): ListingMapIconGroup = MARKER

        @JvmStatic
        fun fromPropertyTypeListingType(propertyType: PropertyType, listingType: ListingType): ListingMapIconGroup = MARKER
    }
}
