/*
 * Composable body that, after the skip and trace guards, passes TopAppBarComposables.actionsLambda
 * to SurfaceKt.a. All other leading arguments are null, 0L or 0.0f.
 */
package app.appbar

import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt

internal object TopAppBarSurfaceDefaultLambda : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 0x3 == 0x2 && composer.j()) {
            composer.N()
            return
        }
        if (ComposerKt.A()) {
            ComposerKt.traceEventStart(
                1199407260,
                changed,
                -1,
                "com.galvedex.android.constellation.lib.compose.m3.appbar.ComposableSingletons\$StyledTopAppBarKt.lambda\$1199407260.<anonymous> (StyledTopAppBar.kt:373)"
            )
        }
        // The wrapper is read through the getter on every run, which initializes
        // TopAppBarComposables on first use. 0xC00000 and 127 are passed as literal flags.
        SurfaceKt.a(
            null,
            null,
            0L,
            0L,
            0.0f,
            0.0f,
            null,
            TopAppBarComposables.actionsLambda,
            composer,
            0xC00000,
            127
        )
        if (ComposerKt.A()) {
            ComposerKt.H()
        }
    }
}
