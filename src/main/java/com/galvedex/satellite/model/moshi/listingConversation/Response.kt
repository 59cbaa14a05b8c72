/*
 * Data holder for a conversation-listing JSON response, mapped key by key through Moshi's
 * generated adapter.
 */
package com.galvedex.satellite.model.moshi.listingConversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is mutable and nullable; the defaults (empty list, false, null) apply only when
 * the generated adapter finds a key absent.
 */
@JsonClass(generateAdapter = true)
data class Response(
        @Json(name = "conversations") var conversations: List<Conversation>? = arrayListOf(),

        @Json(name = "queryFullConversationCount") var queryFullConversationCount: Long? = null,

        @Json(name = "queryFullMessageCount") var queryFullMessageCount: Long? = null,

        @Json(name = "pageConversationCount") var pageConversationCount: Long? = null,

        @Json(name = "hasNextPage") var hasNextPage: Boolean? = false,

        @Json(name = "pageStartIndex") var pageStartIndex: Long? = null)
