/*
 * Wraps Material 3's indeterminate circular spinner, defaulting color and stroke width to theme
 * values and the cap to circularIndeterminateStrokeCap, then applies debugHighlight to the
 * caller's modifier.
 */
package progressindicator

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import app.theme4.ConstellationThemeValues
import app.theme4.debugHighlight

@Composable
fun IndeterminateCircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = ConstellationThemeValues.colorT3.progressIndicator.circularIndicatorColor,
    strokeWidth: Dp = ConstellationThemeValues.sizeT3.progressIndicator.circularStrokeWidth,
    trackColor: Color = ProgressIndicatorDefaults.circularIndeterminateTrackColor,
    strokeCap: StrokeCap = circularIndeterminateStrokeCap,
) {
  // Arguments are passed by position, and color and trackColor are both Color, so swapping them
  // would still compile.
  CircularProgressIndicator(
      modifier.debugHighlight(), color, strokeWidth, trackColor, strokeCap)
}
