package snackbar

import com.galvedex.satellite.ui.inbox.InboxSnackbarAction

/**
 * Shows the result of a conversation folder move; the inbox screen installs one in
 * Satellite.documentStore. A non-null action offers undo.
 */
interface UndoSnackbarController {
    fun onConversationMoved(message: String, isSuccess: Boolean, actionType: InboxSnackbarAction?)

    fun show(message: String, isSuccess: Boolean, actionType: InboxSnackbarAction?) =
        onConversationMoved(message, isSuccess, actionType)
}
