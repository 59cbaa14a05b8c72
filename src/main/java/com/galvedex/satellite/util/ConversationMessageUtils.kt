package com.galvedex.satellite.util

import android.content.Context
import com.galvedex.satellite.R
import satellite.Satellite
import com.galvedex.satellite.data.local.ConversationMessage
import com.galvedex.satellite.data.local.PricingDisplay
import com.galvedex.satellite.model.moshi.addMessage.NestedConversation
import com.galvedex.satellite.model.moshi.addMessage.NestedMessage
import com.galvedex.satellite.ui.conversation.AiAutoResponseType
import com.galvedex.satellite.ui.conversation.MessageType
import com.galvedex.satellite.ui.conversation.TourSchedulingMessageType

/**
 * Extension function to convert a [NestedMessage] to a [ConversationMessage] for local persistence.
 *
 * @param conversation The parent [NestedConversation] this message belongs to.
 * @return A [ConversationMessage] with all fields mapped from both the message and conversation.
 */
fun NestedMessage.toLocalMessage(conversation: NestedConversation): ConversationMessage {
    // Conversation-level fields are copied onto every message row, so each row can be shown
    // without a separate conversation lookup.
    return ConversationMessage(
        messageId = this.messageId,
        conversationId = this.conversationId,
        senderName = this.senderName,
        senderEmail = this.senderEmail,
        isMessageOwner = this.isMessageOwner,
        message = this.message,
        messageDate = this.messageDateMs,
        messageType = this.messageType,
        // Conversation-level fields
        listingAlias = conversation.listingAlias ?: "",
        isApplicationEnabledByLandlord = conversation.isApplicationEnabledByLandlord,
        lastReadTimestampMs = conversation.lastReadTimestampMs,
        address = conversation.address,
        isActive = conversation.isActive,
        photoUrl = conversation.photoUrl,
        rentalPrice = conversation.pricing,
        beds = conversation.beds,
        numBathroomsLow = conversation.numBathroomsLow,
        numBathroomsHigh = conversation.numBathroomsHigh,
        landlordName = conversation.landlordName,
        isMultifamily = conversation.isMultifamily,
        landlordPhoneNumber = conversation.landlordPhoneNumber,
        hasUnreadMessage = conversation.hasUnreadMessage,
        // Message-level rich link fields
        uiTreatmentType = this.uiTreatmentType,
        messageLinkId = this.messageLink?.linkId,
        messageLinkLinkData = this.messageLink?.linkData,
        messageLinkText = this.messageLink?.text,
        messageLinkUrl = this.messageLink?.url,
        title = this.title,
        isArchived = conversation.status.isArchived,
        isSpam = conversation.status.isSpam,
        squareFeetLow = conversation.squareFeetLow,
        squareFeetHigh = conversation.squareFeetHigh,
        applicationId = conversation.application?.applicationId,
        isApplicationsAllowed = conversation.application?.isApplicationsAllowed,
        applicationAlreadySentToRenter = conversation.application?.applicationAlreadySentToRenter,
        containsApplication = conversation.application != null,
        hasRequestedToApply = conversation.application?.hasRequestedToApply,
        mostRecentMessageTimestampMs = conversation.mostRecentMessageTimestampMs,
        aiAutoResponseType = this.aiAutoResponseType,
        isConversationBlockedByZillow = conversation.isConversationBlockedByZillow,
        eliseAIDisclaimer = conversation.disclaimers?.ai,
        pricingDisplay = when (conversation.pricingDisplay) {
            "TOTAL_PRICE" -> PricingDisplay.TOTAL_PRICE
            "FEES_MAY_APPLY" -> PricingDisplay.FEES_MAY_APPLY
            else -> PricingDisplay.LEGACY
        }
    )
}

/**
 * Retrieves the current caller's location (file name, method name, and line number) from the stack trace.
 *
 * @return A formatted string in the format "FileName.methodName:lineNumber", or an empty string
 *         if the stack trace is insufficient.
 */
