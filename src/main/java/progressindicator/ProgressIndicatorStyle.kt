package progressindicator

import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.StrokeCap
import app.theme4.ConstellationThemeValues

// When the theme flag is set, both indicators share one fixed cap instead of Material's defaults.
val circularIndeterminateStrokeCap: StrokeCap
  /**
   * Composable so the theme flag is read during composition on every access.
   */
  @Composable
  get() =
      if (ConstellationThemeValues.sizeT3.progressIndicator.roundedCap) {
        StrokeCap.Round
      } else {
        ProgressIndicatorDefaults.CircularIndeterminateStrokeCap
      }

/**
 * With the flag off, linear and circular use different Material defaults.
 */
val linearStrokeCap: StrokeCap
  @Composable
  get() =
      if (ConstellationThemeValues.sizeT3.progressIndicator.roundedCap) {
        StrokeCap.Round
      } else {
        ProgressIndicatorDefaults.LinearStrokeCap
      }
