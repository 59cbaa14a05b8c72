/*
 * Draws one chat message row: an initials avatar for messages from others, an optional caption
 * bubble, then the message's attachments. The attachments are split into image and non-image
 * lists, and the number of images decides the layout: file items alone, one image above the file
 * items, or a multi-image group above them. Every attachment layout is handed the same
 * onMessageBubbleAction callback, so taps flow back to the caller. AttachmentColumn stacks
 * attachment pieces with even spacing and aligns them to the sender's side.
 */
package com.galvedex.satellite.ui.conversation

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galvedex.android.constellation.lib.compose.m3.constellationM3
import com.galvedex.satellite.data.local.Attachment
import com.galvedex.satellite.data.local.ChatMessage
import com.galvedex.satellite.ui.attachment.MultipleImageAttachment
import com.galvedex.satellite.ui.compose.brandBubbleColor
import com.galvedex.satellite.util.NameUtils

/**
 * Builds the row for one message; isFromCurrentUser drives avatar visibility, alignment, bubble
 * color and bubble shape.
 */
@Composable
internal fun MessageBubbleContent(
    message: ChatMessage,
    attachments: List<Attachment>,
    onMessageBubbleAction: (ConversationAction) -> Unit,
) {
    // Bottom alignment keeps the avatar level with the last item of the message column, however
    // tall that column grows.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = constellationM3.spacing.x2),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.spacedBy(constellationM3.spacing.x1),
    ) {
        // Only messages from others get an avatar; the current user's messages start directly at
        // the row padding.
        if (!message.isFromCurrentUser) {
            // Avatar: text drawn over a filled circle
            Box(contentAlignment = Alignment.Center) {
                // The color is read here and captured because onDraw runs in a DrawScope, not in
                // composition.
                val avatarColor = constellationM3.colors.actionNeutralDefault
                Canvas(
                    modifier = Modifier.size(constellationM3.spacing.x4),
                    onDraw = {
                        drawCircle(color = avatarColor)
                    }
                )
                // Drawn after the Canvas, so the initials sit on top of the circle, centred by the
                // Box.
                Text(
                    text = NameUtils.getInitials(message.senderName),
                    style = constellationM3.typography.bodySmall
                )
            }
        }

        // Own messages align to the end side and others to the start side, for both caption and
        // attachments.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = if (message.isFromCurrentUser) Alignment.End else Alignment.Start,
        ) {
            // A null or empty caption skips the bubble, so attachment-only messages show no empty
            // bubble.
            if (!message.caption.isNullOrEmpty()) {
                // The bubble takes 80% of the width and squares the bottom corner on the sender's
                // side: bottomEnd for own messages, bottomStart for others.
                Surface(
                    modifier = Modifier.fillMaxWidth(0.8f),
                    shape = RoundedCornerShape(
                        topStart = BubbleCornerRadius,
                        topEnd = BubbleCornerRadius,
                        bottomEnd = if (message.isFromCurrentUser) 0.dp else BubbleCornerRadius,
                        bottomStart = if (message.isFromCurrentUser) BubbleCornerRadius else 0.dp
                    ),
                    color = if (message.isFromCurrentUser) brandBubbleColor() else constellationM3.colors.actionNeutralDefault,
                ) {
                    // Makes the caption text selectable.
                    SelectionContainer {
                        Text(
                            modifier = Modifier.padding(constellationM3.spacing.x2),
                            text = message.caption.orEmpty(),
                            style = constellationM3.typography.bodyMedium
                        )
                    }
                }
            }

            // The gap is added whenever attachments exist, even if there is no caption above it.
            if (attachments.isNotEmpty()) {
                Spacer(
                    modifier = Modifier.height(constellationM3.spacing.x1)
                )
            }

            // Together the two filters split the list: each attachment goes into exactly one list,
            // in its original order.
            val imageAttachments = attachments.filter { it.isImageAttachment() }
            val otherAttachments = attachments.filter { !it.isImageAttachment() }

            // A lone incomplete attachment also gets a placeholder, and the when below still lays
            // it out. For example, one incomplete non-image gives the placeholder plus a one-item
            // file list.
            if (attachments.size == 1 && attachments.first().isIncomplete()) {
                emptyPreviewUrlAttachment(isMessageOwner = message.isFromCurrentUser)
            }

            // Zero images shows only files, one image shows the single-image view, and two or more
            // use MultipleImageAttachment. In each case the non-image items follow.
            when (imageAttachments.size) {
                0 -> fileAttachments(
                    Modifier.width(removedItemWidth).wrapContentHeight(),
                    otherAttachments,
                    message.isFromCurrentUser,
                    onMessageBubbleAction
                )

                // Wrapping the image and the file list in AttachmentColumn puts the standard
                // spacing between them and keeps both on the sender's side.
                1 -> AttachmentColumn(
                    isMessageOwner = message.isFromCurrentUser,
                ) {
                    imageAttachments.first()
                        .singleImageAttachment(
                            isMessageOwner = message.isFromCurrentUser,
                            onMessageBubbleAction = onMessageBubbleAction
                        )
                    fileAttachments(
                        Modifier.width(removedItemWidth).wrapContentHeight(),
                        otherAttachments,
                        message.isFromCurrentUser,
                        onMessageBubbleAction
                    )
                }

                else -> AttachmentColumn(
                    isMessageOwner = message.isFromCurrentUser,
                ) {
                    MultipleImageAttachment(
                        imageAttachments = imageAttachments,
                        isMessageOwner = message.isFromCurrentUser,
                        onAttachmentAction = onMessageBubbleAction
                    )
                    fileAttachments(
                        Modifier.width(removedItemWidth).wrapContentHeight(),
                        otherAttachments,
                        message.isFromCurrentUser,
                        onMessageBubbleAction
                    )
                }
            }
        }
    }
}

/**
 * Lays out the given content vertically with x1 spacing, aligned to the end for the message owner
 * and to the start otherwise.
 */
@Composable
fun AttachmentColumn(
    isMessageOwner: Boolean,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(constellationM3.spacing.x1),
        horizontalAlignment = if (isMessageOwner) Alignment.End else Alignment.Start,
    ) {
        content()
    }
}

/**
 * Radius for the three rounded bubble corners; the corner on the sender's side stays square.
 */
private val BubbleCornerRadius = 24.dp
