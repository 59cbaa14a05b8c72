/*
 * Composable body that emits nothing between its trace calls. TopAppBarComposables exposes it as
 * emptyTopAppBarInner under key 964633346.
 */
package app.appbar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt

internal object EmptyTopAppBarLambda : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 0x3 == 0x2 && composer.j()) {
            composer.N()
            return
        }
        if (ComposerKt.A()) {
            ComposerKt.traceEventStart(
                964633346,
                changed,
                -1,
                "com.galvedex.android.constellation.lib.compose.m3.appbar.ComposableSingletons\$StyledTopAppBarKt.lambda\$964633346.<anonymous> (StyledTopAppBar.kt:232)"
            )
        }
        // Guarded by the same ComposerKt.A() test that gates traceEventStart above.
        if (ComposerKt.A()) {
            ComposerKt.H()
        }
    }
}
