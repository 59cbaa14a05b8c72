/*
 * Request body naming a conversation and the attachments to delete from it. Only listingAlias may
 * be null or absent when read, and every field is mutable.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultiBrandSupportConversationAttachmentRequest(
    @Json(name = "conversationId")
    var conversationId: String,
    @Json(name = "listingAlias")
    var listingAlias: String?,
    @Json(name = "attachmentsToBeDeleted")
    var attachmentsToBeDeleted : List<NestedAttachment>

)
