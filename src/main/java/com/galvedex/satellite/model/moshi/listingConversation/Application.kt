/*
 * Holds a listing conversation's application flags for JSON mapping. Every property is nullable,
 * mutable and defaults to null. The JSON key names match the property names.
 */
package com.galvedex.satellite.model.moshi.listingConversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Application(
    @Json(name = "applicationId") var applicationId: String? = null,
    @Json(name = "isApplicationsAllowed") var isApplicationsAllowed: Boolean? = null,
    @Json(name = "isApplicationEnabledByLandlord") var isApplicationEnabledByLandlord: Boolean? = null,
    @Json(name = "applicationAlreadySentToRenter") var applicationAlreadySentToRenter: Boolean? = null,
    @Json(name = "hasRequestedToApply") var hasRequestedToApply: Boolean? = null
)
