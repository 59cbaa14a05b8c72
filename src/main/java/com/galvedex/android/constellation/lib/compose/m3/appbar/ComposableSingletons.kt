/*
 * Keeps the composable lambdas for the top app bar as single shared instances. The preview lambdas
 * build a StyledTopAppBar with a sample title, subtitle, menu items and navigation icon. Each
 * surface preview passes one of those bar lambdas to a Surface as its content.
 */
package com.galvedex.android.constellation.lib.compose.m3.appbar

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import app.theme4.ConstellationTheme
import icons.ResIds

// Composable lambdas shared by the StyledTopAppBar defaults and previews.
internal object `ComposableSingletons$StyledTopAppBarKt` {
    /**
     * These three lambdas emit nothing. Each is its own instance.
     */
    val emptyContent1: @Composable () -> Unit = {}
    val emptyContent2: @Composable () -> Unit = {}
    val emptyContent3: @Composable () -> Unit = {}
    /**
     * The theme's on-primary text colors go to the title and tooltip and its secondary text color
     * to the subtitle, all over the primary-variant container.
     */
    val primaryTopAppBarPreviewContent: @Composable () -> Unit = {
        StyledTopAppBar(title = "Title",
            subtitle = "Subtitle",
            menuItems = exampleIconMenuItems,
            navigationIconResId = ResIds.previewNavigationIcon,
            colorScheme = styledTopAppBarColors(
                containerColor = ConstellationTheme.colorScheme.background.primaryVariant,
                titleColor = ConstellationTheme.colorScheme.text.onPrimary.l1.asColor(),
                subtitleColor = ConstellationTheme.colorScheme.secondaryText.onPrimary.s2.asColor(),
                tooltipTextColor = ConstellationTheme.colorScheme.text.onPrimary.l1.asColor()))
    }
    /**
     * The bar is shown on the theme's primary background shade.
     */
    val primarySurfacePreview: @Composable () -> Unit = {
        Surface(color = ConstellationTheme.colorScheme.background.primary.shade.asColor(),
            content = primaryTopAppBarPreviewContent)
    }
    val translucentTopAppBarPreviewContent: @Composable () -> Unit = {
        StyledTopAppBar(title = "Title",
            modifier = Modifier.drawBehind {
                // drawBehind paints before the bar's own content, so this black at 0.9 alpha fills
                // the bar's bounds under its title and icons.
                drawRect(Color.Black.copy(alpha = 0.9f))
            },
            subtitle = "Subtitle",
            menuItems = exampleIconMenuItems,
            navigationIconResId = ResIds.previewAlternateNavigationIcon
        )
    }
    /**
     * The white surface lies under the nearly opaque black layer.
     */
    val translucentSurfacePreview: @Composable () -> Unit = {
        Surface(color = Color.White, content = translucentTopAppBarPreviewContent)
    }
}
