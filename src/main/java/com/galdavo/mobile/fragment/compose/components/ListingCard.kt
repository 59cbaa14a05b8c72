/*
 * Draws one listing preview as a card: a swipeable photo area with dots, tags and hide/favorite
 * toggles on top, then price, beds, title, location, action buttons and an optional broker line.
 * ListingCard works out the photo list and the header text inside remember blocks keyed on the
 * listing alias, so they are rebuilt only when the listing or the bed/price filters change. Most
 * user actions go to caller callbacks that receive the preview and, for the toggles, the requested
 * new state. Card clicks also write the visible page into preview.galleryIndex, and the tooltip
 * opens its dialog directly. LoadingListingCard is an empty card shown while loading, and
 * isValidFilterBedsValue decides which multi-family header is used.
 */
package com.galdavo.mobile.fragment.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.data.ListingPreview
import com.galdavo.mobile.enums.CommuteModeType
import com.galdavo.mobile.enums.ListingType
import com.galdavo.mobile.enums.TotalMonthlyPriceState
import com.galdavo.mobile.util.StringTool
import com.galdavo.mobile.util.TmpLabelHandler
import com.galdavo.mobile.util.ui.ScrollKeyUtils
import app.resources4.ColorRes
import app.resources4.CommonDimens
import app.resources4.CommonDrawables
import app.resources4.CustomFontText
import app.resources4.StringRes
import designsystem.TotalMonthlyPriceLabel
import app.res.DrawableIds
import resources.ResourceIds

/**
 * Every callback defaults to a no-op, so callers pass only the actions they handle; beds and price
 * are the active filter values, used only for multi-family headers.
 */
