/*
 * Holds composable lambdas for the inbox: one draws snackbars, and two fill InboxContent with
 * fixed state for previews. The snackbar lambda casts the visuals to InboxSnackbarVisuals and
 * draws StyledSnackbar only when the cast succeeds, so visuals of any other type render nothing.
 * Both preview lambdas pass an event handler that ignores every event.
 */
package com.galvedex.satellite.ui.inbox

import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import ui.snackbar.StyledSnackbar
import com.galvedex.satellite.data.local.ChatMessage
import com.galvedex.satellite.model.Result

/**
 * Shows inbox snackbars in the styled form; other snackbar visuals are not shown.
 */
internal val inboxSnackbar: @Composable (SnackbarData) -> Unit = { data ->
    val visuals = data.visuals as? InboxSnackbarVisuals
    if (visuals != null) {
        // The visuals' message serves as both text and content description, and dismissing calls
        // data.dismiss so the snackbar host can take it down.
        StyledSnackbar(
            title = visuals.title,
            type = visuals.type,
            contentDescription = data.visuals.message,
            message = data.visuals.message,
            onDismiss = { data.dismiss() }
        )
    }
}

/**
 * Inbox with a single conversation, for previews.
 */
internal val inboxPreviewContent: @Composable () -> Unit = {
    Surface {
        // The positional arguments after Result.Finished differ from the empty preview only in the
        // third, which is true here.
        InboxContent(
            uiState = InboxUiState(
                listOf(
                    ChatMessage(
                        id = "",
                        lastMessage = "test message",
                        lastMessageTime = 1712055129285L,
                        senderId = "",
                        propertyId = "",
                        address = "742 Maple Ave",
                        isUnread = true,
                        photoUrl = "https://www.gstatic.com/webp/gallery/1.jpg",
                        displayName = "Jordan Lee"
                    )
                ),
                Result.Finished,
                true,
                false,
                false,
                null,
                null
            ),
            onEvent = {}
        )
    }
}

/**
 * Inbox without conversations, for previews.
 */
internal val emptyInboxPreviewContent: @Composable () -> Unit = {
    Surface {
        // An empty list with a finished result is the input for the no-conversations layout.
        InboxContent(
            uiState = InboxUiState(emptyList(), Result.Finished, false, false, false, null, null),
            onEvent = {}
        )
    }
}
