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
import app.theme.createConstellationColors
import app.theme.createMaterialColorScheme
import app.theme.createConstellationSizes
import app.theme.createConstellationT2Typography
import constellation.ui.ConstellationT2Typography
import com.galvedex.android.constellation.lib.compose.style.brand.ConstellationBrand
import com.galvedex.android.constellation.lib.compose.style.tier1.T1CornerRadius

/**
 * Static locals recompose everything under the provider when a value changes. Reads outside
 * ConstellationTheme get these default instances.
 */
internal val LocalConstellationM3Theme =
    staticCompositionLocalOf { ConstellationColors() }
internal val LocalConstellationM3Size =
    staticCompositionLocalOf { ConstellationSizes() }
internal val LocalConstellationM3TextStyle =
    staticCompositionLocalOf { ConstellationT2Typography() }
internal val LocalConstellationM3DebugHighlight =
    staticCompositionLocalOf { false }
private val LocalConstellationM3ThemeBrand =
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
    val colors = createConstellationColors(brand, darkTheme)
    // Typography takes the surface accent color, so colors must be created first.
    val typographyT2 = createConstellationT2Typography(
        brand = brand,
        customAccentColor = colors.getT2Colors().getSurface().getAccent()
    )
    val sizes = createConstellationSizes(brand = brand)
    // The Material color scheme is derived from the same colors, so Material components follow the
    // Constellation palette.
    val colorScheme = createMaterialColorScheme(brand, colors)
    val shapes = defaultCornerRadius

    CompositionLocalProvider(
        LocalConstellationM3TextStyle provides typographyT2,
        LocalConstellationM3Theme provides colors,
        LocalConstellationM3Size provides sizes,
        LocalConstellationM3DebugHighlight provides debugHighlightEnabled,
        LocalConstellationM3ThemeBrand provides brand
    ) {
        // MaterialTheme sits inside the provider, so content can read both the Constellation
        // locals and the Material theme. Typography() is the Material default, while Constellation
        // text styles come from LocalConstellationM3TextStyle.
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
    // composed is used so that the modifier can read a CompositionLocal.
    return composed {
        val isDebugEnabled = LocalConstellationM3DebugHighlight.current
        drawWithContent {
            // The overlay is drawn after the content, so a 30% red rectangle covers it.
            drawContent()
            if (isDebugEnabled) drawRect(
                color = Color.Red,
                alpha = 0.3f
            )
        }
    }
}

/**
 * A getter, so every access builds new Shapes. Each Material size maps to a T1 corner radius
 * token.
 */
private val defaultCornerRadius: Shapes
    get() = Shapes(
        extraSmall = RoundedCornerShape(T1CornerRadius.Radius100.size.dp),
        small = RoundedCornerShape(T1CornerRadius.Radius200.size.dp),
        medium = RoundedCornerShape(T1CornerRadius.Radius300.size.dp),
        large = RoundedCornerShape(T1CornerRadius.Radius400.size.dp),
        extraLarge = RoundedCornerShape(T1CornerRadius.Radius700.size.dp)
    )
