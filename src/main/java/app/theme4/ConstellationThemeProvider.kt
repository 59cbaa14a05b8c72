/*
 * Sets up the Constellation theme for Compose. ConstellationTheme builds the Legacy colors for
 * light or dark mode, then typography, sizes of both tiers, a Material color scheme and corner
 * shapes. It provides the Constellation values through composition locals and passes the scheme
 * and shapes to MaterialTheme around content. Code reading the colors local must sit inside it, as
 * that local has no default; debugHighlight reads the debug flag from the same locals.
 */
package app.theme4

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.ConstellationColors
import app.theme.ConstellationSizes
import app.theme2.createLegacyT2Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import app.theme2.LegacyThemeFactory
import app.theme2.createThemeTokens
import tier3.fromT2Colors
import tier3.toComponentSizes
import com.galvedex.android.constellation.lib.compose.m3.ConstellationThemeException
import constellation.ui.ConstellationT2Typography
import com.galvedex.android.constellation.lib.compose.style.brand.ConstellationBrand
import com.galvedex.android.constellation.lib.compose.style.tier1.T1CornerRadius

/**
 * Reading this outside ConstellationTheme throws ConstellationThemeException; the other locals
 * fall back to the defaults given here.
 */
internal val LocalConstellationM3Theme =
    staticCompositionLocalOf<ConstellationColors> { throw ConstellationThemeException() }
internal val LocalConstellationM3Size =
    staticCompositionLocalOf { ConstellationSizes() }
internal val LocalConstellationM3TextStyle =
    staticCompositionLocalOf { ConstellationT2Typography() }
/**
 * Defaults to false, so debugHighlight draws nothing unless a theme above enables it.
 */
internal val LocalConstellationM3DebugHighlight =
    staticCompositionLocalOf { false }
internal val LocalConstellationM3ThemeBrand =
    staticCompositionLocalOf { ConstellationBrand.Legacy }

/**
 * Provides the Constellation theme values and the Material theme to [content].
 */
@Composable
public fun ConstellationTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    brand: ConstellationBrand = ConstellationBrand.Legacy,
    debugHighlightEnabled: Boolean = false,
    content: @Composable () -> Unit
) {
    // Only the Legacy brand's factories build (the Refresh and Debug ones and the legacy old palette
    // are left out), so every brand is drawn with the Legacy colors, type and sizes; brand is still
    // provided to the content.
    val t2Colors = LegacyThemeFactory.create(darkTheme)
    // The component tier is derived from the same t2Colors, so both tiers match; no old palette is
    // supplied.
    val colors = ConstellationColors(darkTheme, t2Colors, t2Colors.fromT2Colors(), oldPalette = null)
    // Typography takes the primary text color, so colors must be created first.
    val typographyT2 = createLegacyT2Typography(color = t2Colors.textColors.neutral)
    val t2Sizes = createThemeTokens()
    val sizes = ConstellationSizes(t2Sizes, t2Sizes.toComponentSizes())
    // Only the listed slots are overridden; every other Material slot keeps the stock light or
    // dark value.
    val colorScheme = (if (darkTheme) darkColorScheme() else lightColorScheme()).copy(
        primary = t2Colors.backgroundColors.action.hero,
        onPrimary = t2Colors.textColors.onHero.neutral,
        background = t2Colors.backgroundColors.neutral,
        onBackground = t2Colors.textColors.neutral,
        surface = t2Colors.backgroundColors.neutral,
        onSurface = t2Colors.textColors.neutral,
        onSurfaceVariant = t2Colors.textColors.subtle,
        error = t2Colors.textColors.feedback.critical.hero,
        outline = t2Colors.borderColors.neutral,
    )
    // defaultCornerRadius is a getter, so a new Shapes is built each time it is read.
    val shapes = defaultCornerRadius

    // These are static locals, so changing a provided value such as darkTheme or
    // debugHighlightEnabled recomposes all of content, not just its readers.
    CompositionLocalProvider(
        LocalConstellationM3TextStyle provides typographyT2,
        LocalConstellationM3Theme provides colors,
        LocalConstellationM3Size provides sizes,
        LocalConstellationM3DebugHighlight provides debugHighlightEnabled,
        LocalConstellationM3ThemeBrand provides brand
    ) {
        // Material components get the stock Typography; Constellation text styles reach code only
        // through LocalConstellationM3TextStyle.
        MaterialTheme(
            colorScheme = colorScheme,
            // Include custom typography, shapes, etc. here
            shapes = shapes,
            typography = Typography(),
            content = content
        )
    }
}

/**
 * Draws a translucent overlay over the content while debug highlighting is enabled.
 */
fun Modifier.debugHighlight(): Modifier {
    // composed lets the modifier read a CompositionLocal, taking the flag from where the modifier
    // is used.
    return composed {
        val isDebugEnabled = LocalConstellationM3DebugHighlight.current
        drawWithContent {
            drawContent()
            // Drawn after drawContent so the 30% red overlay sits on top of the content.
            if (isDebugEnabled) drawRect(
                color = Color.Red,
                alpha = 0.3f
            )
        }
    }
}

/**
 * Material slots take T1 radii in order, with extraLarge jumping to Radius700.
 */
private val defaultCornerRadius: Shapes
    get() = Shapes(
        extraSmall = RoundedCornerShape(T1CornerRadius.Radius100.size.dp),
        small = RoundedCornerShape(T1CornerRadius.Radius200.size.dp),
        medium = RoundedCornerShape(T1CornerRadius.Radius300.size.dp),
        large = RoundedCornerShape(T1CornerRadius.Radius400.size.dp),
        extraLarge = RoundedCornerShape(T1CornerRadius.Radius700.size.dp)
    )
