/*
 * Renders a post-contact recommendation screen chosen by the PostContactResult state. The success
 * state shows a horizontal row of listing cards, the loading state shows a loader, and the
 * dismissed and error states show a message. Selection, favorite, send and card clicks are not
 * stored here: each goes to a caller callback, and the caller supplies the updated selectedAliases
 * and favorites in the next state. In the success view, a coroutine keyed on the listings reveals
 * the cards one after another, and a derived index drives the indicator bubbles under the row.
 */
package com.galdavo.mobile.composeui.postcontact

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galdavo.mobile.api.data.ListingPreview
import kotlinx.coroutines.delay
import resources.Colors
import resources.Strings

@Composable
fun PostContactRecommendationComponent(
    state: PostContactResult,
    onPropertyCheckChanged: (alias: String, isSelected: Boolean) -> Unit,
    onSendMessagesClick: (selectedAliases: List<String>) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    showSelectAll: Boolean = false,
    showBulkContact: Boolean = false,
    onPropertyClick: (ListingPreview) -> Unit = {},
    onFavoriteClick: (alias: String) -> Unit = {},
    onPreviewClickDefault: () -> Unit = {},
) {
    // The background is applied to this shared Box, so all four states draw over the same color.
    Box(
        modifier =
            modifier.fillMaxSize().background(color = colorResource(Colors.background))
    ) {
        when (state) {
            is PostContactResult.SuccessResult ->
                SuccessContent(
                    listings = state.listings,
                    selectedAliases = state.selectedAliases,
                    favorites = state.favorites,
                    onPropertyCheckChanged = onPropertyCheckChanged,
                    onSendMessagesClick = onSendMessagesClick,
                    onPropertyClick = onPropertyClick,
                    onFavoriteClick = onFavoriteClick,
                    showSelectAll = showSelectAll,
                    showBulkContact = showBulkContact,
                )

            is PostContactResult.DismissedResult -> {
                // The dismissed and error branches use the same error component and differ only in
                // the string resource they show.
                ErrorStateComponent(
                    modifier = Modifier,
                    message = stringResource(Strings.dismissedMessage),
                )
            }

            is PostContactResult.LoadingResult -> {
                GaldavoAccentLoader()
            }

            is PostContactResult.ErrorResult -> {
                ErrorStateComponent(
                    modifier = Modifier,
                    message = stringResource(Strings.errorMessage),
                )
            }
        }
    }
}

@Composable
private fun SuccessContent(
    listings: List<ListingPreview>,
    selectedAliases: Set<String>,
    favorites: Set<String>,
    onPropertyCheckChanged: (alias: String, isSelected: Boolean) -> Unit,
    onSendMessagesClick: (selectedAliases: List<String>) -> Unit,
    onPropertyClick: (ListingPreview) -> Unit,
    onFavoriteClick: (alias: String) -> Unit,
    showSelectAll: Boolean = false,
    showBulkContact: Boolean = false,
) {
    // Holds the aliases revealed so far. It is remembered with no key, so it survives
    // recomposition, and only the effect below empties it.
    val visibleCards = remember { mutableStateListOf<String>() }
    val listState: LazyListState = rememberLazyListState()
    // The next card counts as current once the first visible one is scrolled past 150px
    val firstVisibleCard by remember(listings) {
        derivedStateOf {
            val rawFirst = listState.firstVisibleItemIndex
            val scrollOffset = listState.firstVisibleItemScrollOffset
            val adjusted = if (scrollOffset > 150) rawFirst + 1 else rawFirst
            // Caps the index at the last card: with 5 listings, rawFirst 4 and offset 200 give 5,
            // which is capped to 4. With an empty list the cap is -1, so the result is -1.
            adjusted.coerceAtMost(listings.size - 1)
        }
    }

    // Reveal the cards one after another
    LaunchedEffect(listings) {
        // LaunchedEffect cancels the previous reveal when listings change. Clearing first hides
        // every card, so the new list animates in from the start.
        visibleCards.clear()
        listings.forEachIndexed { index, listing ->
            if (index > 0) delay(100L)
            listing.alias?.let { visibleCards.add(it) }
        }
    }

    Column(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
        PostContactHeader()

        // Select-all sends the checked value to onPropertyCheckChanged once for each listing that
        // has an alias. Listings without an alias are skipped.
        if (showSelectAll) SelectAllSection(
            totalCount = listings.size,
            selectedCount = selectedAliases.size,
            onSelectAllClick = { checked -> listings.forEach { listing -> listing.alias?.let { onPropertyCheckChanged(it, checked) } } }
        )

        Spacer(Modifier.height(8.dp))

        LazyRow(
            modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(horizontal = 16.dp),
            state = listState,
        ) {
            itemsIndexed(
                items = listings,
                key = { i, listing -> listing.alias ?: listing.hashCode() },
            ) { i, listing ->
                if (i > 0) Spacer(Modifier.width(12.dp))

                // A card stays hidden until its alias is revealed, so listings without an alias
                // never show.
                val isVisible = listing.alias?.let { visibleCards.contains(it) } ?: false

                // The card fades in while sliding from a quarter of its width to the right, over
                // 400 ms.
                AnimatedVisibility(
                    visible = isVisible,
                    enter = fadeIn(animationSpec = tween(400)) + slideInHorizontally(animationSpec = tween(400), initialOffsetX = { it / 4 }),
                ) {
                    SimilarPropertyCardItem(
                        listing = listing,
                        isFavorite = favorites.contains(listing.alias ?: ""),
                        isChecked = listing.alias?.let { selectedAliases.contains(it) } ?: false,
                        onCheckChanged = { selected ->
                            listing.alias?.let { onPropertyCheckChanged(it, selected) }
                        },
                        onAliasClick = { alias -> onFavoriteClick(alias) },
                        onCardClick = { onPropertyClick(listing) },
                        modifier =
                            Modifier.width(210.dp),
                    )
                }
            }

            // Add a spacer at the end
            item {
                // Adds room after the last card on top of the row's 16 dp padding.
                Spacer(Modifier.width(16.dp))
            }
        }

        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // The bubbles show one dot per listing and highlight the derived first-visible index.
            PhotoBubbles(count = listings.size, firstVisibleIndex = firstVisibleCard)
        }

        if (showBulkContact) {
            BulkContactCTASection(
                selectedCount = selectedAliases.size,
                onSendClick = { onSendMessagesClick(selectedAliases.toList()) },
            )
        }
    }
}
