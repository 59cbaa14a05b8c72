/*
 * Holds a list of conversations and the boolean read from "hasNextPage", and all properties are
 * var, so they can change after parsing.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NestedGetLatestResponse(
    @param:Json(name = "conversations")
    @property:Json(name = "conversations")
    var conversations: List<NestedConversation>,
    @param:Json(name = "hasNextPage")
    @property:Json(name = "hasNextPage")
    var hasNextPage: Boolean
)
