/*
 * Turns a folder mode into the snackbar action offered after a conversation moves, or into nothing
 * when undo is off.
 */
package com.galvedex.satellite.ui

import com.galvedex.satellite.ui.inbox.FolderMode
import com.galvedex.satellite.ui.inbox.InboxSnackbarAction

data class UndoFolderMoveData(
    val folderMode: FolderMode,
    val allowsUndo: Boolean = true
) {
    /**
     * Returns null when allowsUndo is false. INBOX yields UnarchiveAction, ARCHIVED yields
     * ArchiveAction and REPORTED yields ReportedAction, each carrying the given conversation id as
     * its messageId.
     */
    fun toConversationMove(conversationId: String): InboxSnackbarAction? {
        if (!allowsUndo) return null
        return when (folderMode) {
            FolderMode.INBOX -> InboxSnackbarAction.UnarchiveAction(messageId = conversationId)
            FolderMode.ARCHIVED -> InboxSnackbarAction.ArchiveAction(messageId = conversationId)
            FolderMode.REPORTED -> InboxSnackbarAction.ReportedAction(messageId = conversationId)
        }
    }
}
