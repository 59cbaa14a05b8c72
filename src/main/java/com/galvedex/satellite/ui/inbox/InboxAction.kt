/*
 * Sealed set of user events the inbox UI reports through one callback; conversation events carry
 * the conversation id, while the others are singletons with no payload.
 */
package com.galvedex.satellite.ui.inbox

sealed class InboxAction {
    data class ConversationClicked(val conversationId: String) : InboxAction()
    data class ArchiveConversationClicked(val conversationId: String) : InboxAction()
    data class UnarchiveConversationClicked(val conversationId: String) : InboxAction()
    data class ReportedConversationClicked(val conversationId: String) : InboxAction()
    data object EmptyCtaClicked : InboxAction()
    data object NavigationIconClicked : InboxAction()
    data object ClearSnackBarMessage : InboxAction()
    data object PullToRefresh : InboxAction()
}
