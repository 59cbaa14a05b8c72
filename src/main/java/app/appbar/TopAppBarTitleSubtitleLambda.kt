/*
 * Composable demo body that renders StyledTopAppBarFull with a title, subtitle, the default icon
 * and a colour set built by getTopAppBarColors from theme values. Each colour is read afresh
 * through ConstellationThemeValues.current(composer, 6) on every run, five reads in all, one per
 * argument.
 */
package app.appbar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import icons.AppIcons
import app.theme4.ConstellationThemeValues

internal object TopAppBarTitleSubtitleLambda : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 0x3 == 0x2 && composer.j()) {
            composer.N()
            return
        }
        if (ComposerKt.A()) {
            ComposerKt.traceEventStart(
                -869663620,
                changed,
                -1,
                "com.galvedex.android.constellation.lib.compose.m3.appbar.ComposableSingletons\$StyledTopAppBarKt.lambda\$-869663620.<anonymous> (StyledTopAppBar.kt:330)"
            )
        }
        // The container uses background().container(), and the navigation and action icons share
        // icon().base().standard().primary(). The title uses text().base().standard().primary(),
        // and the same chain also supplies titleAlpha.
        StyledTopAppBarFull(
            title = "Title",
            subtitle = "Subtitle",
            actionItems = actionItems,
            titleIcon = AppIcons.defaultIcon,
            colors = getTopAppBarColors(
                containerColor = ConstellationThemeValues.current(composer, 6).background().container(),
                navigationIconContentColor = ConstellationThemeValues.current(composer, 6).icon().base().standard().primary(),
                titleContentColor = ConstellationThemeValues.current(composer, 6).text().base().standard().primary(),
                actionIconContentColor = ConstellationThemeValues.current(composer, 6).icon().base().standard().primary(),
                composer = composer,
                changed = 0
            ),
            titleAlpha = ConstellationThemeValues.current(composer, 6).text().base().standard().primary(),
            composer = composer,
            changed = 390
        )
        if (ComposerKt.A()) {
            ComposerKt.H()
        }
    }
}
