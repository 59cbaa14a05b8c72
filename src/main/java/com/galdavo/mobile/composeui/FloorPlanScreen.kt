/*
 * Renders one tab's floor plans as a column of rows built by FloorPlanItem. FloorPlanScreen works
 * out each row's highlight and units-link flags. It wraps the outer callbacks in lambdas bound to
 * that row's index or modelId, so FloorPlanItem never sees positions. Vertical scrolling is added
 * only when showAllFloorPlans is true.
 */
package com.galdavo.mobile.composeui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.StringIds
import app.resources4.ColorRes
import coil3.compose.AsyncImage
import com.galdavo.mobile.api.data.TotalMonthlyPriceDisplayInfo
import com.galdavo.mobile.api.data.floorplans.FloorPlan
import com.galdavo.mobile.util.StringTool
import java.util.TreeMap

/**
 * The floor plans of one tab, one row each: the layout image (tapped, it opens the photo viewer at
 * that plan), name, beds, baths, size, price and availability (tapped, it opens the contact form).
 * In the preview a plan with units offers to see them all; the plan named by selectedFloorPlan is
 * highlighted.
 */
@Composable
fun FloorPlanScreen(
    selectedTab: Int,
    selectedFloorPlan: String?,
    floorPlans: List<FloorPlan>,
    showAllFloorPlans: Boolean,
    isWaitlisted: Boolean,
    listingState: String,
    listingHasTotalPriceBadge: Boolean,
    totalMonthlyPriceDisplayInfo: TotalMonthlyPriceDisplayInfo?,
    onImageClick: (Int) -> Unit,
    onAvailabilityDateClick: () -> Unit,
    onViewMoreClick: (Int, String?) -> Unit,
    floorPlansByBedCount: TreeMap<Int, MutableList<FloorPlan>?>,
) {
    // The full list, a screen of its own under the tabs, scrolls; the preview lies in the listing page's ScrollView.
    Column(modifier = if (showAllFloorPlans) Modifier.fillMaxWidth().verticalScroll(rememberScrollState()) else Modifier.fillMaxWidth()) {
        // The waitlist header sits above all rows and still shows when floorPlans is empty.
        if (isWaitlisted) {
            Text(
                text = stringResource(StringIds.waitlistHeader),
                modifier = Modifier.padding(16.dp),
                color = colorResource(ColorRes.tabText),
            )
        }
        // A null selectedFloorPlan highlights no row, not even a plan whose modelId is null.
        // onImageClick gets the list position, so the third row calls onImageClick(2).
        // onUnitsClick sends the tab index and a modelId that may be null.
        floorPlans.forEachIndexed { index, floorPlan ->
            FloorPlanItem(
                floorPlan = floorPlan,
                selected = selectedFloorPlan != null && selectedFloorPlan == floorPlan.modelId,
                showUnitsLink = !showAllFloorPlans && !floorPlan.units.isNullOrEmpty(),
                onImageClick = { onImageClick(index) },
                onAvailabilityClick = onAvailabilityDateClick,
                onUnitsClick = { onViewMoreClick(selectedTab, floorPlan.modelId) },
            )
            // Every row, the last one included, is followed by a divider.
            HorizontalDivider(thickness = 1.dp, color = colorResource(ColorRes.divider))
        }
    }
}

/**
 * Lays out one plan as an 80dp image beside a text column; positions reach the caller only through
 * the lambdas.
 */
@Composable
private fun FloorPlanItem(
    floorPlan: FloorPlan,
    selected: Boolean,
    showUnitsLink: Boolean,
    onImageClick: () -> Unit,
    onAvailabilityClick: () -> Unit,
    onUnitsClick: () -> Unit,
) {
    val rowModifier = Modifier.fillMaxWidth().padding(16.dp)
    // The background comes before the padding in the chain, so a selected row's highlight also
    // fills its 16dp padding.
    Row(modifier = if (selected) Modifier.background(colorResource(ColorRes.divider)).then(rowModifier) else rowModifier) {
        val imageUrl = floorPlan.getMainImage().imageUrl
        // When StringTool.isEmpty reports the URL as empty, no image is drawn and the text column
        // moves to the row's start.
        if (!StringTool.isEmpty(imageUrl)) {
            AsyncImage(
                model = imageUrl,
                contentDescription = floorPlan.name,
                modifier = Modifier.size(80.dp).clickable { onImageClick() },
            )
        }
        Column(modifier = Modifier.padding(start = 12.dp)) {
            Text(text = floorPlan.name ?: "", fontWeight = FontWeight.Bold, fontSize = 16.sp)
            // Empty parts are dropped before joining, so beds "B" and size "S" with no baths show
            // as "B · S", with no doubled separator.
            Text(
                text = listOf(floorPlan.getFormattedBeds(), floorPlan.getFormattedBaths(), floorPlan.getFormattedSqFt())
                    .filter { it.isNotEmpty() }.joinToString(" · "),
                fontSize = 14.sp,
            )
            Text(text = floorPlan.getFormattedPrice(), fontSize = 14.sp)
            // The availability line appears only for a non-null date string, and its tap calls
            // onAvailabilityClick without naming the plan.
            floorPlan.getFormattedAvailabilityDate(true)?.let {
                Text(
                    text = it,
                    modifier = Modifier.clickable { onAvailabilityClick() },
                    color = colorResource(ColorRes.accent),
                    fontSize = 14.sp,
                )
            }
            if (showUnitsLink) {
                // showUnitsLink is true only for a non-empty units list, so from FloorPlanScreen
                // the count shown here is at least 1.
                Text(
                    text = stringResource(StringIds.full_view_floor_plan_units, floorPlan.units?.size ?: 0),
                    modifier = Modifier.clickable { onUnitsClick() },
                    color = colorResource(ColorRes.accent),
                    fontSize = 14.sp,
                )
            }
        }
    }
}
