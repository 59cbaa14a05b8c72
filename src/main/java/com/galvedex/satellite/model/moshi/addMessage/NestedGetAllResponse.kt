/*
 * Holds one page of conversations and an integer count read from "pageConversationCount", and
 * Moshi codegen provides its adapter.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NestedGetAllResponse(
    @param:Json(name = "conversations")
    @property:Json(name = "conversations")
    var conversations: List<NestedConversation>,
    @param:Json(name = "pageConversationCount")
    @property:Json(name = "pageConversationCount")
    var pageConversationCount: Int
)
