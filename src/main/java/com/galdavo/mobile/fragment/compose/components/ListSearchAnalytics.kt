package com.galdavo.mobile.fragment.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import com.galdavo.mobile.api.data.ListingPreview
import com.galdavo.mobile.util.analytics.ListingImpressionValues.ListingImpressionDisplayLocation

@Composable
fun TrackListingImpression(
    listing: ListingPreview,
    displayLocation: ListingImpressionDisplayLocation? = ListingImpressionDisplayLocation.AREA_PAGE
) {
    // The impression flag is read once per listing alias
    val isImpression = remember(listing.alias) { listing.isImpression }
    if (!isImpression) {
        // LaunchedEffect keyed on the alias fires once while composed and again only when the
        // alias changes, so recomposition never re-sends the impression.
        LaunchedEffect(listing.alias) {
            ListSearchAnalytics.trackListingImpression(listing, displayLocation)
        }
    }
}
