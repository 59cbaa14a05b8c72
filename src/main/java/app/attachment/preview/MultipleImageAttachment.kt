/*
 * Renders a message's attachments as a grid of up to six cropped thumbnails loaded with Coil, plus
 * two bottom sheets for opening them. Two saveable state values drive the sheets. Tapping an
 * ordinary thumbnail sets selectedIndex, which feeds the single-image preview sheet. When there
 * are more than six attachments, tapping the tagged sixth thumbnail sets showSheet, which opens a
 * sheet listing the remaining images with a download button. Both sheets share one sheet state,
 * clearing the matching state value on dismiss closes each one, and every user action leaves
 * through onAction as a ConversationMessageEvent.
 */
package app.attachment.preview

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder

import com.galvedex.android.constellation.lib.compose.m3.tag.TagType
import com.galvedex.satellite.data.local.Attachment
import com.galvedex.satellite.ui.conversation.ConversationMessageEvent
import com.galvedex.satellite.ui.conversation.cardHeight
import com.galvedex.satellite.ui.attachment.SingleImagePreviewBottomSheet
import com.galvedex.satellite.ui.conversation.bubbleRoundedCorner

import app.R

import bottomsheet.ModalBottomSheetContent
import bottomsheet.StyledModalBottomSheet
import buttonstyle.ButtonConfig
import buttonstyle.StyledBareButton
import tags.MediumTag
import app.theme4.ConstellationTheme

