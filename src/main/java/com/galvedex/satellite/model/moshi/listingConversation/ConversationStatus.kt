/*
 * Holds four nullable status flags, each starting as null and bound by @Json to a JSON key of the
 * same name, with a generated Moshi adapter requested.
 */
package com.galvedex.satellite.model.moshi.listingConversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ConversationStatus {
    @Json(name = "isArchived")
    var isArchived: Boolean? = null

    @Json(name = "isSpam")
    var isSpam: Boolean? = null

    @Json(name = "isScheduled")
    var isScheduled: Boolean? = null

    @Json(name = "isInvitedToApply")
    var isInvitedToApply: Boolean? = null
}
