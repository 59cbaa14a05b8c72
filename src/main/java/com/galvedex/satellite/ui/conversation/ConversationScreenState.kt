package com.galvedex.satellite.ui.conversation

import androidx.paging.compose.LazyPagingItems
import com.galvedex.android.constellation.lib.compose.m3.snackbar.SnackbarType
import com.galvedex.satellite.data.local.ConversationMessage
import com.galvedex.satellite.data.local.MessageWithAttachments

data class ConversationScreenState(
    val propertyUrl: String?,
    val metadata: ConversationMessage?,
    val hasAddAttachmentVisited: Boolean,
    val snackBarText: String?,
    val snackBarType: SnackbarType?,
    val messageBottomBarState: BottomBarState,
    val messages: LazyPagingItems<MessageWithAttachments>,
    val showLoading: Boolean = false,
    val isEliseConversation: Boolean = false
)
