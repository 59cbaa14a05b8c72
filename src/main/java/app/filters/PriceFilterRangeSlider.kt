package app.filters

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.resources4.ColorRes
import kotlin.math.roundToInt

/**
 * Takes Double bounds but reports changes as Float ranges, each end on its whole stop.
 */
@Composable
fun PriceFilterRangeSlider(
    value: ClosedFloatingPointRange<Double>,
    onValueChange: (ClosedFloatingPointRange<Float>) -> Unit,
    onValueChangeFinished: () -> Unit,
    valueRange: ClosedFloatingPointRange<Double>,
    modifier: Modifier = Modifier,
) {
  val activeSliderColor = colorResource(ColorRes.sliderActive)
  val inactiveSliderColor = colorResource(ColorRes.sliderInactive)
  val floatValue = value.start.toFloat()..value.endInclusive.toFloat()
  val floatValueRange = valueRange.start.toFloat()..valueRange.endInclusive.toFloat()
  // One step for every 50 units of the range
  val steps =
      (((valueRange.endInclusive - valueRange.start) / 50.0).toInt() -
          1).coerceAtLeast(0)
  // Steps come from valueRange: 0..1000 gives 1000 / 50 - 1 = 19 steps, so there are 21 stops 50
  // apart. A range narrower than 50 would give a negative count, so the count is held at 0.
  RangeSlider(
      value = floatValue,
      onValueChange = { onValueChange(it.start.roundToInt().toFloat()..it.endInclusive.roundToInt().toFloat()) },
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
      modifier =
          modifier.fillMaxWidth().offset(y = (-23).dp).testTag("price_range_slider"),
  )
}