/**
 * A composable that displays a collection of multiple attachments in a Conversation Card Message.
 * Up to six attachments are shown as thumbnails, three per row.
 *
 * Clicking on a single image opens a preview bottom sheet for the selected attachment.
 *
 * When there are more than six attachments, the sixth thumbnail carries a tag with the number of
 * attachments that are not shown. Clicking on it opens a bottom sheet that lists the attachments
 * from the sixth on and prompts the user to download the attachments.
 *
 * Expired or deleted attachments cannot be clicked, and a notice is shown below the thumbnails
 * when any attachment is expired or deleted.
 *
 * @param attachments the ordered List of Attachment items to be displayed.
 * @param onAction the callback that's fired for all Conversation Card Message interactions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MultipleImageAttachment(
    attachments: List<Attachment>,
    onAction: (ConversationMessageEvent) -> Unit,
) {
    // Skipping the partially expanded state makes the sheet open straight to full height; this one
    // state object is passed to both the preview sheet and the download sheet.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Null means no image is being previewed; rememberSaveable keeps the choice across
    // configuration changes such as rotation.
    var selectedIndex by rememberSaveable { mutableStateOf<Int?>(null) }
    // Only null versus non-null matters here: any non-null value shows the download sheet, and
    // both dismiss paths reset it to null.
    var showSheet by rememberSaveable { mutableStateOf<Boolean?>(null) }
    // take returns fewer items when the list is shorter, so a three-item message yields a single
    // row of three.
    val previewAttachments = attachments.take(6)

    // Called on every composition with the current selectedIndex; while nothing is selected the
    // attachment argument falls back to the first item, and the dismiss lambda clears the
    // selection.
    SingleImagePreviewBottomSheet(
        selectedIndex,
        sheetState,
        attachments[selectedIndex ?: 0],
        {
            selectedIndex = null
        },
        onAction,
    )

    Column(
        verticalArrangement = Arrangement.spacedBy(ConstellationTheme.spacing.tighter),
        horizontalAlignment = Alignment.Start,
    ) {
        // showSheet becomes non-null only from a tap on the tagged thumbnail, which needs more
        // than six attachments, so the count passed to takeLast below is at least two.
        if (showSheet != null) {
            StyledModalBottomSheet(
                onDismissRequest = {
                    showSheet = null
                },
                modifier = Modifier.statusBarsPadding(),
                sheetState = sheetState,
                content = {
                    ModalBottomSheetContent(
                        title = stringResource(R.string.download_attachments_title),
                        modifier = Modifier.navigationBarsPadding(),
                        onDismiss = { showSheet = null },
                        content = {
                            Box {
                                // For 9 attachments, takeLast(9 - 5) yields the items at indices 5
                                // through 8, so the image under the tag is listed again alongside
                                // the three hidden ones.
                                Column {
                                    // Attachments from the sixth on, the ones behind the tagged thumbnail
                                    for (items in attachments.takeLast(attachments.size - 5)) {
                                        // Each image uses its preview URL as the data and as both
                                        // the memory and disk cache key, so entries match the ones
                                        // loaded for the grid thumbnails.
                                        AsyncImage(
                                            model =
                                                ImageRequest.Builder(LocalContext.current)
                                                    .data(items.previewUrl)
                                                    .placeholder(R.drawable.image_placeholder)
                                                    .error(R.drawable.image_placeholder)
                                                    .memoryCacheKey(items.previewUrl)
                                                    .diskCacheKey(items.previewUrl)
                                                    .build(),
                                            contentScale = ContentScale.Crop,
                                            contentDescription = stringResource(id = R.string.attachment_content_description),
                                            modifier =
                                                Modifier
                                                    .fillMaxSize(),
                                        )
                                    }
                                }
                                // Aligned to the top end of the Box so it overlays the image list;
                                // the event carries the full attachments list, not only the ones
                                // listed in this sheet.
                                StyledBareButton(
                                    state = ButtonConfig(stringResource(R.string.download_attachments)),
                                    onClick = {
                                        onAction(ConversationMessageEvent.OnImagesDownload(attachments))
                                    },
                                    modifier =
                                        Modifier
                                            .padding(ConstellationTheme.spacing.default)
                                            .align(Alignment.TopEnd),
                                )
                            }
                        },
                    )
                },
            )
        }
        // With at most six items and three per row, the grid never grows beyond two rows.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(ConstellationTheme.spacing.tighter),
            maxItemsInEachRow = 3,
        ) {
            // The index is also the position in the full list, because previewAttachments is a
            // prefix of attachments; that is why selectedIndex can index attachments directly.
            previewAttachments.forEachIndexed { index, item ->
                Box(modifier = Modifier.height(cardHeight).padding(top = ConstellationTheme.spacing.tighter)) {
                    // Clipping comes before the click modifier is added, so the ripple stays
                    // inside the rounded corners.
                    var imageModifier =
                        Modifier
                            .fillMaxSize()
                            .clip(bubbleRoundedCorner())
                    // Expired or deleted attachments cannot be opened
                    if (!item.isAttachmentExpired && !item.isAttachmentDeleted) {
                        // Without this branch the modifier has no click handler, so an expired or
                        // deleted thumbnail, including the tagged sixth one, opens neither sheet.
                        imageModifier =
                            imageModifier.clickable {
                                // When hidden items exist, the sixth thumbnail opens the list
                                // sheet instead of a preview; with exactly six attachments it
                                // behaves like any other thumbnail.
                                if (isMoreBadgeIndex(index, attachments)) {
                                    showSheet = true
                                } else {
                                    // Storing the index recomposes the preview sheet above with
                                    // that attachment.
                                    selectedIndex = index
                                }
                            }
                    }
                    // The placeholder and error drawables are the same, so a failed load looks
                    // like one still in progress.
                    AsyncImage(
                        model =
                            ImageRequest.Builder(LocalContext.current)
                                .data(item.previewUrl)
                                .placeholder(R.drawable.image_placeholder)
                                .error(R.drawable.image_placeholder)
                                .memoryCacheKey(item.previewUrl)
                                .diskCacheKey(item.previewUrl)
                                .build(),
                        contentScale = ContentScale.Crop,
                        contentDescription = stringResource(id = R.string.attachment_image_message),
                        modifier = imageModifier,
                    )
                    // The tag counts only the attachments beyond the six shown: 9 attachments give
                    // a tag of 3.
                    if (isMoreBadgeIndex(index, attachments)) {
                        MediumTag(
                            stringResource(R.string.attachment_count_extra_attachment, attachments.size - 6),
                            TagType.INFO,
                            Modifier
                                .align(Alignment.BottomEnd)
                                .padding(
                                    end = ConstellationTheme.spacing.tighter,
                                    bottom = ConstellationTheme.spacing.tighter,
                                ),
                        )
                    }
                }
            }
        }
        // Checks the whole list, so an expired attachment hidden behind the tag still shows the
        // notice.
        if (attachments.any { it.isAttachmentExpired || it.isAttachmentDeleted }) {
            Text(
                text = stringResource(R.string.attachment_unavailable),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = ConstellationTheme.typography.bodySmall,
            )
        }
    }
}

// With more than six attachments, the sixth thumbnail stands for the ones that are not shown
private fun isMoreBadgeIndex(index: Int, attachments: List<Attachment>): Boolean = attachments.size > 6 && index == 5
