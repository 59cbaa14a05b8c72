/*
 * Renders a horizontal strip of attachment thumbnails, each with a remove button, above an
 * optional upload progress bar. AttachmentItems owns the confirmation flow: a tap on an item's
 * remove button records that item's index, which shows a dialog, and only the dialog's confirm
 * button removes the URI from the caller's list. AttachmentItem draws one card with an
 * asynchronously loaded image. buildResourceUriList turns drawable IDs into resource URIs, wrapped
 * in an observable Compose list.
 */
package com.galvedex.satellite.ui.conversation

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import app.theme4.ConstellationTheme
import buttonstyle.ButtonConfig
import buttonstyle.StyledBareButton
import com.galvedex.android.constellation.lib.compose.m3.button.icon.ConfigurableBareIconButton
import com.galvedex.android.constellation.lib.compose.m3.button.icon.IconButtonState
import com.galvedex.android.constellation.lib.compose.m3.card.SoftCard
import app.dialog.StyledAlertDialogWithSlots
import com.galvedex.satellite.ui.compose.brandProgressColor
import conversation.R as ConversationResources
import icons.R as IconResources

/**
 * Removes entries from attachmentUris in place, so the strip redraws after a removal only if the
 * caller passes an observable list, such as a SnapshotStateList. The dialog state is a remembered
 * index rather than a URI, and it is cleared to null on confirm, cancel and dismiss, so at most
 * one dialog is shown.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AttachmentItems(
    attachmentUris: MutableList<Uri>,
    isLoading: Boolean,
    zDocsUploadProgress: Float,
) {
    // Track which item is being removed
    var dialogShownIndex by remember { mutableStateOf<Int?>(null) }

    // Show alert dialog for selected index
    dialogShownIndex?.let { index ->
        StyledAlertDialogWithSlots(
            onDismissRequest = {
                dialogShownIndex = null
            },
            confirmButton = {
                StyledBareButton(
                    state =
                        ButtonConfig(
                            text = stringResource(id = ConversationResources.string.remove_attachment),
                        ),
                    onClick = {
                        attachmentUris.removeAt(index)
                        dialogShownIndex = null
                    },
                )
            },
            dismissButton = {
                StyledBareButton(
                    state =
                        ButtonConfig(
                            text = stringResource(id = ConversationResources.string.cancel),
                        ),
                    onClick = { dialogShownIndex = null },
                )
            },
            title = null,
            text = {
                Text(text = stringResource(id = ConversationResources.string.delete_attachment))
            },
        )
    }

    Column {
        // The bar is hidden only when the progress is exactly 0.0f. Any other value, including
        // 1.0f, keeps it visible, so the caller must reset the value to zero to hide it.
        if (zDocsUploadProgress != 0.0f) {
            // The progress lambda is read by the indicator itself, so a value of 0.5f draws the
            // track half filled.
            LinearProgressIndicator(
                modifier = Modifier.fillMaxWidth().padding(ConstellationTheme.spacing.default),
                color = brandProgressColor(),
                progress = { zDocsUploadProgress },
            )
        }

        // The same default spacing value is used for the vertical padding, the gap between cards
        // and the horizontal content padding, which keeps the edges and gaps even.
        LazyRow(
            modifier = Modifier.padding(vertical = ConstellationTheme.spacing.default).fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(ConstellationTheme.spacing.default),
            contentPadding = PaddingValues(horizontal = ConstellationTheme.spacing.default),
        ) {
            // Items are addressed by position, so the index captured in onRemoveClick is the
            // position in attachmentUris at the moment of the tap. That index is what removeAt
            // later uses.
            items(attachmentUris.size) { index ->
                AttachmentItem(
                    modifier = Modifier.animateItem(),
                    attachmentUri = attachmentUris[index],
                    isLoading = isLoading,
                    onRemoveClick = { dialogShownIndex = index },
                )
            }
        }
    }
}

/**
 * Displays an attachment item with image container and remove button.
 *
 * @param modifier The modifier to be applied to the attachment item.
 * @param attachmentUri The URI of the image attachment.
 * @param isLoading The boolean to track loading of a message
 * @param onRemoveClick Callback triggered when the remove button is clicked.
 */
@Composable
fun AttachmentItem(
    modifier: Modifier = Modifier,
    attachmentUri: Uri,
    isLoading: Boolean,
    onRemoveClick: () -> Unit,
) {
    // The card has fixed height and width from dimension resources, so every attachment occupies
    // the same slot in the row whatever the image's own size.
    SoftCard(
        modifier =
            modifier
                .height(dimensionResource(id = ConversationResources.dimen.attachment_card_height))
                .width(dimensionResource(id = ConversationResources.dimen.attachment_card_width)),
    ) {
        Row(
            modifier = Modifier.padding(ConstellationTheme.spacing.default),
            horizontalArrangement = Arrangement.spacedBy(ConstellationTheme.spacing.tight),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Coil loads the URI off the main thread and shows the loading placeholder until the
            // image arrives. ContentScale.Crop fills the clipped rounded square, trimming
            // whichever side overflows instead of letterboxing.
            Image(
                modifier =
                    Modifier
                        .size(dimensionResource(id = ConversationResources.dimen.attachment_image_size))
                        .clip(
                            RoundedCornerShape(
                                dimensionResource(id = ConversationResources.dimen.attachment_image_corner_radius),
                            ),
                        ),
                painter =
                    rememberAsyncImagePainter(
                        model = ImageRequest.Builder(LocalContext.current).data(attachmentUri).build(),
                        placeholder = painterResource(id = IconResources.drawable.ic_image_loading_icon),
                    ),
                contentDescription = stringResource(id = ConversationResources.string.attached_photo),
                contentScale = ContentScale.Crop,
            )

            // The third argument is isLoading negated, so the state passed is true only when no
            // message is loading. The click only forwards to onRemoveClick, which in
            // AttachmentItems opens the confirmation dialog rather than removing anything
            // directly.
            ConfigurableBareIconButton(
                IconButtonState(
                    IconResources.drawable.ic_close,
                    stringResource(id = ConversationResources.string.cd_remove_small),
                    isLoading.not(),
                ),
                { onRemoveClick() },
                Modifier.size(dimensionResource(id = ConversationResources.dimen.attachment_remove_button_size)),
                contentColor = app.theme4.ConstellationThemeValues.colors.textColors.neutral,
            )
        }
    }
}

/**
 * Builds URIs in the android.resource scheme, so drawables can go through the same URI-based image
 * loading as picked attachments.
 */
private fun buildResourceUriList(
    context: Context,
    @DrawableRes vararg drawableIds: Int,
): SnapshotStateList<Uri> {
    // The list is built immutably and then copied into a SnapshotStateList. Later add or remove
    // calls on the result are therefore observed by Compose.
    return buildList {
        drawableIds.forEach { resId ->
            add(
                Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$resId"),
            )
        }
    }.toMutableStateList()
}
