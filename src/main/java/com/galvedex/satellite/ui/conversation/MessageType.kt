package com.galvedex.satellite.ui.conversation

/**
 * Enum class representing different types of messages
 * @param value String representation of the message type
 */
@kotlin.Suppress("EnumEntryName")
internal enum class MessageType(val value: kotlin.String) {
    /**
     * These strings are compared with ConversationMessage.messageType in toViewType.
     */
    LISTING_MESSAGE("listingMessage"),
    NOT_USING_CHAT("notUsingChat")
}
