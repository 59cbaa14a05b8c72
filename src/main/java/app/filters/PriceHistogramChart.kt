/*
 * Draws a price histogram in Compose, or a loading spinner or an "unavailable" message instead.
 * PriceHistogramChart picks one of these states. For the chart, it drops the last bucket and empty
 * buckets, scales each bar against the largest count, and colours bars by whether their midpoint
 * falls in the selected price range. findMedianBucket chooses the bucket whose percent is closest
 * to 50 for the median label. drawMarkerLine then lays a dashed line over that bar's position,
 * using the same spacing the bar row uses.
 */
package app.filters

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times

import com.galdavo.mobile.api.data.price_histogram.PriceHistogramBucket
import com.galdavo.mobile.api.data.price_histogram.PriceHistogramData

import java.text.NumberFormat
import java.util.Locale

import kotlin.math.abs
import kotlin.math.max

import resources.ResourceIds

import app.resources4.ColorRes
import app.resources4.FontResources

/**
 * Shared by every Text here; the medium weight is used only for the median label.
 */
private val fontFamily = FontFamily(
    Font(FontResources.regular, FontWeight.Normal),
    Font(FontResources.medium, FontWeight.Medium),
)

/**
 * Renders a price histogram as a bar chart showing relative frequencies.
 * When [selectedMinPrice]/[selectedMaxPrice] are provided, buckets within the range show
 * in primary color and out-of-range buckets show in muted color.
 */
@Composable
fun PriceHistogramChart(
    histogramData: PriceHistogramData?,
    isLoading: Boolean,
    error: String?,
    modifier: Modifier = Modifier,
    selectedMinPrice: Double? = null,
    selectedMaxPrice: Double? = null,
) {
    // Resolved from resources on each composition and passed down, so the bars, spinner, messages
    // and marker all use the same colours.
    val primaryColor = colorResource(ColorRes.primary)
    val mutedColor = colorResource(ColorRes.muted)
    val labelColor = colorResource(ColorRes.label)

    Column(modifier = modifier.fillMaxWidth()) {
        // Branch order sets priority: loading wins over an error, and an error wins over data, so
        // existing data is hidden while a reload runs.
        when {
            isLoading -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = primaryColor,
                        strokeWidth = 2.dp,
                    )
                }
            }
            // Shows the fixed localized "unavailable" string, not the error text itself.
            error != null -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(ResourceIds.priceHistogramUnavailable),
                        fontSize = 12.sp,
                        fontFamily = fontFamily,
                        fontWeight = FontWeight.Normal,
                        color = primaryColor,
                    )
                }
            }
            // Needs a non-null, non-empty bucket list; a null or empty list falls through to the
            // else message.
            histogramData != null &&
                histogramData.buckets != null &&
                histogramData.buckets!!.isNotEmpty() -> {
                val buckets = histogramData.buckets!!
                // The final bucket is always excluded and zero-count buckets are removed. If
                // nothing remains, this branch draws nothing at all, not even the fallback
                // message.
                val filteredBuckets = buckets.dropLast(1).filter { b -> b.count > 0 }
                if (filteredBuckets.isNotEmpty()) {
                    // Always at least 1 because only positive counts survive the filter, so the
                    // division below never divides by zero.
                    val maxCount = filteredBuckets.maxOf { b -> b.count }
                    val chartHeight = 150.dp
                    // Searched over the full bucket list, so the chosen bucket may be one that was
                    // filtered out of the chart.
                    val medianBucket = findMedianBucket(histogramData)
                    Column {
                        medianBucket?.let {
                            // Shows the median bucket's lower bound with US digit grouping, e.g.
                            // min 12500.0 gives "Median: $12,500".
                            Text(
                                text = "Median: $" + NumberFormat.getNumberInstance(Locale.US).format(it.min),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = 8.dp),
                                textAlign = TextAlign.Center,
                                color = labelColor,
                                fontSize = 14.sp,
                                fontFamily = fontFamily,
                                fontWeight = FontWeight.Medium,
                            )
                        }
                        // Stacks the bar row and the marker canvas in one box of the same height,
                        // so the dashed line lines up with the bars.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(chartHeight)
                                .padding(horizontal = 1.dp),
                        ) {
                            // SpaceBetween pins the first bar to the left edge and the last to the
                            // right edge; drawMarkerLine's x formula depends on this spacing.
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Bottom,
                            ) {
                                filteredBuckets.forEach { bucket ->
                                    val relativeHeight = bucket.count.toFloat() / maxCount
                                    val barHeightDp = relativeHeight * chartHeight

                                    // A bucket is tested by its midpoint against inclusive bounds,
                                    // and a missing bound is treated as open. Example: bucket
                                    // 100–200 has mid 150, so with a selected range of 120–300 it
                                    // counts as in range.
                                    val inRange = when {
                                        selectedMinPrice != null && selectedMaxPrice != null -> {
                                            val mid = (bucket.min + bucket.max) / 2.0
                                            mid >= selectedMinPrice && mid <= selectedMaxPrice
                                        }
                                        selectedMinPrice != null -> {
                                            val mid = (bucket.min + bucket.max) / 2.0
                                            mid >= selectedMinPrice
                                        }
                                        selectedMaxPrice != null -> {
                                            val mid = (bucket.min + bucket.max) / 2.0
                                            mid <= selectedMaxPrice
                                        }
                                        else -> true
                                    }

                                    // Bars are at least 2dp tall, so small counts stay visible
                                    // (count 1 of 40 would otherwise be 3.75dp, still above the
                                    // floor). The 2dp width must match barWidth in drawMarkerLine.
                                    Box(
                                        modifier = Modifier
                                            .width(2.dp)
                                            .height(max(barHeightDp.value, 2f).dp)
                                            .background(if (inRange) primaryColor else mutedColor),
                                    )
                                }
                            }
                            medianBucket?.let {
                                // Returns -1 when the median bucket was dropped (it was the last
                                // bucket or had zero count); in that case no marker is drawn.
                                val markerIndex = filteredBuckets.indexOf(it)
                                if (markerIndex >= 0) {
                                    Canvas(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(chartHeight),
                                    ) {
                                        drawMarkerLine(
                                            buckets = filteredBuckets,
                                            markerIndex = markerIndex,
                                            color = primaryColor,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                // Fallback for missing or empty data; it is 120dp tall, unlike the 150dp used by
                // the other states.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(ResourceIds.priceHistogramUnavailable),
                        fontSize = 12.sp,
                        fontFamily = fontFamily,
                        fontWeight = FontWeight.Normal,
                        color = primaryColor,
                    )
                }
            }
        }
    }
}

