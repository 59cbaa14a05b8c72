/*
 * Renders a listing's pricing block in Compose from one PricingUiState and picks a single-listing
 * or a multi-family layout from state.isSingleFamily. PricingSection is the only non-private
 * composable. Each layout reads the state fields it needs and hands the repeated pieces to
 * PricingDetailItem, MultiFamilyPricingRow and TotalPriceLabel. Click behaviour comes from
 * nullable callbacks in the state. A null callback leaves the element on screen but turns its
 * click off. No state is remembered, so every branch is decided again from the state on each
 * recomposition.
 */
package pricing

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import designsystem.AppText
import designsystem.R
import icons.R as IconsR

/**
 * Pricing Section Component
 *
 * Displays pricing information in 2 display modes:
 * 1. Single listing - Price row with last price, availability date and bed/bath/sqft details
 * 2. Multi-family - Price row, bed/bath summary and list of floor plans
 */

// ============================================
// MAIN COMPOSABLE - Entry Point
// ============================================

@Composable
fun PricingSection(
    state: PricingUiState,
    modifier: Modifier = Modifier
) {
    // The outer padding of 16dp on the sides, 30dp on top and 8dp at the bottom covers both
    // layouts, so the child layouts add only the spacing between their own rows.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 30.dp, bottom = 8.dp)
    ) {
        // This flag alone picks the layout. The two branches read different fields: lastPrice,
        // dateAvailable, baths and sqft appear only in the single branch, and multiFamilyBaths and
        // pricingSummaries appear only in the multi-family branch.
        if (state.isSingleFamily) {
            // Single listing: Price + availability
            SingleListingPricing(state = state)
        } else {
            // Multi-family: Bed/bath summary
            MultiFamilyPricing(state = state)
        }
    }
}

// ============================================
// PRIVATE HELPER COMPOSABLES
// ============================================

/**
 * Pricing display for single-family properties.
 * Price row with availability date, followed by bed/bath/sqft details.
 */
@Composable
private fun SingleListingPricing(state: PricingUiState) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Current price + Last price row
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Current price
            AppText(
                text = state.price,
                color = colorResource(R.color.text_primary),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )

            // Last price (if available)
            if (!state.lastPrice.isNullOrEmpty()) {
                // The 8dp gap sits inside the check, so no gap is left when there is no last
                // price. An empty string is treated the same as null here.
                Spacer(modifier = Modifier.width(8.dp))
                AppText(
                    text = state.lastPrice,
                    color = colorResource(R.color.text_muted),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textDecoration = TextDecoration.LineThrough
                )
            }

            // Total price label (if available)
            if (state.showTotalPriceLabel) {
                // The callback is passed through even when it is null. TotalPriceLabel then still
                // shows the label but turns off its click.
                Spacer(modifier = Modifier.width(2.dp))
                TotalPriceLabel(onClick = state.onTotalPriceClick)
            }

            // Pushes the availability date to the end of the row
            Spacer(modifier = Modifier.weight(1f))

            // Availability date (if available)
            if (!state.dateAvailable.isNullOrEmpty()) {
                // The date is placed after the weighted spacer, so it sits at the far end of the
                // row. When onDateAvailableClick is null, the clickable modifier is disabled
                // rather than removed, so the text looks the same either way.
                AppText(
                    text = state.dateAvailable,
                    modifier = Modifier.clickable(
                        enabled = state.onDateAvailableClick != null,
                        onClick = { state.onDateAvailableClick?.invoke() }
                    ),
                    color = colorResource(R.color.text_link),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.End
                )
            }
        }

        // Vertical gap that separates the price row from the bed, bath and sqft row.
        Spacer(modifier = Modifier.height(8.dp))

        // Bed, Bath, Sqft details
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Beds come first with no leading spacer. Each later item adds its own 16dp spacer, so
            // with beds null and baths "2 ba" the baths item starts 16dp in. These checks test
            // only for null, so an empty string still shows an icon with an empty label.
            state.beds?.let { beds ->
                PricingDetailItem(
                    iconRes = IconsR.drawable.ic_beds,
                    label = beds
                )
            }

            state.baths?.let { baths ->
                Spacer(modifier = Modifier.width(16.dp))
                PricingDetailItem(
                    iconRes = IconsR.drawable.ic_baths,
                    label = baths
                )
            }
            // The sqft item uses the same pattern as baths: its 16dp spacer is added only when
            // sqft itself is non-null.
            state.sqft?.let { sqft ->
                Spacer(modifier = Modifier.width(16.dp))
                PricingDetailItem(
                    iconRes = IconsR.drawable.ic_sqft,
                    label = sqft
                )
            }
        }

        // Extra 4dp under the details row. It adds to the 8dp bottom padding from PricingSection.
        Spacer(modifier = Modifier.height(4.dp))
    }
}

