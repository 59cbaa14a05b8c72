/*
 * Renders one conversation entry in Compose, picking by message.toViewType() among a regular
 * message (avatar, sender, time, text and attachments), a system message (optional action button)
 * and a centered notice (inline link). ConversationItem owns a saveable nullable flag that
 * DisplayMessage and DisplayTryAgainSheet both change. A failed message's warning sets the flag to
 * true, which composes the bottom sheet, and every sheet action or dismissal sets it back to null.
 * User choices leave only through onConversationItemAction as ConversationMessageEvent values. A
 * date divider follows the entry when its date is on a different day from the given timestamp.
 */
package com.galvedex.satellite.ui.conversation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import app.attachment.preview.MultipleImageAttachment
import bottomsheet.StyledModalBottomSheet
import buttonstyle.ButtonConfig
import buttonstyle.StyledBareButton
import com.galvedex.satellite.ui.compose.DisplayMessageAvatar
import com.galvedex.satellite.util.DateLabelFormatter
import com.galvedex.satellite.util.LinkifyAnnotatedString
import com.galvedex.satellite.util.getSenderDisplayName
import com.galvedex.satellite.util.isEliseAiMessage
import messaging.CenteredMessageText
import messaging.MessageDivider
import messaging.MessageField
import messaging.MessageNotSentWarning
import resources.SatelliteStringResources
import app.theme4.ConstellationThemeValues
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import com.galvedex.satellite.ui.compose.brandSystemMessageResId
import app.theme4.textLinkStyles
import java.util.Locale

/**
 * Entry point for one item: it draws the message body for its view type, then the optional date
 * divider, then the retry sheet when requested. Each item keeps its own sheet flag and sheet
 * state, so items in a list open their sheets independently.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConversationItem(
    message: com.galvedex.satellite.data.local.ConversationMessage,
    attachments: List<com.galvedex.satellite.data.local.Attachment> = emptyList(),
    timestamp: Long? = null,
    onConversationItemAction: (ConversationMessageEvent) -> Unit
) {
    // Null means the sheet is hidden and any non-null value shows it. DisplayMessage only ever
    // sends true, and the sheet only ever sends null. rememberSaveable keeps the flag across
    // configuration changes, so an open sheet reopens after rotation.
    var sheetVisible by rememberSaveable { mutableStateOf<Boolean?>(null) }
    // skipPartiallyExpanded makes the sheet open straight to its full height instead of stopping
    // at a half-expanded state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val context = LocalContext.current

    when (message.toViewType()) {
        MessageViewType.MESSAGE -> {
            DisplayMessage(
                message = message,
                attachments = attachments,
                context = context,
                onConversationItemAction = onConversationItemAction,
                onSheetChange = { sheetVisible = it }
            )
        }

        // Both types go through DisplaySystemMessage, which checks toViewType() again to tell
        // NOT_USING_CHAT apart.
        MessageViewType.SYSTEM, MessageViewType.NOT_USING_CHAT -> {
            DisplaySystemMessage(message, context)
        }

        MessageViewType.CENTER -> {
            DisplayCenterMessage(message, context)
        }
    }

    // The divider is emitted after the message content, so it is drawn below this item when
    // DateLabelFormatter.isSameDay finds the caller's timestamp and the message date on different
    // days.
    val showDateDivider = !DateLabelFormatter.isSameDay(timestamp, message.messageDate)
    if (showDateDivider) {
        MessageDivider(
            label = DateLabelFormatter.formatDateLabel(message.messageDate),
            modifier = Modifier.padding(ConstellationThemeValues.spacing.default)
        )
    }

    // The sheet is only in composition while the flag is non-null, so resetting the flag to null
    // removes it entirely.
    if (sheetVisible != null) {
        DisplayTryAgainSheet(
            message = message,
            onConversationItemAction = onConversationItemAction,
            onSheetChange = { sheetVisible = it },
            sheetState = sheetState
        )
    }
}

/**
 * Lays out a message's attachments beneath its text, splitting them by isImageAttachment() and
 * choosing a layout from the size of that split.
 */
