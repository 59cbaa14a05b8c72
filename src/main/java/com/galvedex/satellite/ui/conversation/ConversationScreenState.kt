/*
 * Snapshot of what the conversation screen renders, from the syndication link and snackbar to the
 * bottom bar and the paged message list. As a data class it supports equality and copy.
 */
package com.galvedex.satellite.ui.conversation

import androidx.paging.compose.LazyPagingItems
import com.galvedex.android.constellation.lib.compose.m3.snackbar.SnackbarType
import com.galvedex.satellite.data.local.ConversationMessage
import com.galvedex.satellite.data.local.MessageWithAttachments

/**
 * websocketLoading and isUserOrOtherMessage default to false, so callers may omit them.
 */
data class ConversationScreenState(
    val syndicationUrl: String?,
    val userMetadata: ConversationMessage?,
    val hasVisitedAddAttachment: Boolean,
    val snackbarMessage: String?,
    val snackbarType: SnackbarType?,
    val bottomBarState: MessageBottomBarState,
    val messageItems: LazyPagingItems<MessageWithAttachments>,
    val websocketLoading: Boolean = false,
    val isUserOrOtherMessage: Boolean = false
)
