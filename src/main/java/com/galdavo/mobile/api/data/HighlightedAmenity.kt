/*
 * Amenity parsed by Gson with persisted and display strings and an optional list of the same type
 * for subtypes, so amenities can nest to any depth.
 */
package com.galdavo.mobile.api.data

import com.google.gson.annotations.SerializedName

data class HighlightedAmenity(
    @SerializedName("persisted") var persistentString: String? = null,
    @SerializedName("display") var displayName: String? = null,
    @SerializedName("subtypes") var subTypes : List<HighlightedAmenity>? = null
) {
    // constructor to use when "subTypes" are not needed
    constructor(
        persistentString: String,
        displayName: String
    ) : this(persistentString = persistentString, displayName = displayName , subTypes = null)

}
