/*
 * Renders one row of a lazy listing column. It first uses the change bits to decide whether the
 * row must recompose. It then casts the entry to a listing preview and draws ListingCardContainer
 * with the captured callbacks, the UI state's revision and the filter's bed bounds, which are both
 * null when there is no filter.
 */
package com.galdavo.mobile.fragment.compose.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.galdavo.mobile.api.data.ListingPreview
import com.galdavo.mobile.filter.MobileListingFilter

class ResultsColumnItemContent(
  private val items: List<Any?>,
  private val uiState: ListSearchUiState,
  private val onListingClick: (Long, List<Long>) -> Unit,
  private val onFavoriteClick: (Long, Boolean) -> Unit,
  private val onHiddenClick: (Long, Boolean) -> Unit,
  private val onContactClick: (ListingPreview) -> Unit,
  private val onCallClick: (ListingPreview) -> Unit,
  private val onShowLoginScreen: () -> Unit,
  private val filterState: MobileListingFilter?,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
  public override operator fun invoke(
    itemScope: LazyItemScope,
    index: Int,
    composer: Composer,
    changed: Int,
  ) {
    // Track which inputs changed so the item can be skipped when nothing did
    var `$dirty`: Int = changed
    // Bits 2 (same) and 4 (different) for itemScope are asked of the composer only when changed
    // leaves them unset; index uses bits 16 and 32 in the same way.
    if ((changed and 6) == 0) {
      `$dirty` = `$dirty` or (if (composer.changed(itemScope)) 4 else 2)
    }
    if ((changed and 48) == 0) {
      `$dirty` = `$dirty` or (if (composer.changed(index)) 32 else 16)
    }
    // The row is skipped only if dirty masked by 147 equals 146. With changed = 0 and nothing
    // different, dirty is 2 or 16 = 18, so the row still executes.
    if (composer.shouldExecute((`$dirty` and 147) != 146, `$dirty` and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(-632812321,
            `$dirty`, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
      }
      // Every entry at a rendered index must be a ListingPreview; any other value, null included,
      // makes this cast throw.
      val listing = items[index] as ListingPreview
      composer.startReplaceGroup(-1984344069)
      val revision = uiState.revision
      val minBeds = filterState?.minBedsString
      val maxBeds = filterState?.maxBedsString
      ListingCardContainer(listing =
          listing, revision = revision, onListingClick =
          onListingClick, onFavoriteClick = onFavoriteClick, onHiddenClick =
          onHiddenClick, onContactClick = onContactClick, onCallClick =
          onCallClick, onShowLoginScreen =
          onShowLoginScreen, minBeds = minBeds, maxBeds = maxBeds, modifier
          = null, composer,
              ListingPreview.`$stable`, 0, 1024)
      // Closes the group opened before the card; the two calls must stay paired.
      composer.endReplaceGroup()
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
