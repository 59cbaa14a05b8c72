package com.galvedex.satellite.model.moshi.conversationCount

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A Kotlin data class representing the response from the ConversationsCount.
 * This data class allows deserialization of JSON responses from the ConversationsCount API
 * using the Moshi library with code generation enabled.
 *
 * @param response An object of type [ConversationsCountResponse]
 * @param success A [Boolean] value indicating a successful API call.
 * @param httpStatus A [Long] value indicating the HTTP status of the API call.
 */
@JsonClass(generateAdapter = true)
data class ConversationsCount(
    @Json(name = "response")
    var response: ConversationsCountResponse? = null,
    @Json(name = "success")
    var success: Boolean? = null,
    @Json(name = "httpStatus")
    var httpStatus: Long? = null,
)
