/*
 * Builds ConversationMessage fixtures for conversation UI states: an AI auto-reply, archived,
 * inbox and reported messages, a not-using-chat notice, null sender names and system messages.
 * Each function starts from a new base() message and overrides only the fields that set its case,
 * so other fields keep base()'s values. Enum-like types are stored through their value properties,
 * not as the enum constants.
 */
package com.galvedex.satellite.model

import com.galvedex.satellite.ui.conversation.AiAutoResponseType
import com.galvedex.satellite.ui.conversation.MessageType
import com.galvedex.satellite.ui.conversation.UiTreatmentType

object MessageTestFactory {

    /**
     * Pairs the listing message type with the ELISE_AI auto-response type and low-priority
     * treatment.
     */
    fun eliseAiMessage() = base().apply {
        senderName = "Powered by Elise AI"
        uiTreatmentType = UiTreatmentType.LOW_PRIORITY.value
        message = "I am a robot"
        messageType = MessageType.LISTING_MESSAGE.value
        aiAutoResponseType = AiAutoResponseType.ELISE_AI.value
    }

    fun getArchivedMessage() = base().apply {
        isArchived = true
    }

    /**
     * Sets isArchived and isSpam to false explicitly, so this fixture does not depend on base()'s
     * defaults for those flags.
     */
    fun getInboxMessage() = base().apply {
        isArchived = false
        isSpam = false
        landlordPhoneNumber = "206-555-5555"
    }

    fun getNotUsingChat() = base().apply {
        messageType = MessageType.NOT_USING_CHAT.value
        message = "I'm interested in your property."
        senderName = "Rentwise"
        landlordName = "Sam T Parker"
    }

    /**
     * This fixture and the next differ only in isMessageOwner and landlordName; both leave
     * senderName null.
     */
    fun getNullSenderName() = base().apply {
        messageType = MessageType.LISTING_MESSAGE.value
        message = "no name showing"
        senderName = null
        isMessageOwner = true
    }

    fun getNullSenderNameForLandlord() = base().apply {
        messageType = MessageType.LISTING_MESSAGE.value
        message = "no name showing"
        senderName = null
        isMessageOwner = false
        landlordName = "test name"
    }

    fun getReportedMessage() = base().apply {
        isSpam = true
    }

    /**
     * Differs from getSystemMessageWithoutLinkText mainly by setting messageLinkText; both use
     * HIGH_PRIORITY treatment with a title.
     */
    fun getSystemMessage() = base().apply {
        uiTreatmentType = UiTreatmentType.HIGH_PRIORITY.value
        messageLinkText = "View renter dashboard"
        title = "Application submitted"
        message =
            "Congratulations, you submitted your application! Did you know your Rentwise application gives you 30 days to apply to any listing that accepts Rentwise applications?"
    }

    fun getSystemMessageWithoutLinkText() = base().apply {
        uiTreatmentType = UiTreatmentType.HIGH_PRIORITY.value
        title = "Application approved"
        message =
            "Great news! The rental manager has approved your application. They should reach out with next steps soon."
    }
}
