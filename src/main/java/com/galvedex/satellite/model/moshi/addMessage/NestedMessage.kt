/*
 * Holds one message record read from JSON through a generated Moshi adapter, with the last four
 * fields optional and set to null when absent. flatten copies the message's id onto each of its
 * attachments and returns that same list, so the attachments can be handled apart from the message
 * while still pointing back to it.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.galvedex.satellite.data.local.Attachment
import com.galvedex.satellite.model.moshi.listingConversation.MessageLink

@JsonClass(generateAdapter = true)
data class NestedMessage(
    @Json(name = "messageId") var messageId: String,
    @Json(name = "conversationId") var conversationId : String,
    @Json(name = "senderName") var senderName: String?,
    @Json(name = "senderEmail") var senderEmail: String?,
    @Json(name = "isMessageOwner") var isMessageOwner: Boolean,
    @Json(name = "message") var message: String?,
    @Json(name = "messageDateMs") var messageDateMs: Long,
    @Json(name = "messageType") var messageType: String,
    @Json(name = "attachments") var attachments: List<Attachment>,
    @Json(name = "uiTreatmentType") var uiTreatmentType: String? = null,
    @Json(name = "messageLink") var messageLink: MessageLink? = null,
    @Json(name = "title") var title: String? = null,
    @Json(name = "aiAutoResponseType") var aiAutoResponseType: String? = null
) {

    fun flatten(): List<Attachment> {
        // all attachments should have a nested message id regardless of type.
        for (attachment in attachments) {
            // This changes the attachment objects in place, and the list returned is the
            // attachments property itself, so callers see the new ids through both; an empty list
            // comes back unchanged.
            attachment.messageId = messageId
        }
        return attachments
    }
}
