package app.dimens

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp

/**
 * T2 shape tokens.
 */
data class ConstellationT2Shapes(
    val capsule: RoundedCornerShape = RoundedCornerShape(Dp(0f)),
    val circle: RoundedCornerShape = RoundedCornerShape(Dp(0f)),
)
