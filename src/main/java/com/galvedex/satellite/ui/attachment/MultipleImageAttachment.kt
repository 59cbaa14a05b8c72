/*
 * Draws a chat message holding several image attachments as a grid of at most six tiles, three per
 * row, aligned to the sender's side. Tapping a tile stores its index, which goes to
 * SingleImagePreviewBottomSheet. With more than six attachments, the sixth tile gets a darkened
 * count overlay, and tapping it opens a sheet listing the later images plus a chip that asks to
 * delete all attachments. Both sheets share one sheet state and are driven by two saveable flags;
 * requests leave only through onAction. Uploading or failed tiles take no taps, and a hint shows
 * under the grid while any attachment is in that state.
 */
package com.galvedex.satellite.ui.attachment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.galvedex.android.constellation.lib.compose.m3.MaterialTheme
import bottomsheet.ModalBottomSheetContent
import com.galvedex.android.constellation.lib.compose.m3.bottomsheet.StyledModalBottomSheet
import filterchip.StyledElevatedFilterChip
import com.galvedex.satellite.data.local.Attachment
import com.galvedex.satellite.ui.conversation.ConversationAction
import com.galvedex.satellite.ui.conversation.bubbleRoundedCorner
import com.galvedex.satellite.ui.conversation.getBubbleWidth

