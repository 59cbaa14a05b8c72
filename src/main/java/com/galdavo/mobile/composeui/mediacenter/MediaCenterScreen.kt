/*
 * Shows a listing's media in a tabbed screen with photos, videos and a 3D tour. MediaCenterScreen
 * works out which tabs have content and keeps the selected position in remembered state. It shows
 * a tab row only when there is more than one tab, then composes PhotosGrid, VideosGrid or
 * Embedded3DTourView for the selected tab. Photos are prefetched through Coil and can open
 * scrolled to a given index. Video taps parse a YouTube ID and start the player, or show a toast
 * if no ID is found. The tour is a WebView whose client writes two Boolean states that drive a
 * spinner and an error overlay; the view is created in factory, loads in update and is torn down
 * in onRelease.
 */
package com.galdavo.mobile.composeui.mediacenter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import resources.AppColors
import app.res.StringIds
import app.res.ColorIds
import app.resources4.CommonDrawables
import app.resources4.CustomFontText
import designsystem.DesignStrings
import coil3.compose.AsyncImage
import coil3.imageLoader
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import com.galdavo.mobile.activity.VideoPlayerActivity
import com.galdavo.mobile.api.data.ImageInfo
import com.galdavo.mobile.api.data.ListingVideo
import com.galdavo.mobile.api.data.Zillow3DTourUrl
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.colorResource

/**
 * Media Center screen with tabs for Photos, Videos, and 3D Tour.
 *
 * Features:
 * - Photos list with click callback
 * - Videos list that opens the YouTube player on click
 * - 3D Tours embedded view with WebView and loading indicator
 *
 * @param photos List of listing photos
 * @param videos List of video info
 * @param tours List of 3D tour URLs
 * @param initialTab The tab to open initially (default: PHOTOS)
 * @param initialPhotoIndex When opening to photos, scroll to this image index
 * @param onPhotoClick Callback when a photo is clicked (receives photo index)
 */
@Composable
fun MediaCenterScreen(
    photos: List<ImageInfo>,
    videos: List<ListingVideo>?,
    tours: List<Zillow3DTourUrl>?,
    initialTab: MediaCenterTab = MediaCenterTab.PHOTOS,
    initialPhotoIndex: Int = 0,
    onPhotoClick: (Int) -> Unit
) {
    // Determine which tabs to show based on available content
    val availableTabs = remember(photos, videos, tours) {
        // Filtering entries keeps the enum's declared order, so a tab's index is its position in
        // availableTabs rather than its ordinal. If videos is empty, VIDEOS is dropped and every
        // later tab moves down one index.
        MediaCenterTab.entries.filter { tab ->
            when (tab) {
                MediaCenterTab.PHOTOS -> true // Always show photos tab
                // Null and an empty list are treated alike, and either one hides the tab.
                MediaCenterTab.VIDEOS -> !videos.isNullOrEmpty()
                MediaCenterTab.TOUR_3D -> !tours.isNullOrEmpty()
            }
        }
    }
    
    // Start at the requested tab if it's available, otherwise default to PHOTOS
    val startTabIndex = availableTabs.indexOf(initialTab).coerceAtLeast(0)
    // If initialTab was filtered out, indexOf returns -1 and coerceAtLeast turns it into 0. The
    // state is remembered without keys, so later changes to initialTab or to the available tabs do
    // not reset it. That is why the code below checks the index against the list sizes before
    // using it.
    var selectedTabIndex by remember { mutableIntStateOf(startTabIndex) }

    // The surface background fills the whole screen behind both the tab row and the content.
    Column(Modifier.fillMaxSize().background(colorResource(id = ColorIds.surface))) {

        // Only show TabRow if there are multiple tabs to choose from
        if (availableTabs.size > 1) {
            // A zero edge padding and an empty divider slot leave the tabs flush with the edges
            // and with no line under the row.
            ScrollableTabRow(
                selectedTabIndex = selectedTabIndex,
                backgroundColor = colorResource(id = ColorIds.surface),
                contentColor = colorResource(id = ColorIds.accent),
                edgePadding = 0.dp,
                indicator = { tabPositions ->
                    if (selectedTabIndex < tabPositions.size) {
                        // The size check above keeps tabPositions[selectedTabIndex] from going out
                        // of range when the stored index is larger than the number of measured
                        // tabs.
                        TabRowDefaults.Indicator(
                            with(TabRowDefaults) {
                                // tabIndicatorOffset is an extension defined inside
                                // TabRowDefaults, so it has to be called within a
                                // with(TabRowDefaults) scope.
                                Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex])
                            },
                            color = colorResource(id = ColorIds.accent)
                        )
                    }
                },
                divider = {},
            ) {
                // The index given to each Tab is its position in availableTabs, which is the value
                // selectedTabIndex stores and the when below reads back.
                availableTabs.forEachIndexed { index, tab ->
                    Tab(
                        selected = selectedTabIndex == index,
                        onClick = { selectedTabIndex = index },
                        text = {
                            CustomFontText(
                                text = stringResource(tab.titleResId),
                                color = if (selectedTabIndex == index)
                                    Color(colorResource(id = ColorIds.accent).value)
                                else
                                    Color(colorResource(id = ColorIds.onSurface).value),
                                fontSize = 14.sp,
                                fontWeight = if (selectedTabIndex == index) FontWeight.Bold else FontWeight.Normal,
                                textAlign = TextAlign.Center,
                                maxLines = 1
                            )
                        }
                    )
                }
            }
        }
        // Show content based on selected tab
        if (selectedTabIndex < availableTabs.size) {
            // The when covers all three enum values, so every tab in availableTabs maps to exactly
            // one content composable.
            when (availableTabs[selectedTabIndex]) {
                MediaCenterTab.PHOTOS -> {
                    // initialPhotoIndex is passed whatever tab was requested. It only takes effect
                    // while the photos content is composed.
                    PhotosGrid(
                        photos = photos,
                        onPhotoClick = onPhotoClick,
                        initialPhotoIndex = initialPhotoIndex
                    )
                }

                MediaCenterTab.VIDEOS -> {
                    // The list may be null here; VideosGrid shows its own empty message in that
                    // case.
                    VideosGrid(videos = videos)
                }

                MediaCenterTab.TOUR_3D -> {
                    // The list may be null here; Embedded3DTourView handles null, empty and a
                    // missing URL itself.
                    Embedded3DTourView(tours = tours)
                }
            }
        }
    }
}

