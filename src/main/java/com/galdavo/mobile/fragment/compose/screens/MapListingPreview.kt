/*
 * Renders a map preview card for one listing: a cropped photo with hide and favorite buttons and
 * overlay tags, above a details panel with title, city/state/zip, price, total monthly price
 * status and a beds line. The favorite state is held locally, seeded from the listing, and both
 * button taps go to the login callback instead when the session is not logged in. An impression is
 * tracked once per alias unless the listing is already flagged as one. The title and price text
 * come from one of three branches (room, multi-family, other), and multi-family listings use the
 * beds filter only when both bounds pass isValidFilterBedsValue.
 */
package com.galdavo.mobile.fragment.compose.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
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
import com.galdavo.mobile.fragment.compose.components.ListSearchAnalytics
import com.galdavo.mobile.fragment.compose.components.PropertyTagText
import com.galdavo.mobile.util.StringTool
import com.galdavo.mobile.util.TmpLabelHandler
import com.galdavo.mobile.util.analytics.ListingImpressionValues
import app.resources4.ColorRes
import app.resources4.CommonDimens
import app.resources4.CommonDrawables
import app.resources4.CustomFontText
import app.resources4.StringRes
import designsystem.TotalMonthlyPriceLabel

private const val MAP_LISTING_PREVIEW_BOX_ANIMATION_DURATION_MS = 200

/**
 * Listing preview card for the map.
 * Shows listing photo, favorite/hide buttons, price, beds/baths/sqft, and optionally commute info.
 *
 * Performs impression tracking when shown on screen.
 */
