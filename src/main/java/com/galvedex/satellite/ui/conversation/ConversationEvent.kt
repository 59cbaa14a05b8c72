/*
 * Defines the one-time events a conversation screen can emit, currently only a dismissal.
 */
package com.galvedex.satellite.ui.conversation

internal sealed class ConversationEvent {
    data object DismissScreen : ConversationEvent()
}