fun currentCallerLocation(): String {
    // Index 3 is taken as the caller of this function; the lower frames belong to the stack
    // capture and to this function. A frame without file info gives "null" as its file name.
    Thread.currentThread().stackTrace.let {
        if (it.size > 3) {
            val e = it[3]
            return e.fileName + "." + e.methodName + ":" + e.lineNumber
        }
    }
    return ""
}

/**
 * Gets the display name for this conversation message.
 * Uses senderName if available, otherwise falls back to current user or landlord names.
 *
 * @param context The context to use for string resource lookups
 * @return The display name for the message sender
 */
fun ConversationMessage.getSenderDisplayName(context: Context): String {
    val senderName = this.senderName
    // Precedence: explicit sender name, then the localized "you" label for the owner, then the
    // landlord name, else an empty string.
    return if (senderName != null) {
        senderName
    } else if (this.isMessageOwner) {
        context.getString(R.string.rh_chat_message_bubble_you)
    } else {
        this.landlordName ?: ""
    }
}

/**
 * Checks if this message is from EliseAI based on the aiAutoResponseType.
 *
 * @return True if this message is from EliseAI, false otherwise
 */
fun ConversationMessage.isEliseAiMessage(): Boolean {
    // Compared case-insensitively; a null type is never an AI message.
    return aiAutoResponseType?.equals(AiAutoResponseType.ELISE_AI.getValue(), ignoreCase = true) == true
}

/**
 * Determines if the chat is unavailable for the given conversation message.
 * 
 * @return True if messageType is NOT_USING_CHAT or the conversation is blocked by Zillow.
 */
fun ConversationMessage.isChatUnavailable(): Boolean {
    // A null block flag counts as not blocked.
    return messageType == MessageType.NOT_USING_CHAT.value ||
        isConversationBlockedByZillow == true
}

/**
 * Checks if this message is a tour scheduling-related message.
 *
 * @return True if the message is a tour scheduling message, false otherwise.
 */
fun ConversationMessage.isTourSchedulingMessage(): Boolean {
    return isTourSchedulingType(messageType ?: "")
}

/**
 * Helper function to determine if a given string is a valid tour scheduling type.
 *
 * @param type The string representation of the message type.
 * @return True if the given type matches any of the tour scheduling message types, false otherwise.
 */
fun isTourSchedulingType(type: String): Boolean {
    // The set is rebuilt on every call.
    return TourSchedulingMessageType.entries.map { it.value }.toSet().contains(type)
}

/**
 * Utility functions for logging
 */

fun logLong(tag: String?, message: String?) {
    if (message == null || tag == null) {
        return
    }
    logChunked(tag, message,0)
}

/** Tag of the library's log lines. */
val logTag: String = "Satellite"

fun logTag(): String = logTag

/** Writes the line to the device log at once, unlike logLong. */
fun forceLog(tag: String?, message: String?) {
    android.util.Log.d(tag, message ?: return)
}

fun logToRemote(tag: String?, message: String?) {
    if (message == null || tag == null) {
        return
    }
    // Does nothing when no crash listener is registered.
    Satellite.crashInterfaceListener?.log(tag, message)
}

/** The same, called on the tag. */
@JvmName("logToRemoteOnTag")
fun String.logToRemote(message: String?) = logToRemote(this, message)

/**
 * Walks the message in 100-character steps: each call drops the first 100 characters and recurses.
 * A message of at most 100 characters returns at once; 250 characters takes three calls (250, 150,
 * 50), stopping once at most 100 remain.
 */
fun logChunked(tag: String, message: String, line: Int) {
    val defaultLineSize = 100
    var splitIndex = defaultLineSize
    if (message.length <= defaultLineSize && line <= 0) { //dont waste time on the sub common size
        return
    } else if (line == 0) {
        val firstSplit = message.substring(0, defaultLineSize)
    } else if (message.length > defaultLineSize) {
        splitIndex = message.length.coerceAtMost(defaultLineSize)
        val split = message.substring(0, splitIndex)
    } else {
        return  //lastSplit was below 100 and end reached
    }
    val nextSplit = message.substring(splitIndex)
    logChunked(tag, nextSplit, line+1)
}
