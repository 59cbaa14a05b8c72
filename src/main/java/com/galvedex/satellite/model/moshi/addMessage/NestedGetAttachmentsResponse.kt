/*
 * Pairs a conversationId string with a list of NestedAttachments read from the "messages" key, and
 * Moshi codegen supplies its adapter.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NestedGetAttachmentsResponse(
    @param:Json(name = "conversationId")
    @property:Json(name = "conversationId")
    var conversationId: String,
    @param:Json(name = "messages")
    @property:Json(name = "messages")
    var messages: List<NestedAttachments>
)
