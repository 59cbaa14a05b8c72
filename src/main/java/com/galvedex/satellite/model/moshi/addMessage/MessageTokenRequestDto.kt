/*
 * Request body that sends a list of token strings under "messageTokens". The list is required and
 * cannot be null.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageTokenRequestDto(
        @Json(name = "messageTokens")
        var messageTokens: List<String>
)
