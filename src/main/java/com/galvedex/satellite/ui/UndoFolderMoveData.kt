package com.galvedex.satellite.ui

import com.galvedex.satellite.ui.inbox.FolderMode
import com.galvedex.satellite.ui.inbox.InboxAction2

data class UndoFolderMoveData(
    val folderMode: FolderMode,
    val allowsUndo: Boolean = true
) {
    /**
     * Returns the action that moves the conversation back into folderMode (INBOX means unarchive),
     * or null when undo is not allowed.
     */
    fun toConversationMove(conversationId: String): InboxAction2? {
        if (!allowsUndo) return null
        return when (folderMode) {
            FolderMode.INBOX -> InboxAction2.UnarchiveAction(messageId = conversationId)
            FolderMode.ARCHIVED -> InboxAction2.ArchiveAction(messageId = conversationId)
            FolderMode.REPORTED -> InboxAction2.ReportedAction(messageId = conversationId)
        }
    }
}
