/*
 * Composable body that passes TopAppBarComposables.titleDrawLambda to SurfaceKt.a.
 * Color.Companion.c() is the third argument, and the other leading arguments are null or zero.
 */
package app.appbar

import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.graphics.Color

internal object TopAppBarSurfaceIconLambda : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 0x3 == 0x2 && composer.j()) {
            composer.N()
            return
        }
        if (ComposerKt.A()) {
            ComposerKt.traceEventStart(
                -1331366311,
                changed,
                -1,
                "com.galvedex.android.constellation.lib.compose.m3.appbar.ComposableSingletons\$StyledTopAppBarKt.lambda\$-1331366311.<anonymous> (StyledTopAppBar.kt:354)"
            )
        }
        // Apart from the lambda, this call differs from TopAppBarSurfaceDefaultLambda only in the
        // third argument and the literals 12583296 and 123, where that one passes 0L, 0xC00000 and
        // 127.
        SurfaceKt.a(
            null,
            null,
            Color.Companion.c(),
            0L,
            0.0f,
            0.0f,
            null,
            TopAppBarComposables.titleDrawLambda,
            composer,
            12583296,
            123
        )
        if (ComposerKt.A()) {
            ComposerKt.H()
        }
    }
}
