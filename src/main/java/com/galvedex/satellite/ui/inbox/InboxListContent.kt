/*
 * Renders the inbox body by choosing one of three states from the conversations and the latest
 * load result: a blocked screen, an empty screen, or a pull-to-refresh list of conversation rows.
 * User events leave through onAction as InboxAction values, and a refresh gesture also calls
 * onRefresh.
 */
package com.galvedex.satellite.ui.inbox

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.ui.avatar.ImageAvatar
import badge.UnreadBadge
import com.galvedex.android.constellation.lib.avatar.AvatarSize
import com.galvedex.satellite.data.local.ConversationMessage
import com.galvedex.satellite.model.Result
import com.galvedex.satellite.model.getErrorType
import com.galvedex.satellite.model.forbiddenOrError
import com.galvedex.satellite.ui.compose.PullToRefreshLazyColumn
import com.galvedex.satellite.util.DateLabelFormatter
import divider.ListDivider
import messaging.ConversationListItem
import androidx.compose.ui.res.stringResource
import resources.R
import app.theme4.ConstellationTheme

@Composable
fun InboxListContent(
    filtered: List<ConversationMessage>,
    result: Result<*>?,
    isRefreshing: Boolean,
    onAction: (InboxAction) -> Unit,
    onRefresh: () -> Unit,
) {
    // Remembered above the when, so the list's scroll state is not reset when the shown branch
    // changes.
    val listState = rememberLazyListState()
    when {
        // Checked first, so an ApiError whose status code passes forbiddenOrError replaces the
        // list even when filtered has items.
        result is Result.ApiError && result.statusCode.forbiddenOrError() -> InboxBlockedScreen(
            e = result.statusCode.getErrorType(),
        )

        // The empty screen appears only once the result is Finished; an empty list with a null,
        // pending or other result falls through to the list.
        filtered.isEmpty() && result == Result.Finished ->
            InboxAllEmptyScreen(onEmptyCtaClick = { onAction(InboxAction.EmptyCtaClicked) })

        else -> {
            // Theme color read whose value is not used.
            ConstellationTheme.backgrounds.neutral
            // One pull reports PullToRefresh through onAction first, then invokes onRefresh, so
            // both callbacks fire.
            PullToRefreshLazyColumn(
                items = filtered,
                isRefreshing = isRefreshing,
                onRefresh = {
                    onAction(InboxAction.PullToRefresh)
                    onRefresh.invoke()
                },
                state = listState,
            ) { index, item ->
                val address = item.address.orEmpty()
                val message = item.message.orEmpty()

                // The subtitle falls back to the requesting_access_to string when landlordName is
                // null, and the timestamp is empty when messageDate is null.
                ConversationListItem(
                    title = address,
                    subtitle = item.landlordName ?: stringResource(R.string.requesting_access_to),
                    timestamp = item.messageDate
                        ?.let { DateLabelFormatter.formatRelativeTime(it) }.orEmpty(),
                    body = message,
                    senderName = "",
                    avatarContent = { ImageAvatar(AvatarSize.M, { InboxItemAvatar(item) }) },
                    trailingContent = {
                        if (item.hasUnreadMessage) {
                            // The trailing slot stays empty unless hasUnreadMessage is true.
                            UnreadBadge()
                        }
                    },
                    modifier = Modifier
                        .clickable { onAction(InboxAction.ConversationClicked(item.conversationId)) }
                        .padding(ConstellationTheme.spacing.default)
                        .let { if (index == 0) it.testTag("InboxScreen-container-list-first-item") else it },
                )
                // Every row, the last included, is followed by a divider.
                ListDivider()
            }
        }
    }
}
