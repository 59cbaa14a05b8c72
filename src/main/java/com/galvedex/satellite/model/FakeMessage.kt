/*
 * Builds sample chat messages, attachments and a bottom bar state for previews and tests. Every
 * property is a getter, so each read creates new objects from base() and the attachment builders.
 * The message variants differ only in the flags and text they set on that base.
 */
package com.galvedex.satellite.model

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.galvedex.satellite.data.local.Attachment
import com.galvedex.satellite.data.local.ChatMessage
import com.galvedex.satellite.data.local.MessageWithAttachments
import com.galvedex.satellite.ui.conversation.BottomBarState
import com.galvedex.satellite.ui.conversation.MessageType
import com.galvedex.satellite.ui.conversation.UiTreatmentType

import resources.Drawables

/**
 * These values are assigned to timestamp fields; the third is numerically lower than the other
 * two, so sorting by timestamp puts centerMessage before the others.
 */
private const val SAMPLE_MESSAGE_TIME = 1721082756045
private const val SAMPLE_MESSAGE_LATER_TIME = 1721179162000
private const val SAMPLE_MESSAGE_3RD_TIME = 1713761425482

object FakeMessage {
    private fun base(): ChatMessage {
        // The id is the hash code of a newly created object, so ids usually differ between calls.
        val id = Any().hashCode().toString()
        val senderName = "First Middle Last"
        return ChatMessage(
            id,
            senderName,
            conversationId = "fakeConversationId",
            listingAlias = "fakeListingAlias"
        )
    }

    /**
     * The url is empty and only the preview URL refers to the image.
     */
    private fun baseImage(previewUrl: String): Attachment {
        return Attachment(
            url = "",
            contentType = "image/jpeg",
            previewUrl = previewUrl
        )
    }

    /**
     * Has no content type and no preview, with previewType marked incomplete.
     */
    private fun baseIncompleteImage(): Attachment {
        return Attachment(
            url = "",
            previewType = "incomplete",
            contentType = null,
            previewUrl = null
        )
    }

    /**
     * Declares 1,000,000 bytes; baseTxt declares 100.
     */
    private fun basePdf(): Attachment {
        return Attachment(
            url = "",
            fileName = "test.pdf",
            fileSizeBytes = 1000000,
            contentType = "application/pdf"
        )
    }

    private fun baseTxt(): Attachment {
        return Attachment(
            url = "",
            fileName = "sample.txt",
            fileSizeBytes = 100,
            contentType = "text/plain",
        )
    }

    /**
     * Listing details such as price, beds and square footage are all set as strings.
     */
    val property: ChatMessage get() = base().apply {
        price = "$1,690+"
        photoUrl = "https://photos.example/listingPhoto/sample_thumb.jpg"
        bathrooms = "2.0"
        bedrooms = "1.0"
        squareFeet = "1228"
        listingId = "511"
        bedroomRange = "Studio to 3 beds"
        address = "200 Sample Ave, Anytown, ST 00000"
    }

    /**
     * Explicitly neither archived nor reported, unlike the two variants that follow.
     */
    val inboxMessage: ChatMessage get() = base().apply {
        isArchived = false
        isReported = false
        phoneNumber = "206-555-5555"
    }

    val reportedMessage: ChatMessage get() = base().apply {
        isReported = true
    }

    val archivedMessage: ChatMessage get() = base().apply {
        isArchived = true
    }

    /**
     * An outgoing message whose status is "Failed".
     */
    val failedSendMessage: ChatMessage get() = base().apply {
        isOutgoing = true
        status = "Failed"
    }

    /**
     * An incoming message with a single image attachment.
     */
    val leftMessage: MessageWithAttachments
        get() = MessageWithAttachments(
            base().apply {
                isOutgoing = false
                text = "The 100 Example Street property you inquired about is no longer available. Thank you for your interest."
                timestamp = SAMPLE_MESSAGE_TIME
                senderName = "John Doe"
            },
            singleImage
        )

