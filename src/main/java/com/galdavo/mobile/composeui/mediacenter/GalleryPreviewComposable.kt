/*
 * Shows a swipeable photo preview that seems to loop without end by mapping a much larger range of
 * virtual pager pages back onto the photo list, with overlay chips for a position counter and
 * optional Videos and 3D Tour entry points. GalleryPreviewComposable owns the pager state and
 * derives the real photo index from the current virtual page. That index feeds both the counter
 * text and the MediaCenterState.Photos sent when the pager is tapped. Every entry point, including
 * the empty-list placeholder, reports through the single onOpenMediaCenter callback, so the caller
 * decides how the media center opens.
 */
package com.galdavo.mobile.composeui.mediacenter

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder

import com.galdavo.mobile.api.data.ImageInfo

import app.resources4.ColorRes
import app.resources4.CommonDrawables
import app.resources4.CustomFontText
import app.res.DrawableIds
import app.res.StringIds

/**
 * Gallery image preview component.
 * Contains a looping image pager and overlay buttons (photo counter, videos, 3D Tour).
 * @param title Not used by the preview
 * @param modifier Modifier to be applied to the gallery preview
 * @param photos List of photos to be displayed in the gallery
 * @param initialPosition Initial position of the gallery
 * @param showTour Whether to show the 3D Tour button
 * @param showVideos Whether to show the Videos button
 * @param onOpenMediaCenter Callback that opens the media center in the given state
 */