@Composable
private fun DisplayAttachments(
    attachments: List<com.galvedex.satellite.data.local.Attachment>,
    message: com.galvedex.satellite.data.local.ConversationMessage,
    onConversationItemAction: (ConversationMessageEvent) -> Unit
) {
    // fileAttachments holds the attachments for which isImageAttachment() is true, and
    // imageAttachments holds all the others. The branches below use the names exactly as assigned
    // here.
    val fileAttachments = attachments.filter { it.isImageAttachment() }
    val imageAttachments = attachments.filterNot { it.isImageAttachment() }

    // The placeholder is drawn instead of the branches below, so a single incomplete attachment
    // does not reach the `when`.
    if (attachments.size == 1 && attachments.first().isIncompleteAttachment()) {
        EmptyPreviewUrlAttachment()
        return
    }

    // Branches on how many entries passed isImageAttachment(). For example, three attachments with
    // two matching and one not go to the else branch: MultipleImageAttachment gets the two, and
    // FileAttachments gets the remaining one. The incomplete-placeholder check above only applies
    // when the list has exactly one element.
    when (fileAttachments.size) {
        0 -> FileAttachments(
            modifier = Modifier
                .width(cardWidth)
                .wrapContentWidth(),
            attachments = imageAttachments,
            onAction = onConversationItemAction,
        )

        // With exactly one match, SingleImageAttachment shows it, with showSendImage set only for
        // the message owner, and the remaining attachments follow in the same spaced column.
        1 -> AttachmentColumn {
            SingleImageAttachment(
                attachment = fileAttachments.first(),
                showSendImage = message.isMessageOwner,
                onAction = onConversationItemAction,
            )
            FileAttachments(
                modifier = Modifier
                    .width(cardWidth)
                    .wrapContentWidth(),
                attachments = imageAttachments,
                onAction = onConversationItemAction,
            )
        }

        else -> AttachmentColumn {
            MultipleImageAttachment(
                attachments = fileAttachments,
                onAction = onConversationItemAction
            )
            FileAttachments(
                modifier = Modifier
                    .width(cardWidth)
                    .wrapContentWidth(),
                attachments = imageAttachments,
                onAction = onConversationItemAction,
            )
        }
    }
}

/**
 * Builds a full-width centered notice: the message text and a space, then the link text as a
 * tappable span when it is not blank.
 */
@Composable
private fun DisplayCenterMessage(
    message: com.galvedex.satellite.data.local.ConversationMessage,
    context: android.content.Context
) {
    val modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = ConstellationThemeValues.spacing.default)
    val messageText = buildAnnotatedString {
        append(message.message)
        append(" ")
        val linkText = message.messageLinkText
        if (!linkText.isNullOrBlank()) {
            val linkStyle = textLinkStyles()
            // The listener is remembered against message and context, so it is rebuilt only when
            // either of them changes, not on every recomposition.
            val onLinkClick = remember(message, context) {
                LinkInteractionListener {
                    message.handleLinkClickAction(context)
                }
            }
            // Because a linkInteractionListener is supplied, Compose calls it on a tap instead of
            // opening the url. The fixed "message_url" value only labels the annotation, and the
            // tap runs handleLinkClickAction.
            withLink(
                LinkAnnotation.Url(
                    url = "message_url",
                    styles = linkStyle,
                    linkInteractionListener = onLinkClick
                )
            ) {
                append(linkText)
            }
        }
    }

    CenteredMessageText(
        text = messageText,
        modifier = modifier
    )
}

/**
 * Draws a regular chat message through MessageField, with the avatar, sender name and lowercase
 * time. The failure warning goes above the body and the attachments go below it.
 */
@Composable
private fun DisplayMessage(
    message: com.galvedex.satellite.data.local.ConversationMessage,
    attachments: List<com.galvedex.satellite.data.local.Attachment>,
    context: android.content.Context,
    onConversationItemAction: (ConversationMessageEvent) -> Unit,
    onSheetChange: (Boolean) -> Unit
) {
    val modifier = Modifier
        .padding(horizontal = ConstellationThemeValues.spacing.default)

    val name = message.getSenderDisplayName(context)
    // The fixed Locale.US keeps the case mapping the same on every device, whatever its language
    // setting.
    val time = DateLabelFormatter.formatTime(message.messageDate).lowercase(Locale.US)
    // An empty or null text gives MessageField no body at all, rather than an empty annotated
    // string.
    val formattedMessage = if (message.message.isNullOrEmpty()) {
        null
    } else {
        LinkifyAnnotatedString.from(message.message.orEmpty())
    }
    // A failed message shows a warning that opens the try again / delete sheet
    val warningContent: (@Composable () -> Unit)? = if (message.status == "Failed") {
        {
            MessageNotSentWarning(
                modifier = Modifier.padding(bottom = ConstellationThemeValues.spacing.tight),
                userVisibleErrorText = stringResource(SatelliteStringResources.NOT_SENT_WARNING_LABEL),
                onClickAction = { onSheetChange(true) }
            )
        }
    } else {
        null
    }
    MessageField(
        avatarContent = {
            DisplayMessageAvatar(message = message)
        },
        title = name,
        timestamp = time,
        modifier = modifier,
        body = formattedMessage,
        belowBody = {
            DisplayAttachments(
                attachments = attachments,
                message = message,
                onConversationItemAction = onConversationItemAction
            )
        },
        aboveBody = warningContent
    )
}

/**
 * Draws a system-style message with the system avatar. The body text depends on the message kind,
 * and a bare action button is added when a link label applies.
 */
