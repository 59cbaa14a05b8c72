/*
 * Picks the dark or the light RefreshColor by a dark-mode flag fixed when the selector is built,
 * returning its Color.
 */
package app.theme.palette2

import androidx.compose.ui.graphics.Color
import com.galvedex.android.constellation.lib.compose.style.brand.refresh.tier1.RefreshColor

internal class ColorSelector(private val isDarkMode: Boolean) {
    fun select(light: RefreshColor, dark: RefreshColor): Color {
        return if (isDarkMode) {
            dark.color
        } else {
            light.color
        }
    }
}