/**
 * Pricing display for multi-family properties.
 * Compact display with bed/bath summary and floor plan list.
 */
@Composable
private fun MultiFamilyPricing(state: PricingUiState) {
    // The multi-family layout has no last price or availability date. Its price row holds only the
    // price and the optional total price label.
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Price + Total price label row
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Current price
            AppText(
                text = state.price,
                color = colorResource(R.color.text_primary),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )

            // Total price label (if available)
            if (state.showTotalPriceLabel) {
                Spacer(modifier = Modifier.width(2.dp))
                TotalPriceLabel(onClick = state.onTotalPriceClick)
            }
        }

        // Bed/bath summary
        if (!state.beds.isNullOrEmpty() || !state.multiFamilyBaths.isNullOrEmpty()) {
            // The summary line appears when at least one of beds or multiFamilyBaths is non-empty.
            Spacer(modifier = Modifier.height(4.dp))
            // The separator is used only when both parts are present. Beds "1-3 Beds" with baths
            // "1-2 Baths" gives "1-3 Beds | 1-2 Baths". Beds "1-3 Beds" with baths null gives just
            // "1-3 Beds", because the elvis operator turns null into an empty string.
            val separator = if (!state.beds.isNullOrEmpty() && !state.multiFamilyBaths.isNullOrEmpty()) " | " else ""
            val bedBath = StringBuilder()
                .append(state.beds ?: "")
                .append(separator)
                .append(state.multiFamilyBaths ?: "")
                .toString()

            AppText(
                text = bedBath,
                color = colorResource(R.color.text_secondary),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
        }

        // Floor plan summaries, only shown when there is no bed summary
        state.pricingSummaries?.let { summaries ->
            if (summaries.isNotEmpty() && state.beds.isNullOrEmpty()) {
                // The list appears only when pricingSummaries is non-empty and beds is null or
                // empty. A non-empty beds value therefore hides every floor plan row, even though
                // beds already shows in the summary line above.
                Spacer(modifier = Modifier.height(8.dp))
                summaries.forEach { summary ->
                    MultiFamilyPricingRow(
                        key = summary.beds,
                        value = summary.price
                    )
                    // A 4dp spacer follows each row, including the last one, so the column ends
                    // with 4dp of space when summaries are shown.
                    Spacer(modifier = Modifier.height(4.dp))
                }
            }
        }
    }
}

/**
 * Floor plan row: Key on the start, Value on the end.
 */
@Composable
private fun MultiFamilyPricingRow(
    key: String,
    value: String,
    modifier: Modifier = Modifier
) {
    // SpaceBetween puts the key at the start and the value at the end of the full-width row, with
    // no spacing set between them.
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Key text
        AppText(
            text = key,
            color = colorResource(R.color.text_secondary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )

        // Value text
        AppText(
            text = value,
            color = colorResource(R.color.text_primary),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Pricing detail item: [Icon] Label
 */
@Composable
private fun PricingDetailItem(
    iconRes: Int,
    label: String,
    modifier: Modifier = Modifier
) {
    // The caller's modifier applies to the row only. The icon and text inside keep their own fixed
    // size and spacing.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = colorResource(R.color.text_primary)
        )

        Spacer(modifier = Modifier.width(4.dp))

        // The icon has no content description, so the label text is the only readable content of
        // the item.
        AppText(
            text = label,
            color = colorResource(R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )
    }
}

/**
 * Total price label with icon.
 */
@Composable
private fun TotalPriceLabel(
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here. Clip comes before clickable so the ripple is cut to the 4dp
    // rounded corners. Padding comes after clickable so the 2dp padded border is part of the touch
    // area.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .clickable(
                enabled = onClick != null,
                onClick = { onClick?.invoke() }
            )
            .padding(horizontal = 2.dp, vertical = 2.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        // Icon
        Icon(
            painter = painterResource(id = IconsR.drawable.ic_total_price),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = colorResource(R.color.text_link)
        )

        // The 2dp gap keeps the 16dp icon close to its bold label text. Both use the link colour,
        // so the pair looks like a single link.
        Spacer(modifier = Modifier.width(2.dp))

        // Label text
        AppText(
            text = stringResource(R.string.total_price),
            color = colorResource(R.color.text_link),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
