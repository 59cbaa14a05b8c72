package app.dimens

import androidx.compose.ui.unit.Dp

/**
 * T2 border width tokens (dp); unset widths stay Dp.Unspecified.
 */
data class BorderSizes(
    val hairline: Dp = Dp.Unspecified,
    val thin: Dp = Dp.Unspecified,
    val thick: Dp = Dp.Unspecified,
    val heavy: Dp = Dp.Unspecified,
    val underline: Dp = Dp.Unspecified,
)
