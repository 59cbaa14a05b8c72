/*
 * Models a Moshi-decoded response with a success flag, an optional error and an HTTP status, and
 * flattens every attachment nested under its conversations' messages into one list.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.galvedex.satellite.data.local.Attachment

@JsonClass(generateAdapter = true)
data class GetAllResponse(
    @Json(name = "response")
    var response: NestedGetAllResponse,
    @Json(name = "success")
    var success: Boolean,
    @Json(name = "error")
    var error: NestedError?,
    @Json(name = "httpStatus")
    var httpStatus: Int
) {

    fun processedAttachments(): List<Attachment> {
        val listAttachments = mutableListOf<Attachment>()
        for (conversation in response.conversations) {
            for (message in conversation.conversation) {
                for (attachment in message.attachments) {
                    // copy leaves the decoded attachment unchanged and returns one stamped with
                    // the enclosing conversation and message ids.
                    listAttachments.add(
                        attachment.copy(
                            conversationId = conversation.conversationId,
                            messageId = message.messageId
                        )
                    )
                }
            }
        }
        // Order follows conversations, then messages, then attachments; the list is empty if none
        // exist.
        return listAttachments
    }
}
