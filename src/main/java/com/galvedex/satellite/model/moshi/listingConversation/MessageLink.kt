/*
 * Holds a message link's id, URL, text and link data; every property is optional, mutable and
 * defaults to null.
 */
package com.galvedex.satellite.model.moshi.listingConversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageLink(
    @Json(name = "linkId")
    var linkId: LinkID? = null,
    @Json(name = "url")
    var url: String? = null,
    @Json(name = "text")
    var text: String? = null,
    @Json(name = "linkData")
    var linkData: String? = null
)
