/*
 * Holds one decoded listing-conversation reply: a response, a success flag and an HTTP status,
 * each null when its key is absent.
 */
package com.galvedex.satellite.model.moshi.listingConversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ListingConversation(
    @Json(name = "response")
    var response: Response? = null,

    @Json(name = "success")
    var success: Boolean? = null,

    @Json(name = "httpStatus")
    var httpStatus: Int? = null
)
