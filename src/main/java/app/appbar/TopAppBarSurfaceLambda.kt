/*
 * Composable body that passes TopAppBarComposables.titleSubtitleLambda to SurfaceKt.a, with a
 * colour from ConstellationThemeValues as the third argument.
 */
package app.appbar

import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import app.theme4.ConstellationThemeValues

internal object TopAppBarSurfaceLambda : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 0x3 == 0x2 && composer.j()) {
            composer.N()
            return
        }
        if (ComposerKt.A()) {
            ComposerKt.traceEventStart(
                -1260851081,
                changed,
                -1,
                "com.galvedex.android.constellation.lib.compose.m3.appbar.ComposableSingletons\$StyledTopAppBarKt.lambda\$-1260851081.<anonymous> (StyledTopAppBar.kt:327)"
            )
        }
        // The third argument is read on every run via ConstellationThemeValues.current(composer,
        // 6), following background, base and standard to surface. The trailing literals here are
        // 12582912 and 123.
        SurfaceKt.a(
            null,
            null,
            ConstellationThemeValues.current(composer, 6).background().base().standard().surface(),
            0L,
            0.0f,
            0.0f,
            null,
            TopAppBarComposables.titleSubtitleLambda,
            composer,
            12582912,
            123
        )
        if (ComposerKt.A()) {
            ComposerKt.H()
        }
    }
}
