/*
 * Holds shared composable lambdas for the conversation screen: one turns snackbar data into a
 * styled snackbar, and one shows loading dots as a lazy list item.
 */
package com.galvedex.satellite.ui.conversation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import com.galvedex.satellite.ui.inbox.InboxSnackbarVisuals
import ui.snackbar.StyledSnackbar

internal object ConversationScreenContentSingletons {
    // Only snackbars carrying inbox visuals are rendered.
    val snackbarContent: @Composable (SnackbarData) -> Unit = { data ->
        val inboxVisuals = data.visuals as? InboxSnackbarVisuals
        if (inboxVisuals != null) {
            // The action click only dismisses the snackbar. The action text comes from the
            // visuals' action label, which may be null.
            StyledSnackbar(
                snackbarType = inboxVisuals.snackbarType,
                message = inboxVisuals.message,
                actionText = data.visuals.actionLabel,
                onActionClick = {
                    data.dismiss()
                },
            )
        }
    }

    val loadingItem: @Composable LazyItemScope.() -> Unit = {
        WebSocketLoadingDots()
    }
}
