/*
 * Shows a horizontal row of image attachments, with an optional loading bar above it and a
 * confirmation dialog before any attachment is removed. AttachmentItems keeps a nullable pending
 * index. A remove click in an AttachmentItem stores that item's position, and the dialog appears.
 * Confirming removes that position from the caller's list. Confirming, dismissing and the dismiss
 * button all reset the index to null. uriListFromDrawables turns drawable ids into a snapshot list
 * of resource URIs, which can serve as the mutable list the row displays.
 */
package com.galvedex.satellite.ui.conversation

import android.content.Context
import android.net.Uri
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.n
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.r
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import buttonstyle.ButtonConfig
import buttonstyle.StyledBareButton
import cards.SoftCard
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import com.galvedex.satellite.ui.compose.StyledIconButton
import com.galvedex.satellite.ui.compose.progressIndicatorColor
import dialogs.BrandedAlertDialog
import resources.Drawables
import button.icon.IconButtonState
import resources.Dimens
import resources.Strings
import app.theme4.ConstellationTheme

/**
 * Returns a SnapshotStateList, so composables reading it recompose when entries are added or
 * removed. With no ids, the list is empty.
 */
internal fun uriListFromDrawables(
    context: Context,
    vararg drawableIds: Int,
): SnapshotStateList<Uri> = mutableStateListOf<Uri>().apply {
    drawableIds.forEach {
        Uri.parse("android.resource://${context.packageName}/$it")
            .also { add(it) }
    }
}

/**
 * The caller owns attachmentUris, and the confirm button mutates it in place. removable is passed
 * unchanged to every item, and a progress of exactly 0f hides the bar.
 */
@Composable
fun AttachmentItems(
    attachmentUris: MutableList<Uri>,
    removable: Boolean,
    attachmentLoadingProgress: Float,
) {
    // Dialog for remove confirmation
    var pendingRemovalIndex by remember { mutableStateOf<Int?>(null) }
    // The dialog is composed only while an index is pending. Removal uses the position captured
    // when remove was clicked, so that position must still match the intended entry when the user
    // confirms. Every exit path sets the index back to null, which takes the dialog out of
    // composition.
    pendingRemovalIndex?.let { indexToRemove ->
        BrandedAlertDialog(
            onDismissRequest = {
                pendingRemovalIndex = null
            },
            confirmButton = {
                StyledBareButton(
                    config = ButtonConfig(labelText = stringResource(Strings.removeAttachmentConfirm)),
                    onClicked = {
                        attachmentUris.removeAt(indexToRemove)
                        // Clear removal state
                        pendingRemovalIndex = null
                    },
                )
            },
            dismissButton = {
                StyledBareButton(
                    config = ButtonConfig(labelText = stringResource(Strings.removeAttachmentDismiss)),
                    onClicked = {
                        pendingRemovalIndex = null
                    },
                )
            },
            title = null,
            text = {
                AttachmentItemTextComposable()
            },
        )
    }

    // The progress bar, when present, sits above the attachment row.
    Column {
        // This is an exact float comparison, so any nonzero value shows the bar. That includes
        // values outside 0 to 1, which are passed through unchanged.
        if (attachmentLoadingProgress == 0f) {
            // no-op, no progress indicator is shown
        } else {
            // Progress indicator
            LinearProgressIndicator(
                progress = { attachmentLoadingProgress },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(ConstellationTheme.values.metrics.metric400),
                color = progressIndicatorColor(),
            )
        }

        // Attachment items row
        LazyRow(
            modifier = Modifier
                .padding(vertical = ConstellationTheme.values.metrics.metric400)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement
                .spacedBy(ConstellationTheme.values.metrics.spacing.medium),
            contentPadding = PaddingValues(horizontal = ConstellationTheme.values.metrics.metric400),
        ) {
            // Items are addressed by position only: the count comes from the list size, and each
            // slot reads the entry at its index. Placement changes animate with a medium-low
            // stiffness spring, while fade-in and fade-out are disabled by passing null.
            items(attachmentUris.size) { index ->
                AttachmentItem(
                    modifier = Modifier
                        .animateItem(
                            fadeInSpec = null,
                            placementSpec = spring(
                                stiffness = Spring.StiffnessMediumLow,
                                visibilityThreshold = IntOffset.VisibilityThreshold,
                            ),
                            fadeOutSpec = null,
                        ),
                    attachmentUri = attachmentUris[index],
                    removable = removable,
                    onRemoveClick = {
                        pendingRemovalIndex = index
                    },
                )
            }
        }
    }
}

/**
 * Holds no state of its own. A remove click is only reported through onRemoveClick, and the parent
 * decides what happens next.
 */
@Composable
fun AttachmentItem(
    modifier: Modifier = Modifier,
    attachmentUri: Uri,
    removable: Boolean,
    onRemoveClick: () -> Unit,
) {
    // The card's dimensions come from dimension resources, so its size follows the resource
    // configuration.
    SoftCard(
        modifier
            .e(dimensionResource(Dimens.attachmentCardSize))
            .r(dimensionResource(Dimens.attachmentCardExtent)),
    ) {
        // Lays out the thumbnail followed by the remove button, with small spacing between them.
        Row(
            modifier = Modifier.padding(ConstellationTheme.values.metrics.metric400),
            horizontalArrangement = Arrangement
                .spacedBy(ConstellationTheme.values.metrics.spacing.small),
            verticalAlignment = Alignment.i,
        ) {
            // Coil loads the URI asynchronously from a request built with the current context. If
            // loading fails, the imageLoadError drawable is shown in its place.
            Image(
                painter = rememberAsyncImagePainter(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(attachmentUri)
                        .build(),
                    error = painterResource(Drawables.imageLoadError),
                ),
                contentDescription = stringResource(Strings.attachmentImageDescription),
                modifier = Modifier
                    .n(dimensionResource(Dimens.attachmentThumbnailSize))
                    .clip(RoundedCornerShape(dimensionResource(Dimens.attachmentThumbnailCornerRadius))),
                contentScale = ContentScale.b,
            )
            // The remove button is enabled while the item is removable
            StyledIconButton(
                state = IconButtonState(
                    Drawables.closeIcon,
                    stringResource(Strings.removeAttachmentDescription),
                    removable,
                ),
                onClick = {
                    onRemoveClick()
                },
            )
        }
    }
}
