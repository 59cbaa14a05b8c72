/*
 * Checks the design tokens under Robolectric: the three screen fonts load, the legacy palette and
 * tier 2 colors switch with dark mode, the component colors and sizes derive from them, and
 * ConstellationTheme exposes the dark colors to content inside it.
 */
package app.theme2

import androidx.core.content.res.ResourcesCompat
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import android.content.Context
import app.resources4.FontResources
import com.galvedex.android.constellation.lib.compose.style.brand.legacy.tier1.LegacyColor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import androidx.compose.ui.unit.dp
import tier3.fromT2Colors
import tier3.toComponentSizes
import org.robolectric.RobolectricTestRunner
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import app.theme4.ConstellationTheme
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DesignTokensTest {

    @Test
    fun screenFontsLoad() {
        val context: Context = RuntimeEnvironment.getApplication()
        // ResourcesCompat.getFont must return a Typeface for each of the regular, bold and medium
        // font resources.
        assertNotNull(ResourcesCompat.getFont(context, FontResources.regular))
        assertNotNull(ResourcesCompat.getFont(context, FontResources.bold))
        assertNotNull(ResourcesCompat.getFont(context, FontResources.medium))
    }

    @Test
    fun legacyPaletteFollowsMode() {
        // select takes the light color first and the dark one second: in dark mode, White and
        // Black give Black.
        assertEquals(LegacyColor.Black.color, ColorSelector(true).select(LegacyColor.White, LegacyColor.Black))
        assertEquals(LegacyColor.White.color, ColorSelector(false).select(LegacyColor.White, LegacyColor.Black))
    }

    @Test
    fun legacyT2ColorsFollowMode() {
        val light = LegacyThemeFactory.create(false)
        val dark = LegacyThemeFactory.create(true)
        assertEquals(false, light.isDarkMode)
        assertEquals(LegacyColor.White.color, light.backgroundColors.screenNeutral)
        // Light mode puts White behind the screen, dark mode Gray600; a bare neutral action stays
        // transparent in dark mode.
        assertEquals(LegacyColor.Gray600.color, dark.backgroundColors.screenNeutral)
        assertEquals(LegacyColor.Transparent.color, dark.backgroundColors.action.bare.neutral)
    }

    @Test
    fun themeComponentsTakeTheModesTokens() {
        val light = LegacyThemeFactory.create(false).fromT2Colors()
        val dark = LegacyThemeFactory.create(true).fromT2Colors()
        assertEquals(LegacyColor.White.color, light.dialog.bg)
        // Dialogs take Gray700 in dark mode, a different token from the Gray600 screen background,
        // with White titles.
        assertEquals(LegacyColor.Gray700.color, dark.dialog.bg)
        assertEquals(LegacyColor.White.color, dark.dialog.textTitle)
        // Sizes come from theme tokens built without a mode argument, so one check covers both
        // modes.
        val sizes = createThemeTokens().toComponentSizes()
        assertEquals(12.dp, sizes.button.sm.paddingHorizontal)
        assertEquals(48.dp, sizes.avatar.md.size)
    }

    @Test
    fun themeObjectReadsTheEnclosingThemesMode() {
        var dialogBg: Color? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ConstellationTheme(darkTheme = true) { dialogBg = ConstellationTheme.colors.dialog.bg } }
        // Idling the main looper lets pending composition work finish before the captured color is
        // checked.
        ShadowLooper.idleMainLooper()
        assertEquals(LegacyColor.Gray700.color, dialogBg)
    }
}
