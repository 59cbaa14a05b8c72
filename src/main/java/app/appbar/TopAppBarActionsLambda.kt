/*
 * Composable demo body that builds three action items and renders them through
 * StyledTopAppBarFull. Two Boolean states and three click handlers are each fetched with
 * composer.E() between a composer.X and a composer.R call. Each is created and passed to
 * composer.v only when E() yields Composer.Companion.a(). The Share and Go handlers write to those
 * states, which feed the inProgress flags of the matching items, so a click changes what the next
 * invocation passes in.
 */
package app.appbar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import icons.AppIcons

internal object TopAppBarActionsLambda : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // With changed = 6, 6 and 0x3 = 2, so composer.j() decides whether to return early. With
        // changed = 0 the test fails and the body always runs.
        if (changed and 0x3 == 0x2 && composer.j()) {
            composer.N()
            return
        }
        if (ComposerKt.A()) {
            ComposerKt.traceEventStart(
                -832107935,
                changed,
                -1,
                "com.galvedex.android.constellation.lib.compose.m3.appbar.ComposableSingletons\$StyledTopAppBarKt.lambda\$-832107935.<anonymous> (StyledTopAppBar.kt:374)"
            )
        }

        composer.X(1849434622)
        // The cast to MutableState<Boolean> applies to both branches, so a stored value of another
        // type throws ClassCastException here.
        val showAction1Delegate = composer.E().let { savedValue ->
            if (savedValue === Composer.Companion.a()) {
                mutableStateOf(
                    value = false
                ).also {
                    composer.v(it)
                }
            } else {
                savedValue
            }
        } as MutableState<Boolean>
        composer.R()

        // Delegated property: reads and writes go through showAction1Delegate, the same object the
        // Share handler's assignment updates.
        var showAction1 by showAction1Delegate

        composer.X(1849434622)
        val showAction2Delegate = composer.E().let { savedValue ->
            if (savedValue === Composer.Companion.a()) {
                mutableStateOf(
                    value = false
                ).also {
                    composer.v(it)
                }
            } else {
                savedValue
            }
        } as MutableState<Boolean>
        composer.R()

        var showAction2 by showAction2Delegate

        composer.X(1849434622)
        // No-op handler; the Save item that gets it is also passed enabled = false.
        val saveOnClick = composer.E().let { savedValue ->
            if (savedValue === Composer.Companion.a()) {
                ({ }).also {
                    composer.v(it)
                }
            } else {
                savedValue
            }
        } as () -> Unit
        composer.R()

        composer.X(5004770)
        // Captures the showAction1 delegate, so a Share click sets the stored state to true.
        // Nothing in this body sets it back to false.
        val shareOnClick = composer.E().let { savedValue ->
            if (savedValue === Composer.Companion.a()) {
                ({ showAction1 = true }).also {
                    composer.v(it)
                }
            } else {
                savedValue
            }
        } as () -> Unit
        composer.R()

        composer.X(5004770)
        // Same pattern for Go, writing showAction2 instead.
        val goOnClick = composer.E().let { savedValue ->
            if (savedValue === Composer.Companion.a()) {
                ({ showAction2 = true }).also {
                    composer.v(it)
                }
            } else {
                savedValue
            }
        } as () -> Unit
        composer.R()

        // Go passes iconResId = null and so has no icon, while Save and Share take theirs from
        // AppIcons.
        StyledTopAppBarFull(
            title = "Title",
            titleIcon = AppIcons.titleIcon,
            actionItems = listOf(
                TopAppBarActionItem(
                    text = "Save",
                    iconResId = AppIcons.saveIcon,
                    enabled = false,
                    onClick = saveOnClick,
                    inProgress = false
                ),
                TopAppBarActionItem(
                    text = "Share",
                    iconResId = AppIcons.shareIcon,
                    inProgress = showAction1,
                    onClick = shareOnClick
                ),
                TopAppBarActionItem(
                    text = "Go",
                    iconResId = null,
                    inProgress = showAction2,
                    onClick = goOnClick
                )
            ),
            composer = composer,
            changed = 6
        )
        if (ComposerKt.A()) {
            ComposerKt.H()
        }
    }
}
