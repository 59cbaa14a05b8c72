/*
 * Wraps Material 3's indeterminate linear bar, defaulting colors and the gap between indicator and
 * track to theme values, and the cap to linearStrokeCap, which is round when the theme's
 * roundedCap flag is set.
 */
package progressindicator

import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import app.theme4.ConstellationThemeValues
import app.theme4.debugHighlight

@Composable
fun IndeterminateProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = ConstellationThemeValues.colorT3.progressIndicator.barIndicatorColor,
    trackColor: Color = ConstellationThemeValues.colorT3.progressIndicator.barIndicatorTrackColor,
    strokeCap: StrokeCap = linearStrokeCap,
    gapSize: Dp = ConstellationThemeValues.sizeT3.progressIndicator.gapSize,
) {
  // The theme's linearStrokeWidth sets the bar's thickness, but it is chained after the caller's
  // modifier, so a height the caller already set wins.
  LinearProgressIndicator(
      modifier
          .height(
              ConstellationThemeValues.sizeT3.progressIndicator.linearStrokeWidth,
          )
          .debugHighlight(),
      color = color,
      trackColor = trackColor,
      strokeCap = strokeCap,
      gapSize = gapSize,
  )
}
