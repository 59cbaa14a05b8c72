package com.galvedex.satellite.ui.conversation

/**
 * Enum class representing different types of message views in the UI
 */
internal enum class MessageViewType {
    /**
     * MESSAGE is the fallback view type chosen by toViewType.
     */
    MESSAGE,
    SYSTEM,
    CENTER,
    NOT_USING_CHAT,
}
