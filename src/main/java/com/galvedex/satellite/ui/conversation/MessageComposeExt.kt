/*
 * Compose pieces that draw attachments inside conversation message bubbles. An image attachment
 * appears as a cropped square preview loaded through Coil. An expired image shows an error tile
 * instead, a deleted one shows a removed-file card, and tapping a live preview sets a saveable
 * index that the preview bottom sheet reads. File attachments are stacked as fixed-height bordered
 * cards whose content depends on whether the file type is in supportedMimeTypes and on the expired
 * and deleted flags. User actions leave through the onAction callback as ConversationMessageEvent
 * values, and shared sizes plus bubbleRoundedCorner keep previews and cards outlined alike.
 */
package com.galvedex.satellite.ui.conversation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import com.galvedex.satellite.data.local.Attachment
import com.galvedex.android.constellation.lib.compose.m3.button.icon.StyledBareIconButton
import com.galvedex.android.constellation.lib.compose.m3.button.icon.IconButtonState
import filterchip.StyledElevatedAssistChip
import designsystem.R as DesignR
import app.ui.loading.LoadingRectangle
import app.ui.loading.loadingShimmer
import com.galvedex.satellite.ui.attachment.SingleImagePreviewBottomSheet
import resources.R
import app.theme4.ConstellationThemeValues

/**
 * Fixed width of the card built by FileRemovedItem.
 */
val cardWidth: Dp = 262.dp  // Width in dp
/**
 * Every FileBubble row takes this height, so file cards line up however much text they hold.
 */
val cardHeight: Dp = 90.dp
// Side of a square image attachment in a message bubble.
val imagePreviewSize: Dp = 160.dp

/**
 * Picks one of three renderings, checked in this order: expired gives the error tile, not deleted
 * gives the live preview, anything else gives the removed-file card. The preview sheet is composed
 * after all three, and a null bottomSheetIndex means it is closed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SingleImageAttachment(attachment: Attachment, showSendImage: Boolean, onAction: (ConversationMessageEvent) -> Unit) {
    // skipPartiallyExpanded makes the sheet go straight to its fully expanded state.
    val bottomSheet = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Kept with rememberSaveable, so a preview that is open survives activity recreation; null
    // means no preview is shown.
    var bottomSheetIndex by rememberSaveable { mutableStateOf<Int?>(null) }
    // Expiry is tested before deletion, so an attachment that is both expired and deleted shows
    // the expired tile, not the removed card; a null file name is formatted as an empty string.
    if (attachment.isAttachmentExpired) {
        AttachmentImageErrorItem(
            modifier = Modifier.size(imagePreviewSize),
            message = stringResource(R.string.image_expired_format, attachment.fileName ?: "")
        )
    } else if (!attachment.isAttachmentDeleted) {
        // The border and the clip use the same shape, so the cropped image corners follow the
        // drawn outline.
        val imageModifier = Modifier
            .size(imagePreviewSize)
            .border(
                ConstellationThemeValues.dimens.border.thin,
                ConstellationThemeValues.colors.borderColors.neutral,
                bubbleRoundedCorner()
            )
            .clip(bubbleRoundedCorner())
        Column {
            // previewUrl serves as the request data and as both cache keys, so the same preview is
            // reused from memory or disk; the placeholder drawable covers both loading and a
            // failed load.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(attachment.previewUrl)
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .memoryCacheKey(attachment.previewUrl)
                    .diskCacheKey(attachment.previewUrl)
                    .build(),
                contentDescription = stringResource(R.string.attachment_image_description),
                // Tapping the image opens the preview sheet at the first image
                modifier = imageModifier.clickable { bottomSheetIndex = 0 },
                contentScale = ContentScale.Crop
            )
            // The remove chip appears only when showSendImage is true and reports the attachment
            // through OnDelete.
            if (showSendImage) {
                StyledElevatedAssistChip(
                    { onAction(ConversationMessageEvent.OnDelete(attachment)) },
                    stringResource(R.string.remove_attachment)
                )
            }
        }
    } else {
        FileRemovedItem(attachment)
    }
    // Composed in every branch; the index decides what the sheet shows, and its dismiss lambda
    // sets the index back to null.
    SingleImagePreviewBottomSheet(bottomSheetIndex, bottomSheet, attachment, { bottomSheetIndex = null }, onAction)
}

/**
 * One radius on all four corners, shared by image previews, error tiles, the loading box and file
 * cards so their outlines match.
 */
