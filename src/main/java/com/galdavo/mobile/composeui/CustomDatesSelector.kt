/*
 * Shows a horizontally scrollable row of future dates, with previous and next arrows laid over its
 * edges and 12dp of space below. Each date cell reports clicks back to the ContactListingFragment,
 * which refreshes its message content. The arrows share the row's LazyListState. Their visibility
 * comes from whether the row can scroll either way. Their clicks read its first visible item to
 * pick a target index, then scroll in a coroutine launched from the remembered composition scope.
 */
package com.galdavo.mobile.composeui

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.res.ColorIds
import app.res.DrawableIds
import com.galdavo.mobile.fragment.ContactListingFragment
import com.galdavo.mobile.util.CustomDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun CustomDatesSelector(
    contactListingFragment: ContactListingFragment,
    futureDates: List<CustomDate>
) {
    val iconsColor: Color = colorResource(ColorIds.arrowTint)
    val coroutineScope: CoroutineScope =
        rememberCoroutineScope()
    Box(
        modifier = Modifier
            .background(colorResource(ColorIds.selectorBackground))
            .fillMaxSize()
    ) {
        // Remembered so the scroll position survives recomposition; the arrow handlers read and
        // drive this same state.
        val cellsList = rememberLazyListState()
        LazyRow(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = 9.dp,
                    top = 0.dp,
                    end = 10.dp,
                    bottom = 0.dp
                ),
            state = cellsList,
        ) { addDateItems(futureDates, contactListingFragment, this) }
        Icon(
            painter = painterResource(DrawableIds.arrowPrevious),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .combinedClickable(onClick = { scrollToPreviousDate(cellsList, coroutineScope) })
                .alpha(if (cellsList.canScrollBackward) (1f) else (0f)),
            tint = iconsColor
        )
        Icon(
            painter = painterResource(DrawableIds.arrowNext),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .combinedClickable(onClick = {
                    scrollToNextDate(
                        cellsList,
                        futureDates,
                        coroutineScope
                    )
                })
                .alpha(if (cellsList.canScrollForward) (1f) else (0f)),
            tint = iconsColor
        )
    }
    Spacer(Modifier.height(12.dp))
}

private fun addDateItems(
    futureDates: List<CustomDate>,
    contactListingFragment: ContactListingFragment,
    lazyListScope: LazyListScope
) {
    // Items are addressed by position only, so each cell looks up its date by index in
    // futureDates.
    lazyListScope.items(futureDates.size) { index -> renderDateItem(futureDates, contactListingFragment, index) }
}

@Composable
private fun LazyItemScope.renderDateItem(
    futureDates: List<CustomDate>, contactListingFragment: ContactListingFragment, index: Int
) {
    val date: CustomDate = futureDates.get(index)
    CustomDateComponent(date) { date ->
        onDateClicked(
            contactListingFragment,
            date
        )
    }
    // Only cells before the last get a trailing 12dp gap: with 5 dates, indices 0 to 3 get one and
    // index 4 does not.
    if (index < (futureDates.size) - 1) {
        Spacer(Modifier.width(12.dp))
    }
}

private fun onDateClicked(contactListingFragment: ContactListingFragment, date: CustomDate) {
    // Every date click leads to this same fragment call; the date itself is not forwarded.
    contactListingFragment.updateMessageContent()
}

private fun scrollToPreviousDate(cellsList: LazyListState, coroutineScope: CoroutineScope) {
    // Targets the item just before the first visible one, clamped at 0. If item 3 is first
    // visible, the row scrolls to 2; if item 0 is first visible, the target is -1 and is held at
    // 0.
    var cellIndex: Int = cellsList.layoutInfo.visibleItemsInfo.first().index -1
    if(cellIndex <= 0){
        cellIndex = 0;
    }
    coroutineScope.launch {
        cellsList.animateScrollToItem(cellIndex)
    }
}

private fun scrollToNextDate(
    cellsList: LazyListState,
    futureDates: List<CustomDate>,
    coroutineScope: CoroutineScope
) {
    // Targets the item after the first visible one, clamped to the last index. With 5 dates, a
    // first visible item of 2 goes to 3, while 4 gives 5, which is held at 4.
    var cellIndex: Int = cellsList.layoutInfo.visibleItemsInfo.first().index + 1
    if(cellIndex > (futureDates.size - 1)){
        cellIndex = futureDates.size - 1
    }
    coroutineScope.launch {
        // Jumps without animation, unlike the animated backward scroll, and leaves the target
        // scrolled 1 pixel past its leading edge.
        cellsList.scrollToItem(cellIndex, 1)
    }
}