@Composable
fun GalleryPreviewComposable(
    title: String?,
    modifier: Modifier = Modifier,
    photos: List<ImageInfo>,
    initialPosition: Int = 0,
    showTour: Boolean = false,
    showVideos: Boolean = false,
    onOpenMediaCenter: (MediaCenterState) -> Unit
) {
    // The empty case must be handled here because the branch below takes every page index modulo
    // photoSize, which would throw an ArithmeticException for zero photos.
    if (photos.isEmpty()) {
        // Show simple content area when no photos available
        Box(
            modifier = modifier
                .fillMaxSize()
                .clickable { onOpenMediaCenter(MediaCenterState.Photos()) },
            contentAlignment = Alignment.Center
        ) {
            // The default image is drawn under the clickable Box, so a tap anywhere on it opens
            // the photos state, built with no arguments.
            Image(
                painter = painterResource(id = DrawableIds.DEFAULT_GALLERY),
                contentDescription = "No photos available",
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize()
            )
        }
    } else {
        val photoSize = photos.size
        // For example, 5 photos give 5 * 20 = 100 virtual pages. A single photo keeps exactly one
        // page, so it cannot be swiped onto copies of itself.
        val virtualPageCount = if (photoSize <= 1) photoSize else photoSize * INFINITE_LOOP_MULTIPLIER
        // Start in the middle of the virtual pages so the user can swipe both ways
        val virtualInitialPage = remember(photoSize, initialPosition) {
            // With 5 photos and initialPosition 2 the start page is 100 / 2 + 2 = 52, and 52 % 5 =
            // 2 shows the requested photo. This lines up because half the page count is photoSize
            // * 10, a whole multiple of photoSize. An initialPosition of 7 would likewise land on
            // photo 7 % 5 = 2.
            if (photoSize <= 1) {
                0
            } else {
                (virtualPageCount / 2) + initialPosition
            }
        }

        // pageCount is a lambda that returns the virtual count, so the pager pages through
        // duplicates while each page resolves to a real photo below.
        val pagerState = rememberPagerState(initialPage = virtualInitialPage, pageCount = { virtualPageCount })
        // derivedStateOf makes readers recompose only when the real index changes, not on every
        // virtual page. It is keyed on photoSize so the modulo always uses the current list size.
        // For example, virtual page 53 with 5 photos gives index 3.
        val currentPage by remember(photoSize) {
            derivedStateOf {
                pagerState.currentPage % photoSize
            }
        }
        Box(
            modifier = modifier.fillMaxSize()
        ) {
            // Horizontal pager looping over the photos
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize()
                    .clickable {
                        // Sends the real 0-based photo index, never the virtual page number, so
                        // the media center opens on the photo currently visible.
                        onOpenMediaCenter(MediaCenterState.Photos(initialPosition = currentPage))
                    },
                userScrollEnabled = true
            ) { pageIndex ->
                val actualSlide = pageIndex % photoSize
                // The same modulo mapping as currentPage, applied to the page being composed,
                // which may be a neighbour that is not the settled page.
                val photo = photos[actualSlide]

                // A photo with a null imageUrl gets the local NO_PHOTO drawable instead of a
                // network request. Otherwise Coil shows a placeholder while loading and an error
                // drawable if loading fails, and it may use both the memory and disk caches.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // Use ImageInfo.imageUrl from API response
                    photo.imageUrl?.let { imageUrl ->
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(imageUrl)
                                .placeholder(CommonDrawables.PHOTO_PLACEHOLDER)
                                .error(CommonDrawables.PHOTO_ERROR)
                                .memoryCachePolicy(CachePolicy.ENABLED)
                                .diskCachePolicy(CachePolicy.ENABLED)
                                .build(),
                            contentDescription = "Listing photo ${actualSlide + 1}",
                            contentScale = ContentScale.Crop,
                            modifier = Modifier.fillMaxSize(),
                        )
                    } ?: run {
                        // Fallback for no image URL
                        Image(
                            painter = painterResource(id = CommonDrawables.NO_PHOTO),
                            contentDescription = "No photo available",
                            contentScale = ContentScale.Crop,
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                }
            }

            // This overlay is declared after the pager, so it is drawn on top of it. The counter
            // receives currentPage + 1 so it reads from 1, for example "3 / 5" for index 2.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 12.dp),
            ) {
                // Photo counter overlay on the left
                PhotoCounter(
                    currentPage = currentPage + 1,
                    totalPhotos = photoSize,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                )

                // Holds only the buttons whose flags are set. When both flags are false the Row is
                // empty and nothing shows at the bottom right.
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterEnd),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Videos button (conditional)
                    if (showVideos) {
                        // Videos and Tour3D are passed as plain values with no arguments, unlike
                        // Photos, which carries a start index.
                        VideosButton(
                            onClick = { onOpenMediaCenter(MediaCenterState.Videos) }
                        )
                    }
                    // 3D Tour button (conditional)
                    if (showTour) {
                        // Listed after Videos, so when both buttons show, the 3D Tour button sits
                        // at the far right edge.
                        Tour3DButton(
                            onClick = { onOpenMediaCenter(MediaCenterState.Tour3D) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Photo counter overlay
 */
@Composable
private fun PhotoCounter(
    currentPage: Int,
    totalPhotos: Int,
    modifier: Modifier = Modifier
) {
    // Shows the position only and has no click handler, unlike the two buttons below, which share
    // its rounded, 70 percent opaque background styling.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(5.dp))
            .background(
                colorResource(id = ColorRes.OVERLAY_BACKGROUND).copy(alpha = 0.7f)
            )
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative, so its contentDescription is null and the text carries the
        // information.
        Icon(
            painter = painterResource(id = CommonDrawables.PHOTO_COUNTER_ICON),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = colorResource(id = ColorRes.OVERLAY_CONTENT)
        )

        Spacer(modifier = Modifier.width(6.dp))

        // Both numbers come from the caller already adjusted, so this just formats them, for
        // example "3 / 5".
        CustomFontText(
            text = "$currentPage / $totalPhotos",
            fontSize = 12.sp,
            color = colorResource(id = ColorRes.OVERLAY_CONTENT),
            fontWeight = FontWeight.Normal
        )
    }
}

/**
 * 3D Tour button overlay
 */
@Composable
private fun Tour3DButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // clickable comes after clip and background but before padding, so the ripple is clipped to
    // the rounded shape and the padded area is part of the tap target.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(5.dp))
            .background(
                colorResource(id = ColorRes.OVERLAY_BACKGROUND).copy(alpha = 0.7f)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative, with no content description. The label below comes from a string
        // resource.
        Icon(
            painter = painterResource(id = CommonDrawables.TOUR_3D_ICON),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = colorResource(id = ColorRes.OVERLAY_CONTENT)
        )

        Spacer(modifier = Modifier.width(6.dp))

        CustomFontText(
            text = stringResource(id = StringIds.TOUR_3D_LABEL),
            fontSize = 12.sp,
            color = colorResource(id = ColorRes.OVERLAY_CONTENT),
            fontWeight = FontWeight.Normal
        )
    }
}

/**
 * Videos button overlay
 */
@Composable
private fun VideosButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Same layout and modifier order as Tour3DButton, differing only in the icon and label.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(5.dp))
            .background(
                colorResource(id = ColorRes.OVERLAY_BACKGROUND).copy(alpha = 0.7f)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = CommonDrawables.VIDEOS_ICON),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = colorResource(id = ColorRes.OVERLAY_CONTENT)
        )

        Spacer(modifier = Modifier.width(6.dp))

        // The label comes from a string resource, like the 3D Tour label above.
        CustomFontText(
            text = stringResource(id = StringIds.VIDEOS_LABEL),
            fontSize = 12.sp,
            color = colorResource(id = ColorRes.OVERLAY_CONTENT),
            fontWeight = FontWeight.Normal
        )
    }
}

/**
 * Sets how many copies of the photo list the pager holds. With 5 photos and 100 pages, starting
 * near page 50 lets the user swipe about 50 pages either way before reaching an end. An even value
 * keeps the start page aligned with initialPosition.
 */
private const val INFINITE_LOOP_MULTIPLIER = 20
