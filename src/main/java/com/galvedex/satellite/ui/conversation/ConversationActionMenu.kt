/*
 * Builds the action menu for one conversation and picks its entries by folder mode. Call appears
 * only in the inbox, and only when a landlord phone number is present. Each folder move is offered
 * only when the conversation is not already in that folder. Every click first sends a
 * ConversationActionEvent to onAction and then reports the action to
 * Satellite.globalEventListener, if one is set.
 */
package com.galvedex.satellite.ui.conversation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.galvedex.satellite.data.local.ConversationMessage
import com.galvedex.satellite.ui.inbox.FolderMode
import com.galvedex.satellite.ui.inbox.getFolderMode
import icons.AppIcons
import satellite.Satellite
import satellite.StringResources

@Composable
internal fun ConversationActionMenu(
    modifier: Modifier = Modifier,
    conversation: ConversationMessage?,
    onAction: (ConversationActionEvent) -> Unit,
) {
    // The folder mode is computed once per composition and drives every visibility check below. It
    // is called on a nullable conversation.
    val folderMode = conversation.getFolderMode()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
    ) {
        // If conversation is null, the safe call yields null, isNullOrBlank is true, and the call
        // entry is hidden.
        if (folderMode == FolderMode.INBOX && !conversation?.landlordPhoneNumber.isNullOrBlank()) {
            ActionItem(
                content = stringResource(StringResources.call),
                icon = AppIcons.phone,
                onClick = {
                    onAction(ConversationActionEvent.CallClicked)
                    Satellite.globalEventListener?.trackCall(conversationId = conversation?.conversationId)
                },
            )
        }

        // For example, an inbox conversation shows archive and report but not move-to-inbox. An
        // archived one shows report and move-to-inbox.
        if (folderMode != FolderMode.ARCHIVED) {
            ActionItem(
                content = stringResource(StringResources.archive),
                icon = AppIcons.archive,
                onClick = {
                    onAction(ConversationActionEvent.MoveToArchiveClicked(folderMode))
                    Satellite.globalEventListener?.trackArchive(
                        conversationId = conversation?.conversationId,
                    )
                },
            )
        }

        if (folderMode != FolderMode.REPORTED) {
            ActionItem(
                content = stringResource(StringResources.report),
                icon = AppIcons.report,
                onClick = {
                    onAction(ConversationActionEvent.MoveToReportedClicked)
                    Satellite.globalEventListener?.trackReport(conversationId = conversation?.conversationId)
                },
            )
        }

        if (folderMode != FolderMode.INBOX) {
            ActionItem(
                content = stringResource(StringResources.moveToInbox),
                icon = AppIcons.inbox,
                onClick = {
                    onAction(ConversationActionEvent.MoveToInboxClicked(folderMode))
                    Satellite.globalEventListener?.trackMoveToInbox(
                        conversationId = conversation?.conversationId,
                    )
                },
            )
        }
        // Keeps the last item above the keyboard when it is open.
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.ime))
    }
}
