package units

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Turns plain numbers into Compose [Dp] values. */
object DpUtils {
    fun dp(value: Int): Dp = value.dp

    fun dp(value: Float): Dp = value.dp

    fun toDp(value: Int): Dp = value.dp

    fun toDp(value: Float): Dp = value.dp
}
