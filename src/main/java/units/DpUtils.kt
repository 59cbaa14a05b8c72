package units

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Dp helpers for design tokens: toDp gives the plain dp count as a Float, dp gives a Compose Dp.
 */
object DpUtils {
    fun toDp(value: Int): Float = value.toFloat()

    fun dp(value: Int): Dp = value.dp
}
