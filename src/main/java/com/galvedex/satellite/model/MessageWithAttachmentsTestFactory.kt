/*
 * Builds MessageWithAttachments fixtures that pair a ConversationMessage with attachment lists
 * from AttachmentTestFactory. The left fixtures are not owned by the user and carry a landlord
 * name. The right fixture is owned by the user, has a later timestamp and carries the seven-image
 * list. The private base() sets the conversation and listing ids that every fixture shares.
 */
package com.galvedex.satellite.model

import com.galvedex.satellite.data.local.ConversationMessage
import com.galvedex.satellite.data.local.MessageWithAttachments

/**
 * The later value is 96405955 greater than the other, so the right message orders after both left
 * messages when sorted by messageDate.
 */
private const val SAMPLE_MESSAGE_LATER_TIME = 1721179162000L
private const val SAMPLE_MESSAGE_TIME = 1721082756045L

object MessageWithAttachmentsTestFactory {
    /**
     * messageId comes from the hashCode of a new Any, so ids usually differ between calls, though
     * hash codes are not guaranteed to be unique.
     */
    private fun base() = ConversationMessage(
        messageId = Any().hashCode().toString(),
        senderName = "First Middle Last",
        conversationId = "fakeConversationId",
        listingAlias = "fakeListingAlias",
    )

    /**
     * Uses the incomplete image, which has no fileType or previewUrl, to cover an attachment that
     * cannot be shown as an image.
     */
    fun getLeftIncompleteAttachment() = MessageWithAttachments(
        message = base().apply {
            isMessageOwner = false
            message = "Test"
            messageDate = SAMPLE_MESSAGE_TIME
            landlordName = "John Doe"
        },
        attachments = listOf(AttachmentTestFactory.baseIncompleteImage()),
    )

    fun getLeftMessage() = MessageWithAttachments(
        message = base().apply {
            isMessageOwner = false
            message =
                "The 780 Cedar Ln property you inquired about is no longer available. Thank you for your interest."
            messageDate = SAMPLE_MESSAGE_TIME
            landlordName = "John Doe"
            address = "12 Birch Rd"
        },
        attachments = AttachmentTestFactory.getSingleImage(),
    )

    fun getRightMessage() = MessageWithAttachments(
        message = base().apply {
            isMessageOwner = true
            message = "I'm interested in your property."
            messageDate = SAMPLE_MESSAGE_LATER_TIME
        },
        attachments = AttachmentTestFactory.getMultipleImages(),
    )
}
