package com.galdavo.mobile.api.data

import l9.c_2

/**
 * subTypes holds the same type, so amenities can nest to any depth.
 */
data class HighlightedAmenity(
    @c_2("persisted") var persistentString: String? = null,
    @c_2("display") var displayName: String? = null,
    @c_2("subtypes") var subTypes : List<HighlightedAmenity>? = null
) {
    // constructor to use when "subTypes" are not needed
    constructor(
        persistentString: String,
        displayName: String
    ) : this(persistentString = persistentString, displayName = displayName , subTypes = null)

}
