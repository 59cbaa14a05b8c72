package units

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** Turns plain numbers into Compose sp [TextUnit] values. */
object SpUnits {
    fun sp(value: Int): TextUnit = value.sp

    fun sp(value: Float): TextUnit = value.sp
}
