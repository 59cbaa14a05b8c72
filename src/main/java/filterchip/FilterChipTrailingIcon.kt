package filterchip

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource

import icons.R
import app.theme4.ConstellationThemeValues

/**
 * Animated trailing icon of a filter chip, turned upside down while checked
 *
 * @param checked the checked state of the chip
 * @param trailingIcon the drawable to show as the trailing icon
 */
@Composable
internal fun FilterChipTrailingIcon(
    checked: Boolean = false,
    @DrawableRes trailingIcon: Int = R.drawable.filter_chip_trailing_icon,
) {
    // Checking animates from 0 to -180 degrees, a counterclockwise half turn that leaves the icon
    // upside down. Unchecking runs back to 0 with the default spring.
    val rotation by animateFloatAsState(
        if (checked) {
            -180F
        } else {
            0F
        }
    )

    // The icon is decorative, so the chip itself must announce the checked state. The themed size
    // overrides the drawable's intrinsic size.
    Icon(
        painterResource(trailingIcon),
        contentDescription = null,
        modifier =
            Modifier
                .rotate(rotation)
                .size(ConstellationThemeValues.icon.sm),
    )
}
