/*
 * Shows the time or delivery-status label under a chat message bubble, and lets the user act on
 * failed outgoing messages. The label text comes from getTimestampLabel, which picks it from the
 * message's direction and status string. Tapping a failed outgoing label sets a saved flag that
 * brings up a bottom sheet. Each sheet action reports a MessageAction to the caller's onAction
 * callback and then clears the flag, which closes the sheet.
 */
package com.galvedex.satellite.ui.conversation

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme4.ConstellationTheme
import com.galvedex.android.constellation.lib.compose.m3.bottomsheet.StyledModalBottomSheet
import com.galvedex.satellite.R
import com.galvedex.satellite.data.local.ChatMessage
import com.galvedex.satellite.util.TextFormatter
import java.util.Locale

@Composable
fun MessageBubbleTimestamp(message: ChatMessage, onAction: (MessageAction) -> Unit) {
    // rememberSaveable keeps an open sheet open across configuration changes; null means hidden
    // and any non-null value shows the sheet.
    var bottomSheetShown by rememberSaveable { mutableStateOf<Boolean?>(null) }
    // skipPartiallyExpanded = true makes the sheet open straight to its full height instead of
    // stopping half-way.
    var sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val onClick = { bottomSheetShown = true }
    val modifier =
        if (message.isOutgoing) {
            // Only failed outgoing messages open the action sheet
            Modifier.fillMaxWidth()
                .padding(top = ConstellationTheme.spacing.small, end = ConstellationTheme.spacing.medium)
                .conditional(message.status == "Failed") { clickable(onClick = onClick) }
        } else {
            // Incoming labels get a start inset of large plus small spacing, no end padding, and
            // no click handler, so they never open the sheet.
            Modifier
                .fillMaxWidth()
                .padding(
                    start =
                        ConstellationTheme.spacing.large + ConstellationTheme.spacing.small,
                    top = ConstellationTheme.spacing.small,
                )
        }

    val context = LocalContext.current
    // The label is rebuilt on every recomposition, so a status change such as "Sending" to "Sent"
    // updates the text directly.
    val label = getTimestampLabel(message, context)
    Text(
        modifier = modifier,
        text = label,
        style = ConstellationTheme.typography.bodySmall,
        color =
        if (message.status == "Failed") {
            ConstellationTheme.colors.critical
        } else {
            Color.Unspecified
        },
        textAlign =
            if (message.isOutgoing) {
                TextAlign.Right
            } else {
                TextAlign.Left
            },
    )

    // The sheet is composed only while the flag is non-null; a swipe or an outside tap clears it
    // through onDismiss.
    if (bottomSheetShown != null) {
        val onDismiss = { bottomSheetShown = null }
        StyledModalBottomSheet(onDismiss, sheetState = sheetState, dragHandle = null) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Each action calls onAction before hiding the sheet, so the caller gets the
                // message even though the sheet then leaves composition.
                val onRetry = {
                    onAction.invoke(MessageAction.Resend(message))
                    bottomSheetShown = null
                }
                val onDelete = {
                    onAction.invoke(MessageAction.Delete(message))
                    bottomSheetShown = null
                }
                val onCancel = { bottomSheetShown = null }
                StyledListItem(text = stringResource(R.string.lh_msa_resend_msg), onClick = onRetry)
                StyledListItem(text = stringResource(R.string.lh_msa_delete_msg), onClick = onDelete)
                StyledListItem(text = stringResource(R.string.lh_common_cancel), onClick = onCancel)
                // The spacer lifts the last item above the navigation bar.
                Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
            }
        }
    }
}

private fun getTimestampLabel(message: ChatMessage, context: Context): String {
    var timestamp: String
    var formattedTime: String
    // Locale.US fixes the lowercase rules so the result does not depend on the device language.
    timestamp = TextFormatter.formatTime(message.timestamp).lowercase(Locale.US)
    // Outgoing messages show their delivery status instead of the plain time
    if (message.isOutgoing) {
        // Status matching is exact and case-sensitive: "Sent" puts the time into the resource's
        // format argument, and an unlisted status such as "sent" gives an empty label.
        when (message.status) {
            "Failed" -> formattedTime = context.getString(R.string.lh_error_couldnt_send)
            "Sending" -> formattedTime = context.getString(R.string.lh_msa_sending)
            "Sent" ->
                formattedTime = context.getString(R.string.lh_msa_sent_at_message_feature, timestamp)

            else -> formattedTime = ""
        }
    } else {
        // Incoming messages always show the plain time, whatever their status.
        formattedTime = timestamp
    }
    return formattedTime
}
