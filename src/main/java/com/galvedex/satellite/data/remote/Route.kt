/*
 * Screen destinations: the inbox, or one conversation identified by id.
 */
package com.galvedex.satellite.data.remote

sealed class Route {
    data object InboxRoute : Route()
    data class ConversationRoute(
        val conversationId: String,
    ) : Route()
}
