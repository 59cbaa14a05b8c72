/*
 * Defines the closed set of conversation-level user actions as a sealed hierarchy, so a `when`
 * over ConversationActionEvent must handle every case.
 */
package com.galvedex.satellite.ui.conversation

import com.galvedex.satellite.ui.inbox.FolderMode

sealed class ConversationActionEvent {
    data object CallClicked : ConversationActionEvent()
    /**
     * The inbox, archive and reported-confirm events carry a FolderMode, while the other events
     * have no payload.
     */
    data class MoveToInboxClicked(val folderMode: FolderMode) : ConversationActionEvent()
    data class MoveToArchiveClicked(val folderMode: FolderMode) : ConversationActionEvent()
    data class ReportedPositiveButtonClicked(val folderMode: FolderMode) : ConversationActionEvent()
    data object RequestToApplyClicked : ConversationActionEvent()
    data object ApplyNowClicked : ConversationActionEvent()
    data object ViewApplicationClicked : ConversationActionEvent()
    data object MoveToReportedClicked : ConversationActionEvent()
}
