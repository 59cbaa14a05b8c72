/*
 * Draws a square-footage range filter: a bold, centered title above a full-width Material
 * RangeSlider. The caller owns the selected range. The Double bounds are converted to Float for
 * the slider, and each drag reports back a Double range whose ends are rounded to whole numbers.
 * For the thumbs to move, the caller has to pass that range back in as value.
 * onValueChangeFinished is forwarded unchanged, so the caller can act once when a drag ends rather
 * than on every move.
 */
package app.filters

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.ColorIds
import resources.FontIds
import resources.ResourceIds
import kotlin.math.roundToInt

/**
 * Both faces are declared once at file level, and the title's FontWeight.Bold picks the
 * FontIds.bold face from this family.
 */
private val fontFamily =
    FontFamily(
        Font(FontIds.regular, FontWeight.Normal),
        Font(FontIds.bold, FontWeight.Bold),
    )

/**
 * Unlike PriceFilterRangeSlider, changes come back as Double rather than Float. A thumb dragged to
 * 1234.6 is reported as 1235.0.
 */
@Composable
fun SquareFootageFilterRangeSlider(
    modifier: Modifier = Modifier,
    label: String? = null,
    value: ClosedFloatingPointRange<Double>,
    onValueChange: (ClosedFloatingPointRange<Double>) -> Unit,
    onValueChangeFinished: () -> Unit,
    valueRange: ClosedFloatingPointRange<Double>,
) {
  // Read during composition and shared by the thumb, track and tick colors, so all active parts
  // use one color and all inactive parts use the other.
  val activeSliderColor = colorResource(ColorIds.sliderActive)
  val inactiveSliderColor = colorResource(ColorIds.sliderInactive)
  // The Column is built from a fresh Modifier, so the caller's modifier reaches only the
  // RangeSlider and not the title or the spacer.
  Column(
      modifier = Modifier.fillMaxWidth().wrapContentHeight(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // A null label falls back to the default square-footage string resource.
    val titleText = label ?: stringResource(ResourceIds.squareFootageLabel)
    Text(
        text = titleText,
        modifier = Modifier.fillMaxWidth(),
        fontFamily = fontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp,
        color = colorResource(ColorIds.titleText),
        textAlign = TextAlign.Center,
    )
    // Fixed 8dp gap between the title and the slider.
    Spacer(modifier = Modifier.height(8.dp))
    // Steps and the track both come from valueRange, so ticks land every 50 units. For example,
    // 0..10000 gives 10000 / 50 - 1 = 199
    // steps.
    val floatValue =
        value.start.toFloat()..value.endInclusive.toFloat()
    // The slider's bounds follow valueRange
    val floatValueRange =
        valueRange.start.toFloat()..valueRange.endInclusive.toFloat()

    // One step for every 50 units of the range
    val steps =
        (((valueRange.endInclusive - valueRange.start) / 50.0).toInt() - 1).coerceAtLeast(0)

    // A valueRange under 50 wide would give a negative step count, so the count is held at 0.
    RangeSlider(
        value = floatValue,
        onValueChange = {
          onValueChange(it.start.roundToInt().toDouble()..it.endInclusive.roundToInt().toDouble())
        },
        onValueChangeFinished = onValueChangeFinished,
        valueRange = floatValueRange,
        steps = steps,
        colors =
            SliderDefaults.colors(
                thumbColor = activeSliderColor,
                activeTrackColor = activeSliderColor,
                activeTickColor = activeSliderColor,
                inactiveTrackColor = inactiveSliderColor,
                inactiveTickColor = inactiveSliderColor,
            ),
        modifier = modifier.fillMaxWidth(),
    )
  }
}
