/*
 * Wraps an add-message reply: required conversation, success flag and HTTP status, plus a nullable
 * error, parsed through Moshi.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddMessageResponse(
    @Json(name = "response") var response: NestedConversation,
    @Json(name = "success") var success: Boolean,
    @Json(name = "error") var error: NestedError?,
    @Json(name = "httpStatus") var httpStatus: Int
)
