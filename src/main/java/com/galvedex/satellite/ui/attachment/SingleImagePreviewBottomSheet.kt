/*
 * Shows one image attachment in a modal bottom sheet, with pinch-to-zoom, drag-to-pan and a save
 * chip. The zoom factor and the pan offsets are remembered state. The gesture handler writes them
 * and the image's graphics layer reads them. Both dismiss paths reset them to their defaults
 * before calling onDismissRequest, so the next showing starts unzoomed and centred. Saving is not
 * done here: the chip sends an OnImageDownload event to the caller through onAction.
 */
package com.galvedex.satellite.ui.attachment

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import coil.compose.AsyncImage
import coil.request.ImageRequest
import app.theme4.ConstellationThemeValues
import bottomsheet.ModalBottomSheetContent
import bottomsheet.StyledModalBottomSheet
import filterchip.StyledElevatedFilterChip
import com.galvedex.satellite.R
import com.galvedex.satellite.data.local.Attachment
import com.galvedex.satellite.ui.conversation.ConversationMessageEvent

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun SingleImagePreviewBottomSheet(
    dialogShown: Int?,
    modalBottomSheetState: SheetState,
    attachment: Attachment,
    onDismissRequest: () -> Unit,
    onAction: (ConversationMessageEvent) -> Unit
) {
    // The gesture handler keeps zoom between 0.5 and 3. The offsets are translations in pixels.
    // All three survive recomposition but are lost when this composable leaves composition.
    var zoom by remember { mutableFloatStateOf(1f) }
    var offsetX by remember { mutableFloatStateOf(0f) }
    var offsetY by remember { mutableFloatStateOf(0f) }

    // Only whether dialogShown is null matters here; its numeric value is never read.
    if (dialogShown != null) {
        // This path covers dismissals made by the sheet itself. onDismiss below covers the
        // content's own close action. Both reset zoom and offsets the same way, so neither leaves
        // a stale transform behind.
        StyledModalBottomSheet(onDismissRequest = {
            zoom = 1f
            offsetX = 0f
            offsetY = 0f
            onDismissRequest()
        }, modifier = Modifier.navigationBarsPadding(), sheetState = modalBottomSheetState) {
            // When fileName is null, the title falls back to a localised string.
            ModalBottomSheetContent(
                title = attachment.fileName ?: stringResource(R.string.unknown_filename),
                onDismiss = {
                    zoom = 1f
                    offsetX = 0f
                    offsetY = 0f
                    onDismissRequest()
                },
                contentPadding = PaddingValues(),
                content = {
                    Box(
                        contentAlignment = Alignment.Center,
                    ) {
                        // previewUrl serves as the request data and as both cache keys, so the
                        // same URL reuses cached results. The placeholder drawable is shown while
                        // loading and again on error.
                        AsyncImage(
                            model =
                                ImageRequest.Builder(LocalContext.current)
                                    .data(attachment.previewUrl)
                                    .placeholder(R.drawable.image_placeholder)
                                    .error(R.drawable.image_placeholder)
                                    .memoryCacheKey(attachment.previewUrl)
                                    .diskCacheKey(attachment.previewUrl)
                                    .build(),
                            contentDescription = stringResource(id = R.string.attached_photo),
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(ConstellationThemeValues.spacing.default)
                                .graphicsLayer(
                                    scaleX = zoom,
                                    scaleY = zoom,
                                    translationX = offsetX,
                                    translationY = offsetY
                                )
                                .pointerInput(Unit) {
                                    // Keying pointerInput on Unit keeps one detector running
                                    // across recompositions. It still sees current values because
                                    // each event reads and writes the delegated state. Centroid
                                    // and rotation are ignored.
                                    detectTransformGestures { centroid, pan, gestureZoom, gestureRotation ->
                                        zoom = (zoom * gestureZoom).coerceIn(0.5f, 3f)
                                        // Pan is scaled by the new zoom, so at zoom 2 a 10 px drag
                                        // moves the image 20 px. Zoom is clamped first, so at zoom
                                        // 2.5 a gestureZoom of 1.5 gives 3.75, which is cut to 3.
                                        if (zoom > 1f) {
                                            offsetX += pan.x * zoom
                                            offsetY += pan.y * zoom
                                        } else {
                                            // Reset the offset when not zoomed in
                                            offsetX = 0f
                                            // Any zoom of 1 or below clears the offsets, so
                                            // shrinking the image recentres it.
                                            offsetY = 0f
                                        }
                                    }
                                },
                            contentScale = ContentScale.Fit
                        )
                        // The save chip appears only when previewUrl exists. A null fileName is
                        // still sent, as an empty string.
                        if (attachment.previewUrl != null) {
                            // The chip is aligned to the bottom centre of the Box, so it overlays
                            // the image rather than sitting below it.
                            StyledElevatedFilterChip(
                                selected = false,
                                onClick = {
                                    onAction(
                                        ConversationMessageEvent.OnImageDownload(
                                            attachment.previewUrl ?: "",
                                            attachment.fileName ?: ""
                                        )
                                    )
                                },
                                label = stringResource(id = R.string.save),
                                modifier = Modifier
                                    .padding(ConstellationThemeValues.spacing.default)
                                    .align(Alignment.BottomCenter),
                            )
                        }
                    }
                }
            )
        }
    }
}
