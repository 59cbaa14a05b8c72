/*
 * Composable demo body that renders StyledTopAppBarFull with a title, subtitle and title icon. The
 * title gets a modifier that paints a 90%-opaque rectangle behind it. The paint lambda is fetched
 * with composer.E() between composer.X and composer.R, and is only built and passed to composer.v
 * when E() yields Composer.Companion.a().
 */
package app.appbar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import icons.AppIcons

internal object TopAppBarTitleLambda : (Composer, Int) -> Unit {
    /**
     * drawRect with only a colour fills the whole draw area, from the origin to the scope's size.
     * copy keeps the colour's RGB channels and sets alpha to 0.9.
     */
    private fun drawTitleBackground(drawBehind: DrawScope) {
        drawBehind.drawRect(
            Color.Companion.g().copy(alpha = 0.9f)
        )
    }

    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 0x3 == 0x2 && composer.j()) {
            composer.N()
            return
        }
        if (ComposerKt.A()) {
            ComposerKt.traceEventStart(
                -136103052,
                changed,
                -1,
                "com.galvedex.android.constellation.lib.compose.m3.appbar.ComposableSingletons\$StyledTopAppBarKt.lambda\$-136103052.<anonymous> (StyledTopAppBar.kt:355)"
            )
        }
        // A bare Modifier; drawBehind below is the only element chained onto it.
        val fillModifier = Modifier

        composer.X(1849434622)
        val drawScopeLambda = composer.E().let { savedValue ->
            if (savedValue === Composer.Companion.a()) {
                ({ scope: DrawScope -> drawTitleBackground(scope) }).also {
                    composer.v(it)
                }
            } else {
                savedValue
            }
        } as (DrawScope) -> Unit
        composer.R()
        StyledTopAppBarFull(
            title = "Title",
            titleModifier = fillModifier.drawBehind(drawScopeLambda),
            subtitle = "Subtitle",
            actionItems = actionItems,
            titleIcon = AppIcons.titleIcon,
            composer = composer,
            changed = 0x186
        )
        if (ComposerKt.A()) {
            ComposerKt.H()
        }
    }
}