/**
 * Returns null for a null or empty list. Otherwise it returns the bucket whose percent is nearest
 * 50. Example: percents 30, 48 and 53 are 20, 2 and 3 away, so the 48 bucket is chosen; on a tie,
 * minByOrNull keeps the earlier bucket.
 */
private fun findMedianBucket(histogramData: PriceHistogramData): PriceHistogramBucket? {
    val buckets = histogramData.buckets
    if (buckets.isNullOrEmpty()) return null
    return buckets.minByOrNull { bucket ->
        abs(bucket.percent - 50.0)
    }
}

/** Draws a dashed vertical line through the center of the bucket at [markerIndex]. */
private fun DrawScope.drawMarkerLine(
    buckets: List<PriceHistogramBucket>,
    markerIndex: Int,
    color: Color,
) {
    // Uses the full canvas width, the same width the bar row spans.
    val canvasWidth = size.width
    val barWidth = 2.dp.toPx()
    // Bars are 2dp wide and spaced between, so bar i starts at i × (width − barWidth) / (n − 1),
    // and a single bar sits at the start. The line runs through the center of its bar.
    val bucketWidth = if (buckets.size > 1) (canvasWidth - barWidth) / (buckets.size - 1) else 0f
    // Example: canvas 302px, bar 2px and 4 bars give a step of (302 − 2) / 3 = 100px, so
    // markerIndex 2 puts the line at 200 + 1 = 201px. The dash pattern is 8px on and 8px off, in
    // pixels rather than dp.
    val xOffset = markerIndex * bucketWidth + barWidth / 2f
    drawLine(
        color = color,
        start = Offset(xOffset, 0f),
        end = Offset(xOffset, size.height),
        strokeWidth = 2.dp.toPx(),
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(8f, 8f), 0f),
    )
}