@Composable
fun bubbleRoundedCorner(): RoundedCornerShape {
    return RoundedCornerShape(
        ConstellationThemeValues.dimens.radius.obj.soft,
        ConstellationThemeValues.dimens.radius.obj.soft,
        ConstellationThemeValues.dimens.radius.obj.soft,
        ConstellationThemeValues.dimens.radius.obj.soft
    )
}

/**
 * True only when previewUrl is null, empty or whitespace, the metadata status equals "Incomplete"
 * in any letter case, and the attachment is not deleted; e.g. a blank URL with status "INCOMPLETE"
 * gives true, but the same values with isAttachmentDeleted set give false.
 */
fun Attachment.isIncompleteAttachment(): Boolean {
    return previewUrl.isNullOrBlank() && attachmentMetadataStatus.equals("Incomplete", ignoreCase = true) && !isAttachmentDeleted
}

/**
 * Full-width row of fixed height; content serves as both the visible label and the icon's content
 * description.
 */
@Composable
fun ActionItem(
    modifier: Modifier = Modifier,
    content: String,
    icon: Int? = null,
    isEnabled: Boolean = true,
    onClick: () -> Unit
) {
    var rowModifier = modifier.fillMaxWidth().height(dimensionResource(R.dimen.action_item_height))
    // The click handler is attached only when enabled, so a disabled item still shows but does not
    // respond to taps.
    if (isEnabled) {
        rowModifier = rowModifier.clickable { onClick() }
    }
    Row(modifier = rowModifier, verticalAlignment = Alignment.CenterVertically) {
        if (icon != null) {
            // Disabled items tint the icon and the text with the same disabled color.
            val tint = if (isEnabled) {
                ConstellationThemeValues.colors.textColors.neutral
            } else {
                ConstellationThemeValues.colors.textColors.action.disabled
            }
            Icon(
                painterResource(icon),
                content,
                Modifier.padding(start = ConstellationThemeValues.spacing.tight),
                tint = tint
            )
        }
        // This spacer is added even when there is no icon, so labels keep the same start gap
        // either way.
        Spacer(Modifier.width(ConstellationThemeValues.spacing.tight))
        val textColor = if (isEnabled) {
            ConstellationThemeValues.colors.textColors.neutral
        } else {
            ConstellationThemeValues.colors.textColors.action.disabled
        }
        Text(content, color = textColor, style = ConstellationThemeValues.typography.bodySmallBold)
    }
}

/**
 * A square of imagePreviewSize split into an upper error-icon area on a critical background and a
 * lower area holding the message.
 */
@Composable
fun AttachmentImageErrorItem(modifier: Modifier = Modifier, message: String) {
    Column(
        modifier = Modifier
            .size(imagePreviewSize)
            .border(
                ConstellationThemeValues.dimens.border.thin,
                ConstellationThemeValues.colors.borderColors.neutral,
                bubbleRoundedCorner()
            )
    ) {
        // Only the top corners are rounded on the icon area
        val topStartRadius = ConstellationThemeValues.dimens.radius.obj.soft
        val topEndRadius = ConstellationThemeValues.dimens.radius.obj.soft
        // Both boxes take weight(1f), so the square's height is shared equally; with 160dp each
        // half gets about 80dp.
        Box(
            modifier = modifier
                .clip(RoundedCornerShape(topStartRadius, topEndRadius, 0.dp, 0.dp))
                .background(ConstellationThemeValues.colors.backgroundColors.feedback.critical.soft)
                .weight(1f),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painterResource(DesignR.drawable.ic_error),
                message,
                tint = ConstellationThemeValues.colors.textColors.neutral
            )
        }
        Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
            Text(
                message,
                Modifier.padding(ConstellationThemeValues.spacing.default),
                style = ConstellationThemeValues.typography.bodyXS
            )
        }
    }
}

/**
 * Loading-style placeholder the size of an image preview, with a centered label saying the preview
 * is unavailable.
 */
@Composable
fun EmptyPreviewUrlAttachment() {
    Box(
        modifier = Modifier
            .size(imagePreviewSize)
            .loadingShimmer()
            .clip(bubbleRoundedCorner()),
        contentAlignment = Alignment.TopStart
    ) {
        LoadingRectangle(Modifier.fillMaxSize())
        // Box stacks its children, so this text is drawn over the loading rectangle; align(Center)
        // overrides the Box's TopStart alignment for this child only.
        Text(
            stringResource(R.string.preview_unavailable),
            Modifier.align(Alignment.Center).padding(ConstellationThemeValues.spacing.tight),
            style = ConstellationThemeValues.typography.bodyXS
        )
    }
}

