package app.dimens

import androidx.compose.ui.unit.Dp

/**
 * T2 elevation tokens (dp).
 */
data class ConstellationT2Elevation(
    val sm: Dp = Dp.Unspecified,
    val smHeavy: Dp = Dp.Unspecified,
    val md: Dp = Dp.Unspecified,
    val lg: Dp = Dp.Unspecified,
    val none: Dp = Dp(0f),
)
