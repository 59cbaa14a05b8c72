/*
 * Composable body with an empty section between its guarded trace start and end.
 * TopAppBarComposables hands it out as emptyTopAppBarContent.
 */
package app.appbar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt

internal object EmptyTopAppBarContentLambda : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The early return needs the low two bits of changed to equal 2 and composer.j() to return
        // true. For example, changed = 6 gives 6 and 0x3 = 2; changed = 0 always goes on.
        if (changed and 0x3 == 0x2 && composer.j()) {
            composer.N()
            return
        }
        if (ComposerKt.A()) {
            ComposerKt.traceEventStart(
                -1796686102,
                changed,
                -1,
                "com.galvedex.android.constellation.lib.compose.m3.appbar.ComposableSingletons\$StyledTopAppBarKt.lambda\$-1796686102.<anonymous> (StyledTopAppBar.kt:161)"
            )
        }
        if (ComposerKt.A()) {
            ComposerKt.H()
        }
    }
}