@Composable
fun MapListingPreview(
    listing: ListingPreview,
    commuteTime: String? = null,
    onFavorite: (Boolean) -> Unit,
    onHide: () -> Unit,
    onViewListing: () -> Unit,
    onShowLoginScreen: () -> Unit,
    minBeds: String? = null,
    maxBeds: String? = null
) {
    // Captured during composition because the total monthly price click lambda runs later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current

    // Keyed on the listing, so a new listing key resets the toggle to listing.isFavorite, while
    // recompositions with the same key keep the locally flipped value even if the caller never
    // updates the listing.
    var isFavorited by remember(listing) { mutableStateOf(listing.isFavorite) }

    // ===== Analytics - Track impression when preview shows =====
    val isImpression = remember(listing.alias) { listing.isImpression }
    // The flag is read once per alias and remembered, so a later change to listing.isImpression
    // under the same alias does not start or stop tracking.
    if (!isImpression) {
        // Keyed on alias, so the tracking call runs when this effect enters composition or the
        // alias changes, not on every recomposition.
        LaunchedEffect(listing.alias) {
            ListSearchAnalytics.trackListingImpression(
                listing,
                ListingImpressionValues.ListingImpressionDisplayLocation.MAP_PREVIEW
            )
        }
    }

    // ===== Derived Properties =====
    val (detailTitle, detailPrice) = remember(listing.alias, minBeds, maxBeds) {
        // Recomputed only when alias or a beds bound changes, so other listing fields that change
        // under the same alias keep the earlier text. The first element feeds the beds line and
        // the second the price line.
        when {

            // Checked first, so a room listing never takes the multi-family branch even when
            // isMultiFamily is also true.
            listing.listingType == ListingType.ROOM -> {
                "Room in ${listing.propertyType.displayName}" to listing.detailedPrice
            }

            listing.isMultiFamily -> {
                // For MFR: use filtered beds/price if valid, otherwise full detailedBeds/detailedPrice
                if (isValidFilterBedsValue(minBeds) && isValidFilterBedsValue(maxBeds)) {
                    // The non-null assertions hold because isValidFilterBedsValue returns false
                    // for null. Example: minBeds "1" and maxBeds "3" use the filtered text, while
                    // "10" for either bound falls back to the full values.
                    listing.getDetailedBeds(minBeds!!, maxBeds!!) to listing.getDetailedPrice(minBeds, maxBeds)
                } else {
                    // Fallback when either bound is missing or fails the single-digit check.
                    listing.detailedBeds to listing.detailedPrice
                }
            }

            else -> {
                // For other listings, use separate beds, baths, and sqft fields
                "${listing.simpleBeds} · ${listing.formattedBaths} · ${listing.formattedSqft}" to listing.simplePricing
            }
        }
    }

    // widthIn caps the card at this resource width, and the fillMaxWidth that follows fills only
    // up to that cap.
    val maxWidth = dimensionResource(CommonDimens.mapListingPreviewMaxWidth)

    // ===== UI ===== //
    Column(
        modifier = Modifier
            .widthIn(max = maxWidth)
            .fillMaxWidth()
            .clickable { onViewListing() },
        verticalArrangement = Arrangement.Center
    ) {
        // Photo container
        Box(
            Modifier
                .fillMaxWidth()
                .height(200.dp)
        ) {
            // Listing photo
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(listing.medPhotoUrl)
                    .placeholder(CommonDrawables.listingPhotoPlaceholder)
                    .error(CommonDrawables.listingPhotoError)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .size(800, 600)
                    .build(),
                contentDescription = "Listing photo",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            // Hide and heart buttons
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .align(Alignment.TopCenter),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Hide button
                IconButton(
                    onClick = {
                        if (!GaldaVoApplication.getInstance().getSessionManager().isLoggedIn()) {
                            // Login is checked at tap time, not at composition, so a session
                            // change after render is seen.
                            onShowLoginScreen()
                        } else {
                            // Hiding leaves no local state here; the caller decides what happens
                            // to the card.
                            onHide()
                        }
                    },
                    modifier = Modifier.size(32.dp)
                ) {
                    // Unspecified tint draws the drawable in its own colors instead of the default
                    // icon tint.
                    Icon(
                        painter = painterResource(CommonDrawables.hide),
                        contentDescription = "Hide",
                        modifier = Modifier.size(24.dp),
                        tint = Color.Unspecified
                    )
                }

                // Heart button
                IconButton(
                    onClick = {
                        if (!GaldaVoApplication.getInstance().getSessionManager().isLoggedIn()) {
                            // Logged-out users get the login callback and the heart stays
                            // unchanged.
                            onShowLoginScreen()
                        } else {
                            // Flipped before the callback so the icon updates immediately, and the
                            // callback receives the new value: an outlined heart tapped passes
                            // true.
                            isFavorited = !isFavorited
                            onFavorite(isFavorited)
                        }
                    },
                    modifier = Modifier.size(32.dp)
                ) {
                    // Painter and content description both follow the local toggle, not
                    // listing.isFavorite.
                    Icon(
                        painter = painterResource(
                            if (isFavorited) CommonDrawables.heartFilled else CommonDrawables.heartOutline
                        ),
                        contentDescription = if (isFavorited) "Unfavorite" else "Favorite",
                        modifier = Modifier.size(24.dp),
                        tint = Color.Unspecified
                    )
                }
            }

            // Commute time if present
            val displayedCommuteTime = commuteTime ?: listing.commuteTime
            // The commuteTime parameter overrides the listing's own value. The tag is hidden when
            // StringTool.isEmpty reports the value empty or it equals exactly "0", so "15" renders
            // "15 min" while "00" would still show.
            if (!StringTool.isEmpty(displayedCommuteTime) && displayedCommuteTime != "0") {
                // Remembered per commute mode. Any mode other than the four listed, including
                // none, gets the default icon.
                val commuteIcon = remember(listing.commuteMode) {
                    when (listing.commuteMode) {
                        CommuteModeType.TRANSIT -> CommonDrawables.commuteTransit
                        CommuteModeType.CYCLING -> CommonDrawables.commuteCycling
                        CommuteModeType.WALKING -> CommonDrawables.commuteWalking
                        CommuteModeType.DRIVING -> CommonDrawables.commuteDriving
                        else -> CommonDrawables.commuteDefault
                    }
                }
                // Anchored bottom-start, while the property tags sit bottom-end in the same Box.
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(4.dp)
                ) {
                    // The unit " min" is appended here, so the value is expected to be a bare
                    // number of minutes.
                    PropertyTagText("$displayedCommuteTime min", commuteIcon, ColorRes.propertyTag)
                }
            }

            // Property tags
            Row(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Tags appear in a fixed order (3D tour, special offer, new units), spaced 8dp
                // apart, and each one is independent of the others.
                if (listing.hasZillow3dTourUrls()) {
                    PropertyTagText(
                        stringResource(StringRes.threeDTour),
                        CommonDrawables.threeDTour,
                        ColorRes.propertyTag
                    )
                }
                if (listing.isHasSpecialOffers) {
                    PropertyTagText(
                        stringResource(StringRes.specialOffer),
                        CommonDrawables.specialOffer,
                        ColorRes.propertyTag
                    )
                }
                // Zero or negative counts show no tag.
                if (listing.newUnitCount > 0) {
                    // Exactly one unit uses the singular string. Other counts format the count
                    // into the plural string, so 4 is passed in as the argument.
                    val newUnitsText = if (listing.newUnitCount == 1) {
                        stringResource(StringRes.oneNewUnit)
                    } else {
                        stringResource(StringRes.newUnitsCount, listing.newUnitCount)
                    }
                    // Named arguments leave out the icon, so this tag is text only, with its own
                    // color.
                    PropertyTagText(text = newUnitsText, colorRes = ColorRes.newUnitsTag)
                }
            }
        }

        // Listing details
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(ColorRes.previewBackground))
                .padding(16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Title and address
                Column(modifier = Modifier.weight(1f)) {
                    // HTML is stripped from the title and a null result becomes an empty string,
                    // shown on one line with an ellipsis.
                    CustomFontText(
                        text = StringTool.removeHTML(listing.title) ?: "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 4.dp),
                        color = colorResource(ColorRes.textPrimary),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Spacer(Modifier.height(1.dp))
                    val address = listing.address
                    if (address != null) {
                        // Separators go only between parts that are present: city null, state "CA"
                        // and zip "94110" give "CA, 94110". If all three are null the text is
                        // empty but still drawn.
                        val addressText = buildString {
                            address.city?.let { append(it) }
                            address.state?.let {
                                if (address.city != null) {
                                    append(", ")
                                }
                                append(it)
                            }
                            address.zip?.let {
                                if (address.city != null || address.state != null) {
                                    append(", ")
                                }
                                append(it)
                            }
                        }
                        CustomFontText(
                            text = addressText,
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(ColorRes.textPrimary),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }

                // Price and beds
                Column(horizontalAlignment = Alignment.End) {
                    // The price may wrap to two lines, unlike the other single-line texts.
                    CustomFontText(
                        text = detailPrice,
                        color = colorResource(ColorRes.textPrimary),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                    Spacer(Modifier.height(1.dp))
                    // There are three outcomes: a clickable total monthly price label, a
                    // missing-price note for states in the configured list, or nothing.
                    if (listing.hasTotalMonthlyPrice) {
                        TotalMonthlyPriceLabel(
                            Modifier.clickable {
                                // The tooltip is looked up under the "listing" key. A tap does
                                // nothing when any link is null or the text is blank.
                                val tooltip = listing.totalMonthlyPriceDisplayInfo?.tooltipTexts?.get("listing")
                                if (!tooltip.isNullOrBlank()) {
                                    TmpLabelHandler.showTotalMonthlyCostDialog(context, tooltip)
                                }
                            },
                            16.sp,
                            14.dp
                        )
                    } else {
                        // Listings in states that support total monthly price but lack one
                        val isTotalMonthlyPriceState = try {
                            // The safe-call chain compared with == true turns any null into false,
                            // and any exception from the config lookup or
                            // TotalMonthlyPriceState.fromValue also yields false, so the note is
                            // simply omitted.
                            GaldaVoApplication.getInstance()
                                ?.getAppConfig()
                                ?.getTotalMonthlyPriceStates()
                                ?.contains(TotalMonthlyPriceState.fromValue(listing.state)) == true
                        } catch (e: Exception) {
                            false
                        }
                        // Only listings whose state is in the configured set show the note, shown
                        // in the secondary text color.
                        if (isTotalMonthlyPriceState) {
                            CustomFontText(
                                text = stringResource(StringRes.totalMonthlyPriceMissing),
                                modifier = Modifier.padding(start = 5.dp),
                                color = colorResource(ColorRes.textSecondary),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                    Spacer(Modifier.height(1.dp))
                    // A null title from the derived pair shows the "-- bed" placeholder.
                    CustomFontText(
                        text = detailTitle ?: "-- bed",
                        color = colorResource(ColorRes.textPrimary),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            // Adds bottom space inside the padded details panel.
            Spacer(Modifier.height(4.dp))
        }
    }
}

/**
 * Helper to validate beds filter values for multi-family rentals
 */
private fun isValidFilterBedsValue(bedString: String?): Boolean {
    // matches requires the whole string to fit the pattern, so only a single digit passes: "3" is
    // valid, while "10", "3+", " 3" and "" are not. Null reaches == true as null and returns
    // false.
    return bedString?.let { it.isNotEmpty() && it.matches(Regex("[0-9]")) } == true
}
