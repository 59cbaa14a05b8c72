/*
 * Wraps a renter hub conversation response with its HTTP status and a success flag, each nullable
 * and defaulting to null.
 */
package com.galvedex.satellite.model.moshi.listingConversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RenterHubListingConversationAssociation(
    @Json(name = "httpStatus")
    val httpStatus: Long? = null,
    @Json(name = "response")
    val response: RenterHubListingConversationResponse? = null,
    @Json(name = "success")
    val success: Boolean? = null,
)