import satellite.R

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun MultipleImageAttachment(
    attachments: List<Attachment>,
    isMessageOwner: Boolean,
    onAction: (ConversationAction) -> Unit
) {

    // Skipping the partially expanded state means either sheet opens straight to full height; the
    // same state object serves both sheets.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Null means no single preview is open, otherwise it holds the tapped grid index. It is
    // saveable, so an open preview survives configuration changes.
    var singleImageBottomSheetDialogShown by rememberSaveable { mutableStateOf<Int?>(null) }
    // Only null and true are ever assigned: true while the overflow sheet is open, null once it is
    // dismissed.
    var multiImageBottomSheetDialogShown by rememberSaveable { mutableStateOf<Boolean?>(null) }

    // The grid never shows more than six attachments; anything past that is reached through the
    // overflow sheet.
    val images = attachments.take(6)

    // single image preview
    SingleImagePreviewBottomSheet(
        sheetState = sheetState,
        sheetIndex = singleImageBottomSheetDialogShown, // image index
        attachment = attachments[singleImageBottomSheetDialogShown ?: 0],
        onDismiss = { singleImageBottomSheetDialogShown = null },
        onAction = onAction
    )

    // The owner's messages hug the end edge and others the start edge; the grid and hint inherit
    // this alignment.
    Column(
        verticalArrangement = Arrangement.spacedBy(
            MaterialTheme.spacing.extraSmall
        ),
        modifier = Modifier,
        horizontalAlignment = if (isMessageOwner) {
            Alignment.End
        } else {
            Alignment.Start
        }
    ) {
        // building images bottom sheet dialog
        if (multiImageBottomSheetDialogShown != null) {
            // This sheet only enters composition while the flag is non-null. Both dismiss paths
            // reset the flag to null.
            StyledModalBottomSheet(
                onDismiss = { multiImageBottomSheetDialogShown = null },
                modifier = Modifier.systemBarsPadding(),
                sheetState = sheetState,
            ) {
                ModalBottomSheetContent(
                    title = stringResource(R.string.your_pictures),
                    showHeader = true,
                    modifier = Modifier.safeDrawingPadding(),
                    onDismissRequest = { multiImageBottomSheetDialogShown = null },
                    contentPadding = PaddingValues(0.dp)
                ) {
                    Box {
                        // images not shown in the preview grid
                        Column {
                            // The overflow list starts at the sixth attachment, because that tile
                            // is hidden under the count overlay. For example, 9 attachments give
                            // takeLast(4), which is indices 5 through 8.
                            attachments.takeLast(attachments.size - 5).forEach { attachment ->
                                AsyncImage(
                                    model = ImageRequest.Builder(LocalContext.current)
                                        .data(attachment.url)
                                        .placeholder(R.drawable.image_placeholder)
                                        .error(R.drawable.image_placeholder)
                                        .memoryCacheKey(attachment.url)
                                        .diskCacheKey(attachment.url)
                                        .build(),
                                    contentDescription = stringResource(R.string.attachment_image_content_description),
                                    modifier = Modifier.fillMaxSize(),
                                    contentScale = ContentScale.Crop
                                )
                            }
                        }
                        // The chip sits over the top end of the list and sends the entire
                        // attachments list, not just the images in this sheet.
                        StyledElevatedFilterChip(
                            selected = false,
                            onClick = {
                                onAction(ConversationAction.OnAttachmentDeleteAction(attachments))
                            },
                            modifier = Modifier
                                .padding(MaterialTheme.spacing.small)
                                .align(Alignment.TopEnd),
                            label = stringResource(R.string.delete_all_images),
                            trailingIcon = null
                        )
                    }
                }
            }
        }
        // With three per row, six images fill two rows, while five give a row of three and a row
        // of two.
        FlowRow(
            horizontalArrangement =
            Arrangement.spacedBy(
                MaterialTheme.spacing.extraSmall
            ),
            verticalArrangement = Arrangement.Top,
            maxItemsInEachRow = 3
        ) {
            // Index here matches the position in attachments, because images is a prefix of that
            // list. This lets the stored index point straight into attachments.
            images.forEachIndexed { index, image ->
                Box(
                    modifier = Modifier
                        .width(getBubbleWidth())
                        .padding(top = MaterialTheme.spacing.extraSmall)
                ) {
                    // The overlay appears only on the sixth tile, and only when at least one
                    // attachment stays out of the grid.
                    if (attachments.size > 6 && (index == 5)) {
                        // Counts what the grid leaves out, for example 9 attachments give 3.
                        val remainingItemsCountText =
                            stringResource(R.string.image_count_remaining, attachments.size - 6)
                        // zIndex 3 keeps the count text above the translucent surface, which sits
                        // at 2, so the text stays readable.
                        Text(
                            modifier = Modifier
                                .zIndex(3f)
                                .align(Alignment.BottomEnd)
                                .padding(
                                    end = MaterialTheme.spacing.extraSmall,
                                    bottom = MaterialTheme.spacing.extraSmall
                                ),
                            text = remainingItemsCountText,
                            style = MaterialTheme.typography.titleMedium.copy(
                                color = MaterialTheme.colorScheme.onPrimary
                            )
                        )
                        // This tinted layer covers the sixth tile above its image. A tap there
                        // opens the overflow sheet instead of the single preview. The tap does
                        // nothing if that tile is still uploading or has failed.
                        Surface(
                            modifier = Modifier
                                .fillMaxSize()
                                .zIndex(2f)
                                .clickable(
                                    true,
                                    onClick = {
                                        if (!(image.isUploading() || image.isUploadFailed()))
                                            multiImageBottomSheetDialogShown = true
                                    }
                                ),
                            shape = bubbleRoundedCorner(isMessageOwner),
                            color = Color.Black.copy(alpha = 0.3f)
                        ) {}
                    }
                    // Clipping to the bubble shape matches the overlay surface's shape, so the
                    // tint lines up with the image corners.
                    var imageModifier = Modifier
                        .fillMaxSize()
                        .clip(bubbleRoundedCorner(isMessageOwner))
                    // images still uploading or failed to upload can't be previewed
                    if (!(image.isUploading() || image.isUploadFailed())) {
                        // Only ready images become clickable. Storing the index opens the single
                        // preview for this exact attachment.
                        imageModifier = imageModifier.clickable { singleImageBottomSheetDialogShown = index }
                    }
                    // The URL serves as both the memory and disk cache key, so the same image
                    // reuses one cached copy across the grid and the overflow sheet. The
                    // placeholder also covers load errors.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(image.url)
                            .placeholder(R.drawable.image_placeholder)
                            .error(R.drawable.image_placeholder)
                            .memoryCacheKey(image.url)
                            .diskCacheKey(image.url)
                            .build(),
                        contentDescription = stringResource(R.string.image_content_description),
                        modifier = imageModifier,
                        contentScale = ContentScale.Crop,

                    )
                }
            }
        }
        // upload hint text
        if (attachments.any { it.isUploading() || it.isUploadFailed() }) {
            // The hint checks every attachment, including those beyond the sixth, and uses the
            // same text whether an upload is in progress or has failed.
            val hintText = stringResource(R.string.uploading_image)
            // Centring here overrides the column's end or start alignment for this line only.
            Text(
                text = hintText,
                style = MaterialTheme.typography.labelMedium,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
        }
    }
}
