/*
 * Picks the dark or light LegacyColor's Compose color, based on the dark-mode flag fixed at
 * construction.
 */
package app.theme2

import androidx.compose.ui.graphics.Color
import com.galvedex.android.constellation.lib.compose.style.brand.legacy.tier1.LegacyColor

class ColorSelector(private val isDarkMode: Boolean) {
    fun select(light: LegacyColor, dark: LegacyColor): Color {
        return if (isDarkMode) {
            dark.color
        } else {
            light.color
        }
    }
}