@Composable
private fun DisplaySystemMessage(
    message: com.galvedex.satellite.data.local.ConversationMessage,
    context: android.content.Context
) {
    val modifier = Modifier
        .padding(horizontal = ConstellationThemeValues.spacing.default)

    // NOT_USING_CHAT messages never get an action label. Every other type uses messageLinkText,
    // which may still be null or blank.
    val actionLabel = when {
        message.toViewType() == MessageViewType.NOT_USING_CHAT -> null

        else -> message.messageLinkText
    }
    val actionHandler = {
        message.handleLinkClickAction(context)
    }
    Column(modifier = modifier) {
        MessageField(
            avatarContent = { SystemMessageAvatar() },
            title = message.getSenderDisplayName(context),
            timestamp = DateLabelFormatter.formatTime(message.messageDate).lowercase(Locale.US),
            body = when {
                message.isEliseAiMessage() -> {
                    buildSystemMessage(
                        isSpecial = true,
                        title = message.title.orEmpty(),
                        body = message.message.orEmpty()
                    )
                }

                message.toViewType() != MessageViewType.NOT_USING_CHAT -> {
                    buildSystemMessage(
                        isSpecial = false,
                        title = message.title.orEmpty(),
                        body = message.message.orEmpty()
                    )
                }

                else -> {
                    buildSystemMessage(
                        isSpecial = false,
                        title = message.title.orEmpty(),
                        // Falls back to a generic listing label when the message has no address
                        body = stringResource(
                            SatelliteStringResources.RECEIVED_MESSAGE,
                            message.address ?: stringResource(SatelliteStringResources.A_LISTING)
                        )
                    )
                }
            },
            belowBody = if (message.toViewType() != MessageViewType.NOT_USING_CHAT && !actionLabel.isNullOrBlank()) {
                {
                    StyledBareButton(
                        state = ButtonConfig(actionLabel),
                        onClick = actionHandler
                    )
                }
            } else null
        )
    }
}

/**
 * displays a modal bottom sheet with options to try again or delete the message
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DisplayTryAgainSheet(
    message: com.galvedex.satellite.data.local.ConversationMessage,
    onConversationItemAction: (ConversationMessageEvent) -> Unit,
    onSheetChange: (Boolean?) -> Unit,
    sheetState: SheetState
) {
    // Swiping the sheet away or tapping outside it runs this, and resetting the flag removes the
    // sheet from ConversationItem's composition.
    val onDismissRequest: () -> Unit = {
        onSheetChange(null)
    }

    StyledModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState
    ) {
        Column(modifier = Modifier) {
            // The event is sent before the sheet is hidden, so the handler receives the message
            // while the sheet is still shown.
            ActionItem(
                content = stringResource(SatelliteStringResources.TRY_AGAIN),
                onClick = {
                    onConversationItemAction(ConversationMessageEvent.TryAgainClicked(message))
                    onSheetChange(null)
                }
            )

            ActionItem(
                content = stringResource(SatelliteStringResources.DISCARD),
                onClick = {
                    onConversationItemAction(ConversationMessageEvent.DeleteClicked(message))
                    onSheetChange(null)
                }
            )

            // Cancel only hides the sheet and sends no event.
            ActionItem(
                content = stringResource(SatelliteStringResources.CANCEL),
                onClick = { onSheetChange(null) }
            )

            // space for the bottom window inset below the action items
            Spacer(modifier = Modifier
                .windowInsetsBottomHeight(WindowInsets.navigationBars)
            )
        }
    }
}

/**
 * Builds the annotated body: an optional FROM prefix, then the title in bold followed by the
 * separator, then the body. For example, isSpecial true, title "Tour" and body "Hi" give the FROM
 * text, a bold "Tour", the separator and "Hi". An empty title drops both the bold part and the
 * separator.
 */
@Composable
private fun buildSystemMessage(
    isSpecial: Boolean,
    title: String,
    body: String
): AnnotatedString {
    return buildAnnotatedString {
        if (isSpecial) {
            append(stringResource(SatelliteStringResources.FROM))
        }
        if (title.isNotEmpty()) {
            // The bold span covers only the title, because pop() ends it before the separator is
            // appended.
            pushStyle(ConstellationThemeValues.typography.bodyBold.toSpanStyle())
            append(title)
            pop()
            append(stringResource(SatelliteStringResources.TITLE_SEPARATOR))
        }
        append(body)
    }
}

/**
 * Stacks attachment views full width and aligned to the start, with the theme's tight spacing
 * between each child.
 */
@Composable
fun AttachmentColumn(
    content: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(ConstellationThemeValues.spacing.tight),
        horizontalAlignment = Alignment.Start
    ) {
        content()
    }
}

/**
 * Avatar of a system message: the host brand's system-message logo avatar.
 */
@Composable
internal fun SystemMessageAvatar() {
    // DisplaySystemMessage places this in MessageField's avatar slot.
    ConversationItemComposables.avatarContent()
}
