/*
 * Renders one chat message as a centered column: an optional date label on top, then a body picked
 * by the message's view type. The retry and bubble-action callbacks are passed down unchanged to
 * the child composables that show content and timestamps.
 */
package com.galvedex.satellite.ui.conversation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.galvedex.android.constellation.lib.compose.m3.ZIcePalTheme
import com.galvedex.satellite.data.local.Attachment
import com.galvedex.satellite.data.local.ChatMessage
import com.galvedex.satellite.util.TextFormatter

/**
 * The caller supplies adjacentTimestamp so that a date label appears only where the date changes
 * between neighbouring messages.
 */
@Composable
fun MessageBubble(
  modifier: Modifier = Modifier,
  message: ChatMessage,
  attachments: List<Attachment> = emptyList(),
  adjacentTimestamp: Long? = null,
  onRetryAction: (action: MessageAction) -> Unit,
  onMessageBubbleAction: (action: MessageBubbleAction) -> Unit
) {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // Date label only when this message falls on a different date than the adjacent one
    if (!TextFormatter.isEqual(adjacentTimestamp, message.createdAt)) {
      Text(
        modifier = Modifier.fillMaxWidth(),
        text = TextFormatter.formatDateLabel(message.createdAt),
        style = ZIcePalTheme.typography.caption,
        textAlign = TextAlign.Center,
      )
      // The gap is part of the date-label branch, so messages without a label get no extra space
      // above them.
      Spacer(
        modifier = Modifier.height(ZIcePalTheme.spacing.m),
      )
    }
    // Regular and system messages both end with a timestamp row that carries the retry callback.
    // NOT_USING_CHAT and CENTER messages have no timestamp, and any other type shows nothing below
    // the date label.
    when(messageViewType(message)) {
      MessageViewType.MESSAGE -> {
        MessageBubbleContent(message = message, attachments = attachments, onMessageBubbleAction = onMessageBubbleAction)
        MessageBubbleTimestamp(message = message, onRetryAction = onRetryAction)
      }
      MessageViewType.SYSTEM -> {
        MessageSystemContent(message = message)
        MessageBubbleTimestamp(message = message, onRetryAction = onRetryAction)
      }
      MessageViewType.NOT_USING_CHAT -> {
        MessageSystemContent(message = message)
      }
      MessageViewType.CENTER -> {
        MessageCenterContent(message = message)
      }
      else -> { }
    }
  }
}