/**
 * One Box per attachment, spaced by tight spacing, with the caller's modifier applied to each Box.
 * An attachment with a fileType becomes a card faded by attachmentWeight, and one with no fileType
 * shows the removed card only when deleted, otherwise an empty Box.
 */
@Composable
fun FileAttachments(modifier: Modifier = Modifier, attachments: List<Attachment>, onAction: (ConversationMessageEvent) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(ConstellationThemeValues.spacing.tight)) {
        for (attachment in attachments) {
            Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
                if (attachment.fileType != null) {
                    FileBubble(Modifier.alpha(attachment.attachmentWeight())) {
                        FileAttachmentContent(attachment, onAction, Modifier)
                    }
                } else if (attachment.isAttachmentDeleted) {
                    FileRemovedItem(attachment)
                }
            }
        }
    }
}

@Composable
private fun RowScope.FileAttachmentContent(attachment: Attachment, onAction: (ConversationMessageEvent) -> Unit, modifier: Modifier) {
    Icon(
        painterResource(DesignR.drawable.ic_file),
        attachment.fileName,
        Modifier.padding(start = ConstellationThemeValues.spacing.default),
        tint = ConstellationThemeValues.colors.textColors.neutral
    )
    if (supportedMimeTypes().contains(attachment.fileType)) {
        if (!attachment.isAttachmentExpired && !attachment.isAttachmentDeleted) {
            Column(
                Modifier
                    .weight(1f)
                    .padding(horizontal = ConstellationThemeValues.spacing.default)
            ) {
                // The name is cut to one ellipsized line, and a null name falls back to the
                // untitled string.
                Text(
                    attachment.fileName ?: stringResource(R.string.untitled_file),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = ConstellationThemeValues.typography.bodyBold
                )
                if (supportedMimeTypes().contains(attachment.fileType)) {
                    Text(attachment.formatFileSize(), style = ConstellationThemeValues.typography.bodyXS)
                } else {
                    Text(stringResource(R.string.file_type_unsupported), style = ConstellationThemeValues.typography.bodyXS)
                }
            }
            StyledBareIconButton(
                IconButtonState(DesignR.drawable.ic_download, stringResource(R.string.download)),
                { dispatchDownloadAction(onAction, attachment) }
            )
        } else if (attachment.isAttachmentExpired) {
            // A null file name is replaced by the fallback string before formatting.
            Text(
                stringResource(R.string.file_expired_format, attachment.fileName ?: stringResource(R.string.file_name_fallback)),
                Modifier.padding(horizontal = ConstellationThemeValues.spacing.default),
                style = ConstellationThemeValues.typography.bodyXS
            )
        }
    } else {
        Text(
            stringResource(R.string.unsupported_file_type),
            modifier.padding(horizontal = ConstellationThemeValues.spacing.default).fillMaxWidth(),
            style = ConstellationThemeValues.typography.bodyXS
        )
    }
}

/**
 * A null download URL or file name is replaced with an empty string, so the event is always built
 * with non-null arguments.
 */
private fun dispatchDownloadAction(onAction: (ConversationMessageEvent) -> Unit, attachment: Attachment) {
    onAction(ConversationMessageEvent.OnFileDownload(attachment.downloadUrl ?: "", attachment.fileName ?: ""))
}

/**
 * Shared bordered card: the caller's modifier comes first, so its alpha or width also covers the
 * border. The card has height cardHeight, default inner padding and children centered vertically.
 */
@Composable
private fun FileBubble(modifier: Modifier, content: @Composable RowScope.() -> Unit) {
    Row(
        modifier = modifier
            .border(
                ConstellationThemeValues.dimens.border.thin,
                ConstellationThemeValues.colors.borderColors.neutral,
                bubbleRoundedCorner()
            )
            .height(cardHeight)
            .padding(ConstellationThemeValues.spacing.default),
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
    }
}

/**
 * Card for a removed file, cardWidth wide and faded by attachmentWeight, showing an error icon
 * described by the file name next to the removed-file text.
 */
@Composable
private fun FileRemovedItem(attachment: Attachment) {
    FileBubble(Modifier.width(cardWidth).wrapContentWidth().alpha(attachment.attachmentWeight())) {
        Icon(
            painterResource(DesignR.drawable.ic_error),
            attachment.fileName,
            Modifier.padding(start = ConstellationThemeValues.spacing.default),
            tint = ConstellationThemeValues.colors.textColors.neutral
        )
        Text(
            stringResource(R.string.file_removed),
            Modifier.padding(horizontal = ConstellationThemeValues.spacing.default),
            style = ConstellationThemeValues.typography.bodyXS
        )
    }
}