/**
 * Width divided by height is about 1.333, so a tile 360 dp wide is 270 dp tall.
 */
private const val GRID_ITEM_WIDTH_TO_HEIGHT_RATIO = 800f / 600f

/**
 * Takes its width from the modifier passed in and derives its height from the ratio. It then clips
 * to rounded corners before adding the click handler, so the ripple and the touch area follow the
 * rounded shape.
 */
@Composable
private fun PhotoGridItem(
    info: ImageInfo,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val imageUrl = info.imageUrl
    Box(
        modifier
            .aspectRatio(GRID_ITEM_WIDTH_TO_HEIGHT_RATIO)
            .clip(RoundedCornerShape(14.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        if (imageUrl != null) {
            // Coil shows the placeholder drawable while loading and the error drawable if the
            // request fails. Crop fills the tile and trims whatever overflows the ratio.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(imageUrl)
                    .placeholder(CommonDrawables.imagePlaceholder)
                    .error(CommonDrawables.imageError)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .build(),
                contentDescription = "Listing photo",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            // Only a null URL reaches this branch; any non-null string is handed to Coil.
            Icon(
                painterResource(CommonDrawables.noPhoto),
                "No photo available",
                Modifier.size(48.dp),
                tint = colorResource(ColorIds.placeholder)
            )
        }
    }
}

/**
 * Shows every photo as a full-width tile in a vertical list and reports taps by list position.
 */
@Composable
private fun PhotosGrid(
    photos: List<ImageInfo>,
    onPhotoClick: (Int) -> Unit,
    initialPhotoIndex: Int = 0
) {
    // The early return comes before both LaunchedEffects, so an empty list starts no prefetch and
    // no scroll.
    if (photos.isEmpty()) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CustomFontText(
                text = stringResource(id = DesignStrings.noPhotos),
                color = colorResource(id = ColorIds.secondaryText),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
        }
        return
    }

    val context = LocalContext.current
    val listState = rememberLazyListState()

    // Prefetch first few images when photos list changes
    LaunchedEffect(photos) {
        // The effect is keyed on photos, so it runs again only when the list changes. enqueue does
        // not wait for results, so the loop finishes at once. Memory and disk caching are enabled
        // so that the tiles' later requests for the same URLs may find the images already cached.
        val imageLoader = context.imageLoader
        // take(5) returns fewer items for a shorter list. Null URLs still count toward the five:
        // for [null, a, b, c, d, e], only a to d are prefetched.
        for (photo in photos.take(5)) {
            val url = photo.imageUrl
            if (url != null) {
                val request = ImageRequest.Builder(context)
                    .data(url)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .build()
                imageLoader.enqueue(request)
            }
        }
    }

    // Scroll to the initially requested photo
    LaunchedEffect(initialPhotoIndex) {
        // Index 0 is already at the top, so it needs no scroll, and an out-of-range index is
        // ignored. With 10 photos, index 9 scrolls, while 0 and 10 do nothing.
        val isDistinctHighlight =
            initialPhotoIndex > 0 && initialPhotoIndex < photos.size
        if (isDistinctHighlight) {
            // scrollToItem suspends inside the effect and jumps to the item without animation.
            // Because the effect is keyed only on initialPhotoIndex, a new photos list does not
            // repeat the scroll.
            listState.scrollToItem(initialPhotoIndex)
        }
    }

    val photosListPadding = PaddingValues(
        horizontal = 16.dp,
        vertical = 12.dp
    )
    // Passed to spacedBy below, so this is the gap between tiles rather than a drawn divider.
    val dividerHeight = 8.dp

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = AppColors.photosBackground)),
        state = listState,
        contentPadding = photosListPadding,
        verticalArrangement = Arrangement.spacedBy(dividerHeight),
    ) {
        // The key is the index alone, so keys are always unique. Each key is tied to a list
        // position rather than to a particular photo.
        fun photoKey(index: Int, info: ImageInfo): Int = index

        // The index passed to onPhotoClick is the photo's position in the photos list that was
        // passed in.
        itemsIndexed(
            items = photos,
            key = { index: Int, info: ImageInfo ->
                photoKey(index, info)
            },
        ) { index, info ->
            PhotoGridItem(
                info = info,
                onClick = { onPhotoClick(index) },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}


/**
 * Lists the videos as cards; tapping a card opens the player for its YouTube URL.
 */
@Composable
private fun VideosGrid(
    videos: List<ListingVideo>?,
) {
    // Null and empty lists both show the no-videos message and compose no list.
    if (videos.isNullOrEmpty()) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CustomFontText(
                text = stringResource(StringIds.noVideos),
                color = colorResource(ColorIds.secondaryText),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
        }
        return
    }

    val context = LocalContext.current
    val gridPadding = PaddingValues(
        horizontal = 16.dp,
        vertical = 12.dp
    )
    // Despite its name, this is used as the gap between cards in spacedBy.
    val verticalPadding = 16.dp

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = AppColors.videosBackground)),
        contentPadding = gridPadding,
        verticalArrangement = Arrangement.spacedBy(verticalPadding)
    ) {
        // Keys must be unique within the list. The index joined with the URL is used when the URL
        // is present, otherwise the index. A String key and an Int key never compare equal.
        fun videoKey(index: Int, video: ListingVideo): Any {
            // A video at index 3 with URL x gets the key "3:x"; with no URL it gets the Int 3.
            return video.url?.let { "$index:$it" } ?: index
        }

        itemsIndexed(
            items = videos,
            key = { index: Int, video: ListingVideo ->
                videoKey(index, video)
            },
        ) { index, video ->

            fun onClick() {
                // A null URL makes the tap do nothing, with no toast. A URL from which no ID can
                // be extracted shows the invalid-URL toast instead.
                video.url?.let { videoUrl ->
                    val videoId = extractYoutubeVideoId(videoUrl)
                    if (videoId != null) {
                        // A null label falls back to the localized default title.
                        val title = video.label ?: context.getString(StringIds.defaultVideoTitle)
                        // Passes the extracted ID, not the full URL, together with the title.
                        VideoPlayerActivity.start(context, videoId, title)
                    } else {
                        Toast.makeText(
                            context,
                            context.getString(StringIds.invalidVideoUrl),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            // ::onClick passes a reference to the local function declared just above. The modifier
            // is the fourth positional argument.
            VideoGridItem(
                video = video, index = index,
                onClick = ::onClick,
                Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * aspectRatio takes width over height, so 0.75 makes the thumbnail taller than it is wide: 300 dp
 * wide gives 400 dp tall.
 */
private const val VIDEO_THUMBNAIL_POINT_TO_ASPECT_RATIO = .75f

/**
 * Builds a clickable rounded card in which the whole area, thumbnail included, triggers onClick.
 * The play icon and its label are overlaid on the thumbnail.
 */
@Composable
private fun VideoGridItem(
    video: ListingVideo,
    index: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current

    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(colorResource(ColorIds.surface))
            .clickable(onClick = onClick)
    ) {
        // 3:4 aspect ratio thumbnail
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(VIDEO_THUMBNAIL_POINT_TO_ASPECT_RATIO)
                .background(colorResource(ColorIds.placeholder)),
            contentAlignment = Alignment.Center
        ) {
            // Video thumbnail image or placeholder
            if (!video.imageUrl.isNullOrEmpty()) {
                // Used only when the URL is non-null and non-empty. The description falls back to
                // a 1-based number, so index 0 reads "Video 1".
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(video.imageUrl)
                        .placeholder(CommonDrawables.imagePlaceholder)
                        .error(CommonDrawables.imageError)
                        .memoryCachePolicy(CachePolicy.ENABLED)
                        .diskCachePolicy(CachePolicy.ENABLED)
                        .build(),
                    contentDescription = video.label ?: "Video ${index + 1}",
                    modifier = Modifier
                        .fillMaxSize()
                        .blur(8.dp),
                    contentScale = ContentScale.Crop
                )
            } else {
                // With no thumbnail URL, the no-photo drawable fills the frame and is blurred in
                // the same way, keeping the card's look consistent.
                Image(
                    painterResource(CommonDrawables.noPhoto),
                    "No photo available",
                    Modifier
                        .fillMaxSize()
                        .blur(8.dp),
                    contentScale = ContentScale.Crop
                )
            }

            // Play button overlay with "Play Video" label below it
            val iconSize = 64.dp
            // A Box draws its children in order and the content alignment is Center, so this
            // column sits centered on top of the image.
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon is always tinted white, whatever colors the drawable has.
                Icon(
                    painterResource(CommonDrawables.playVideo),
                    contentDescription = "Play video",
                    modifier = Modifier
                        .size(iconSize)
                        .wrapContentSize(),
                    tint = Color.White
                )

                // The label pill uses the onSurface color at 70 percent opacity behind text in the
                // surface color.
                Row(
                    modifier = Modifier
                        .wrapContentSize()
                        .clip(RoundedCornerShape(10.dp))
                        .background(colorResource(id = ColorIds.onSurface).copy(alpha = 0.7f))
                        .padding(horizontal = 20.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CustomFontText(
                        text = stringResource(id = StringIds.playVideo),
                        color = colorResource(id = ColorIds.surface),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}

/**
 * Extract YouTube video ID from URL
 * Supports watch?v=, youtube.com/v/, youtu.be/, youtube.com/embed/
 * and youtube.com/shorts/ URLs; query parameters after the ID are ignored.
 */
private fun extractYoutubeVideoId(url: String): String? {
    // Each pattern uses a lookbehind, so the match holds only the ID that follows its prefix. The
    // watch?v= ID runs up to the next &, and the others stop at ? or &. The text in each pair is
    // ignored by the loop.
    val patterns = listOf(
        "(?<=watch\\?v=)[^&]+" to "watch?v= pattern",
        "(?<=youtube\\.com/v/)[^?&]+" to "youtube.com/v/ pattern",
        "(?<=youtu\\.be/)[^?&]+" to "youtu.be/ pattern",
        "(?<=youtube\\.com/embed/)[^?&]+" to "youtube.com/embed/ pattern",
        "(?<=youtube\\.com/shorts/)[^?&]+" to "youtube.com/shorts/ pattern"
    )

    for ((regex, _) in patterns) {
        Regex(regex).find(url)?.let {
            return it.value
        }
    }

    // Reached only when no pattern matches. The caller turns null into the invalid-URL toast.
    return null
}

/**
 * Embedded 3D Tour view with WebView
 *
 * @param tours List of 3D tour objects (uses the first URL if multiple are provided)
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
private fun Embedded3DTourView(
    tours: List<Zillow3DTourUrl>?,
) {
    // Each early return comes before the rememberSaveable calls below, so the load and error
    // states exist only while a URL is being shown.
    if (tours.isNullOrEmpty()) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CustomFontText(
                text = stringResource(id = StringIds.noTours),
                color = colorResource(ColorIds.secondaryText),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
        }
        return
    }

    // Extract URL from first tour if available
    val tourUrl = tours.firstOrNull()?.url

    // Only the first tour is consulted. If its URL is null, the unavailable message is shown even
    // when later tours have URLs.
    if (tourUrl == null) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CustomFontText(
                text = stringResource(id = StringIds.tourUnavailable),
                color = colorResource(ColorIds.secondaryText),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
        }
        return
    }

    // Loading starts true and error starts false. rememberSaveable keeps both across recreation of
    // the composition.
    val isLoading = rememberSaveable { createLoadingState() }
    val isError = rememberSaveable { createErrorState() }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // factory creates the WebView once and wires its client to the two states. update loads
        // tourUrl unless the error flag is set, so after a main-frame failure a later update
        // leaves the error page alone. onRelease tears the view down.
        AndroidView(
            factory = { ctx -> createWebView(isError, isLoading, ctx) },
            modifier = Modifier.fillMaxSize(),
            onRelease = { webView -> disposeWebView(webView) },
            update = { webView -> loadUrlIfNoError(tourUrl, isError, webView) }
        )

        // Loading indicator
        if (isLoading.isLoading()) {
            // Visible until onPageFinished or a main-frame error sets the loading flag to false.
            CircularProgressIndicator(
                modifier = Modifier.size(48.dp),
                color = colorResource(id = ColorIds.accent),
                strokeWidth = 4.dp
            )
        }

        // Error message
        if (isError.isError()) {
            // Drawn after the AndroidView, so it covers the WebView. The error branch also clears
            // the loading flag, so the spinner is gone whenever this is shown.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    painter = painterResource(CommonDrawables.loadError),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    tint = colorResource(ColorIds.secondaryText)
                )
                // Separates the error icon from the message text.
                Spacer(Modifier.size(16.dp))
                CustomFontText(
                    text = stringResource(StringIds.tourLoadError),
                    color = colorResource(ColorIds.secondaryText),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }
}

/**
 * Starting true shows the spinner before the WebView reports anything.
 */
private fun createLoadingState(): MutableState<Boolean> = mutableStateOf(true)

private fun MutableState<Boolean>.isLoading(): Boolean = this.value

/**
 * These extensions accept any MutableState<Boolean>; only the names tell the loading flag and the
 * error flag apart.
 */
private fun MutableState<Boolean>.setLoading(value: Boolean) {
    this.value = value
}

/**
 * Starting false lets the first update call load the URL.
 */
private fun createErrorState(): MutableState<Boolean> = mutableStateOf(false)

private fun MutableState<Boolean>.isError(): Boolean = this.value

private fun MutableState<Boolean>.setError(value: Boolean) {
    this.value = value
}

/**
 * Builds the tour WebView, tied to the two state objects that the screen reads.
 */
@SuppressLint("SetJavaScriptEnabled")
private fun createWebView(
    isError: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    ctx: Context
): WebView = WebView(ctx).apply {
    // JavaScript and DOM storage are enabled for the tour page's scripts.
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    // Together with useWideViewPort, this lays the page out at its viewport width and zooms out so
    // that it fits the view.
    settings.loadWithOverviewMode = true
    settings.useWideViewPort = true
    // Lets media on the page start without a user tap.
    settings.mediaPlaybackRequiresUserGesture = false
    // Pinch zoom is enabled, while displayZoomControls = false hides the on-screen zoom buttons.
    settings.setSupportZoom(true)
    settings.builtInZoomControls = true
    settings.displayZoomControls = false

    // Render the WebView with a hardware layer
    setLayerType(View.LAYER_TYPE_HARDWARE, null)

    // These callbacks write Compose state, which makes the screen recompose and switch the spinner
    // and the overlay.
    webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Clears the spinner but leaves the error flag untouched, so an earlier main-frame
            // error stays on screen.
            isLoading.setLoading(false)
        }

        // On current platform versions this is also called for failed subresources, so only a
        // failure of the main frame switches the whole view to the error state.
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            val errorMessage = error?.description.toString()
            if (request?.isForMainFrame == true) {
                isError.setError(true)
                isLoading.setLoading(false)
            }
        }
    }
    // A plain WebChromeClient gives default handling of browser chrome events such as page
    // progress and dialogs.
    webChromeClient = WebChromeClient()
}

/**
 * Stops the page, detaches the view, wipes its data and destroys it; destroy comes last because
 * the WebView cannot be used afterwards.
 */
private fun disposeWebView(webView: WebView) {
    webView.stopLoading()
    // Loading a blank page replaces the tour content before the view is cleared.
    webView.loadUrl("about:blank")
    val parentView = webView.parent as? ViewGroup
    // The view is removed from its parent before destroy is called on it.
    parentView?.removeView(webView)
    webView.removeAllViews()
    webView.clearHistory()
    // Passing true also clears cached files on disk. The WebView cache is shared by the whole app,
    // not just this view.
    webView.clearCache(true)
    webView.clearFormData()
    webView.clearSslPreferences()
    // Swapping in a fresh client and dropping the chrome client means late callbacks no longer
    // write to the screen's state objects.
    webView.webViewClient = WebViewClient()
    webView.webChromeClient = null
    webView.destroy()
}

/**
 * Called from AndroidView's update; it skips the load while the error flag is set.
 */
private fun loadUrlIfNoError(
    url: String,
    isError: MutableState<Boolean>,
    webView: WebView
) {
    // Once a main-frame error has been recorded, the URL is not loaded again, and the error
    // overlay stays in place.
    if (!isError.isError()) {
        webView.loadUrl(url)
    }
}
