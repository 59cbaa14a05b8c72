package com.galvedex.satellite.data.remote

/**
 * Sealed, so a when over Route must handle every destination.
 */
sealed class Route {
    data object Inbox : Route()
    data class Conversation(
        val conversationId: String,
    ) : Route()
}