    /**
     * An incoming message whose only attachment has no content type or preview.
     */
    val leftIncompleteAttachment: MessageWithAttachments
        get() = MessageWithAttachments(
            base().apply {
                isOutgoing = false
                text = "Test"
                timestamp = SAMPLE_MESSAGE_TIME
                senderName = "John Doe"
            },
            listOf(baseIncompleteImage())
        )

    /**
     * An outgoing message with seven image attachments and a larger timestamp than leftMessage.
     */
    val rightMessage: MessageWithAttachments
        get() = MessageWithAttachments(
            base().apply {
                isOutgoing = true
                text = "I'm interested in your property."
                timestamp = SAMPLE_MESSAGE_LATER_TIME
            },
            multipleImages
        )

    /**
     * High-priority treatment with both link text and a link URL.
     */
    val centerMessage: ChatMessage get() = base().apply {
        treatmentType = UiTreatmentType.HIGH_PRIORITY.value
        linkText = "See all contacted properties"
        text = "You have withdrawn your application from this property."
        timestamp = SAMPLE_MESSAGE_3RD_TIME
        linkUrl = "https://www.rentals.example/renting"
    }

    /**
     * Has link text and a title, but no linkUrl is set.
     */
    val systemMessage: ChatMessage get() = base().apply {
        treatmentType = UiTreatmentType.HIGH_PRIORITY.value
        linkText = "View renter dashboard"
        title = "Application submitted"
        text = "Congratulations, you submitted your application! Did you know your ExampleRentals application gives you 30 days to apply to any listing that accepts ExampleRentals applications?"
    }

    /**
     * High-priority treatment with only a title and text.
     */
    val systemMessageWithoutLinkText: ChatMessage get() = base().apply {
        treatmentType = UiTreatmentType.HIGH_PRIORITY.value
        title = "Application approved"
        text =
            "Great news! The rental manager has approved your application. They should reach out with next steps soon."
    }

    /**
     * Marked through messageType rather than treatmentType.
     */
    val notUsingChat: ChatMessage get() = base().apply {
        messageType = MessageType.NOT_USING_CHAT.value
        text = "You have canceled your tour."
        senderName = "John Doe"
    }

    val singleImage get() = listOf(baseImage("https://images.dog.ceo/breeds/terrier-cairn/n02096177_244.jpg"))

    val multipleImages
        get() = listOf(
            baseImage("https://images.dog.ceo/breeds/papillon/n02086910_2240.jpg"),
            baseImage("https://images.dog.ceo/breeds/spaniel-blenheim/n02086646_4077.jpg"),
            baseImage("https://images.dog.ceo/breeds/newfoundland/n02111277_4292.jpg"),
            baseImage("https://images.dog.ceo/breeds/labrador/n02099712_5338.jpg"),
            baseImage("https://images.dog.ceo/breeds/retriever-golden/n02099601_2536.jpg"),
            baseImage("https://images.dog.ceo/breeds/bullterrier-staffordshire/n02093256_5647.jpg"),
            baseImage("https://images.dog.ceo/breeds/mastiff-bull/n02108422_683.jpg")
        )

    val singleImageAndFile
        get() = listOf(
            baseImage("https://images.dog.ceo/breeds/retriever-golden/n02099601_2536.jpg"),
            basePdf()
        )

    /**
     * A mutable list holding the text file first, followed by the seven images from
     * multipleImages, eight entries in all.
     */
    val multiImagesAndFile
        get() = mutableListOf(
            baseTxt(),
        ).apply {
            addAll(multipleImages)
        }

    val singlePdf
        get() = basePdf()

    val singleTxt
        get() = baseTxt()

    /**
     * A subscribed, idle state with rich text allowed and 0.85 of the input still remaining.
     */
    fun getBottomBarState(context: Context) = BottomBarState(
        isSubscribed = true,
        allowRichTextFormatting = true,
        isSending = false,
        initialAttachmentFileUris = SnapshotStateList<Uri>().apply {
            // Builds an android.resource URI from the app's package name and a drawable resource
            // id, so the preview starts with one attachment.
            add(Uri.parse("android.resource://${context.packageName}/${Drawables.sampleImage}"))
        },
        remainingInputPercentage = .85f
    )
}