@Composable
fun ListingCard(
    preview: ListingPreview,
    modifier: Modifier = Modifier,
    onImageClick: (ListingPreview, Int) -> Unit = { _, _ -> },
    onFavoriteClick: (ListingPreview, Boolean) -> Unit = { _, _ -> },
    onHideClick: (ListingPreview, Boolean) -> Unit = { _, _ -> },
    onCheckAvailability: (ListingPreview) -> Unit = {},
    onCallClick: (ListingPreview) -> Unit = {},
    onDismiss: () -> Unit = {},
    beds: String? = null,
    price: String? = null,
) {
    // The context is read here, during composition, because the tooltip's click lambda runs
    // outside composition and cannot read LocalContext itself.
    val context = LocalContext.current
    val cardPadding = dimensionResource(CommonDimens.cardPadding)

    // Track listing impression
    TrackListingImpression(preview)

    // Photo management
    val photos = remember(preview.alias) {
        // Falls back in three steps: the medium photo list if it has entries, else the single
        // medium URL as a one-item list, else an empty list. For example, medPhotoUrls = [] and
        // medPhotoUrl = "a.jpg" gives ["a.jpg"]. The result is keyed only on alias, so a URL
        // change on the same alias is not picked up.
        preview.medPhotoUrls?.takeIf { it.isNotEmpty() }
            ?: listOfNotNull(preview.medPhotoUrl).takeIf { it.isNotEmpty() }
            ?: emptyList()
    }

    // The page count is a lambda over photos.size, so the pager follows the photo list; with zero
    // photos the pager is never composed.
    val pagerState = rememberPagerState(pageCount = { photos.size })

    // Header text: beds line and price line
    val (headerBeds, headerPrice) = remember(preview.alias, beds, price) {
        // ROOM is tested first, so a room listing shows the room header even if it is also
        // multi-family; plain listings get beds, baths and square footage joined by middle dots.
        when {
            preview.listingType == ListingType.ROOM -> {
                Pair("Room in ${preview.propertyType.displayName}", preview.detailedPrice)
            }

            preview.isMultiFamily -> {
                // Both filter values must pass the single-digit check, which also rejects null, so
                // the non-null assertions on the next line cannot fail; if either fails, the
                // listing's own detailed beds and price are used instead.
                if (beds.isValidFilterBedsValue() && price.isValidFilterBedsValue()) {
                    Pair(preview.getDetailedBeds(beds!!, price!!), preview.getDetailedPrice(beds, price))
                } else {
                    Pair(preview.detailedBeds, preview.detailedPrice)
                }
            }

            else -> {
                Pair(
                    "${preview.simpleBeds} · ${preview.formattedBaths} · ${preview.formattedSqft}",
                    preview.simplePricing
                )
            }
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(ColorRes.surface))
            .border(
                BorderStroke(1.dp, colorResource(ColorRes.outline)),
                RoundedCornerShape(2.dp)
            )
            .wrapContentHeight().clickable {
                // The visible page is stored on the preview before the callback, so the caller
                // gets the same index in both places; this mutates the shared preview object.
                preview.galleryIndex = pagerState.currentPage
                onImageClick(preview, preview.galleryIndex)
            }
    ) {
        // Photo section
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(230.dp)
        ) {
            if (photos.isEmpty()) {
                // Placeholder when the listing has no photos
                Image(
                    painter = painterResource(CommonDrawables.placeholder),
                    contentDescription = "No photo available",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            } else {
                // Go back to the first photo when the listing changes
                LaunchedEffect(preview.alias) {
                    // pagerState is not keyed on the listing, so it can carry a page over when
                    // this slot shows a different listing; this resets it to the first photo, and
                    // the check skips a needless scroll when already there.
                    if (pagerState.currentPage != 0) {
                        pagerState.scrollToPage(0)
                    }
                }

                // Swiping is turned off for a single photo; page keys come from ScrollKeyUtils
                // using the preview and page index.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                    pageSpacing = 0.dp,
                    userScrollEnabled = photos.size > 1,
                    key = { page -> ScrollKeyUtils.getKey(preview, page, "ImageIndicator") }
                ) { page ->
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(photos[page])
                            .placeholder(CommonDrawables.loading)
                            .error(CommonDrawables.imageError)
                            .memoryCachePolicy(CachePolicy.ENABLED)
                            .diskCachePolicy(CachePolicy.ENABLED)
                            .size(800, 600)
                            .build(),
                        contentDescription = "Listing photo ${page + 1}",
                        modifier = Modifier
                            .fillMaxSize(),
                        onLoading = {},
                        onSuccess = {},
                        onError = {},
                        contentScale = ContentScale.Crop
                    )
                }

                // Dot indicator for multiple photos
                if (photos.size > 1) {
                    // This list state is separate from the pager's, so the dot row can be scrolled
                    // by code while user scrolling is turned off.
                    val dotListState = rememberLazyListState()

                    // Keep the current dot in view
                    LaunchedEffect(pagerState.currentPage) {
                        // Keeps the current dot in third position once the pager passes page 1: on
                        // page 5 the row scrolls to item 3, leaving dots 3 and 4 before it. On
                        // pages 0 and 1 no scroll is needed.
                        if (pagerState.currentPage >= 2) {
                            dotListState.animateScrollToItem(pagerState.currentPage - 2)
                        }
                    }

                    // The row is a fixed 71dp wide with 8dp padding on each side, so only a window
                    // of dots shows, and it is moved only by the effect above.
                    LazyRow(
                        modifier = Modifier
                            .width(71.dp)
                            .align(Alignment.BottomCenter)
                            .padding(
                                start = 8.dp,
                                top = 8.dp,
                                end = 8.dp,
                                bottom = 8.dp
                            ),
                        state = dotListState,
                        contentPadding = PaddingValues(horizontal = 1.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        userScrollEnabled = false
                    ) {
                        // Dot keys combine the alias and index, so dots from different listings
                        // never share a key.
                        itemsIndexed(
                            photos,
                            key = { index, _ -> "dot_${preview.alias}_$index" }
                        ) { index, _ ->
                            val isCurrentPage = remember(pagerState.currentPage, index) {
                                index == pagerState.currentPage
                            }
                            // Dot size shrinks with distance from the current page: 0 away is
                            // 10dp, 1 is 8dp, 2 is 6dp, 3 is 4dp, and anything farther is 2dp. For
                            // example, with page 4 current, dot 6 is 6dp and dot 8 is 2dp.
                            val dotSize = when {
                                isCurrentPage -> 10.dp  // Current page - largest
                                index == pagerState.currentPage - 1 -> 8.dp  // One before current - medium
                                index == pagerState.currentPage + 1 -> 8.dp  // One after current - medium
                                index == pagerState.currentPage + 2 -> 6.dp  // Two after - small
                                index == pagerState.currentPage - 2 -> 6.dp  // Two before - small
                                index == pagerState.currentPage + 3 -> 4.dp  // Three after - smallest
                                index == pagerState.currentPage - 3 -> 4.dp  // Three before - smallest
                                else -> 2.dp
                            }
                            // Only the current dot uses the surface color; all others use the
                            // secondary color, so position is shown by both size and color.
                            val dotColor = if (isCurrentPage) {
                                colorResource(ColorRes.surface)
                            } else {
                                colorResource(ColorRes.secondary)
                            }
                            Box(
                                modifier = Modifier
                                    .size(dotSize)
                                    .background(dotColor, CircleShape)
                            )
                        }
                    }
                }
            }

            // Commute time tag
            if (!StringTool.isEmpty(preview.commuteTime) && preview.commuteTime != "0") {
                // The commute tag shows only when commuteTime is non-empty and not "0". The icon
                // is chosen per commute mode, and any other mode, including null, falls to the
                // default icon.
                val commuteIcon = remember(preview.commuteMode) {
                    when (preview.commuteMode) {
                        CommuteModeType.TRANSIT -> DrawableIds.commuteTransit
                        CommuteModeType.CYCLING -> DrawableIds.commuteCycling
                        CommuteModeType.WALKING -> DrawableIds.commuteWalking
                        CommuteModeType.DRIVING -> DrawableIds.commuteDriving
                        else -> DrawableIds.commuteDefault
                    }
                }
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(4.dp)
                ) {
                    // The commute time is shown as given with " min" appended, for example "12
                    // min".
                    PropertyTagText("${preview.commuteTime} min", commuteIcon, ColorRes.tagDefault)
                }
            }

            // Listing tags
            Row(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 10.dp, bottom = 32.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                if (preview.hasZillow3dTourUrls()) {
                    PropertyTagText(
                        stringResource(ResourceIds.tour3dLabel),
                        DrawableIds.tour3d,
                        ColorRes.tagDefault
                    )
                }
                if (preview.isHasSpecialOffers) {
                    PropertyTagText(
                        stringResource(ResourceIds.specialOffersLabel),
                        DrawableIds.specialOffer,
                        ColorRes.tagDefault
                    )
                }
                // A count of zero or less shows no tag; exactly 1 uses the singular string, and
                // larger counts use the formatted string with the count, for example "3" for three
                // units.
                if (preview.newUnitCount > 0) {
                    val newUnitsText = if (preview.newUnitCount == 1) {
                        stringResource(ResourceIds.newUnitSingle)
                    } else {
                        stringResource(ResourceIds.newUnitsCount, preview.newUnitCount)
                    }
                    PropertyTagText(newUnitsText, colorRes = ColorRes.brand)
                }
            }

            // Hide toggle; logged-out users get onDismiss instead
            IconButton(
                onClick = {
                    if (!GaldaVoApplication.getInstance().sessionManager.isLoggedIn()) {
                        // Login is checked at click time, so a logged-out user gets onDismiss and
                        // the hide callback is not called.
                        onDismiss()
                    } else {
                        // The callback gets the opposite of the current hidden flag as the
                        // requested state. The icon below reads preview.isHidden, so it changes
                        // only when the card recomposes with the updated value.
                        onHideClick(preview, !preview.isHidden)
                    }
                },
                modifier = Modifier
                    .padding(12.dp)
                    .align(Alignment.TopStart)
                    .size(32.dp)
            ) {
                Icon(
                    painter = painterResource(
                        if (preview.isHidden) CommonDrawables.hiddenSelected else CommonDrawables.hideUnselected
                    ),
                    contentDescription = if (preview.isHidden) "Remove from hide" else "Add to hide",
                    modifier = Modifier.size(24.dp),
                    tint = Color.White
                )
            }

            // Favorite toggle; logged-out users get onDismiss instead
            IconButton(
                onClick = {
                    if (!GaldaVoApplication.getInstance().sessionManager.isLoggedIn()) {
                        // Same login gate as the hide toggle: logged-out users get onDismiss
                        // instead of the favorite callback.
                        onDismiss()
                    } else {
                        // Passes the requested favorite state, the opposite of the current one;
                        // the caller must update the preview for the icon to change.
                        onFavoriteClick(preview, !preview.isFavorite)
                    }
                },
                modifier = Modifier
                    .padding(12.dp)
                    .align(Alignment.TopEnd)
                    .size(32.dp)
            ) {
                Icon(
                    painter = painterResource(
                        if (preview.isFavorite) CommonDrawables.favoriteSelected else CommonDrawables.favoriteUnselected
                    ),
                    contentDescription = if (preview.isFavorite) "Remove from favorites" else "Add to favorites",
                    modifier = Modifier.size(24.dp),
                    tint = Color.White
                )
            }
        }

        Spacer(modifier = Modifier.width(12.dp))

        // Details section
        Column(modifier = Modifier.padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null header price shows as empty text, up to two lines, so long multi-family
                // price ranges can wrap.
                CustomFontText(
                    headerPrice ?: "",
                    color = colorResource(ColorRes.textPrimary),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    maxLines = 2
                )
                // The total-monthly-price label and the price note exclude each other: the label
                // shows when the listing has a total monthly price, and the note can show only
                // when it does not.
                if (preview.hasTotalMonthlyPrice) {
                    TotalMonthlyPriceLabel(
                        Modifier.clickable {
                            // Only the tooltip text stored under the "listing" key is used; a
                            // missing map, a missing key or blank text means the click does
                            // nothing.
                            val tooltip = preview.totalMonthlyPriceDisplayInfo?.tooltipTexts?.get("listing")
                            if (!tooltip.isNullOrBlank()) {
                                TmpLabelHandler.showTotalMonthlyCostDialog(context, tooltip)
                            }
                        },
                        16.sp,
                        14.dp
                    )
                } else {
                    // Listings in a total-monthly-price state but without a price get a note
                    val showPriceNote = try {
                        // Checked on every composition: safe calls plus "== true" turn any null
                        // along the chain into false, and any exception thrown while resolving the
                        // state also hides the note.
                        GaldaVoApplication.getInstance()
                            ?.appConfig
                            ?.totalMonthlyPriceStates
                            ?.contains(TotalMonthlyPriceState.fromValue(preview.state)) == true
                    } catch (e: Exception) {
                        false
                    }
                    if (showPriceNote) {
                        CustomFontText(
                            stringResource(StringRes.totalMonthlyPriceNote),
                            modifier = Modifier.padding(start = 5.dp),
                            color = colorResource(ColorRes.secondary),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start,
                            maxLines = 1
                        )
                    }
                }
            }

            // "-- bed" stands in when no beds text could be derived.
            CustomFontText(
                headerBeds ?: "-- bed",
                color = colorResource(ColorRes.textPrimary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                maxLines = 1
            )

            // HTML markup is removed from the title before display, and a null result shows as
            // empty text.
            CustomFontText(
                StringTool.removeHTML(preview.title) ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                color = colorResource(ColorRes.textPrimary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                maxLines = 1
            )

            CustomFontText(
                preview.cityStateZip ?: "",
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(ColorRes.textPrimary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                maxLines = 1
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                val listedBy = preview.listedBy
                // The call button appears only for multi-family listings whose lister has a
                // non-blank contact phone. Its weight of 0.3 against 1.0 gives it about 23% of the
                // row, since 0.3 / 1.3 ≈ 0.23.
                if (preview.isMultiFamily && listedBy != null && !listedBy.contactPhone.isNullOrBlank()) {
                    OutlinedButton(
                        onClick = { onCallClick(preview) },
                        modifier = Modifier
                            .height(32.dp)
                            .weight(0.3f)
                            .testTag("call_button"),
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent,
                            contentColor = colorResource(ColorRes.brand)
                        ),
                        border = BorderStroke(1.dp, colorResource(ColorRes.brand)),
                        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 2.dp)
                    ) {
                        Text(text = "Call")
                    }
                }

                // Check Availability is always shown; with no call button, its weight makes it
                // fill the whole row.
                OutlinedButton(
                    onClick = { onCheckAvailability(preview) },
                    modifier = Modifier
                        .height(32.dp)
                        .weight(1.0f)
                        .testTag("check_availability_button"),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(ColorRes.brand),
                        contentColor = colorResource(ColorRes.brand)
                    ),
                    border = BorderStroke(1.dp, colorResource(ColorRes.brand)),
                    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 2.dp)
                ) {
                    Text(text = "Check Availability", color = Color.White)
                }
            }

            // The broker line needs both the exclusive-listing flag and non-empty broker text, so
            // an exclusive listing without broker text shows nothing here.
            if (preview.isBrokerExclusiveListing && !StringTool.isEmpty(preview.brokerInfoSingleLine)) {
                CustomFontText(
                    preview.brokerInfoSingleLine ?: "",
                    color = colorResource(ColorRes.textPrimary),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    maxLines = 1
                )
            }
        }
    }

}

/**
 * LoadingListingCard - Placeholder card shown during data loading.
 */
@Composable
fun LoadingListingCard(
    modifier: Modifier = Modifier
) {
    // The card has no content, only the surface color, a 2dp elevation and a 45dp bottom gap.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = 0.dp,
                top = 0.dp,
                end = 0.dp,
                bottom = 45.dp
            ),
        colors = CardDefaults.cardColors(containerColor = colorResource(ColorRes.surface)),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
    }
}


/**
 * Checks whether a bed filter value is a single digit
 */
private fun String?.isValidFilterBedsValue(): Boolean {
    // matches requires the whole string to fit the pattern, so only exactly one digit passes: "3"
    // is valid, while "10", "" and null are not.
    return this != null && this.isNotEmpty() && "[0-9]".toRegex().matches(this)
}
