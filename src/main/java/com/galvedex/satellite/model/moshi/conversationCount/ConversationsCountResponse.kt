package com.galvedex.satellite.model.moshi.conversationCount

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A Kotlin data class representing the response data from the ConversationsCount.
 * This data class allows deserialization of JSON responses from the ConversationsCount API
 * using the Moshi library with code generation enabled.
 *
 * @param unreadCount total number of unread conversations for the current user
 * @param notRepliedToCount total number of unreplied conversations for the current user
 * @param totalConversationsCount total number of conversations for the current user
 * @param buildingCache Indicates if the api is caching the current user data or not.
 */
@JsonClass(generateAdapter = true)
data class ConversationsCountResponse(
    @Json(name = "unreadCount")
    var unreadCount: Int? = null,
    @Json(name = "notRepliedToCount")
    var notRepliedToCount: Int? = null,
    @Json(name = "totalConversationsCount")
    var totalConversationsCount: Int? = null,
    @Json(name = "buildingCache")
    var buildingCache: Boolean? = null,
)
