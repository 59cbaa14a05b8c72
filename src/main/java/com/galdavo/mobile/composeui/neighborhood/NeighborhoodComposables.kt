/*
 * Holds one shared composable lambda, itemContent, that renders GoogleAttributionRow as a
 * lazy-list item. Because it is a property of an object, every use gets the same instance.
 * composableLambdaInstance wraps it under the same key that renderItem uses for tracing.
 */
package com.galdavo.mobile.composeui.neighborhood

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.shouldExecute
import androidx.compose.runtime.traceEventStart

internal object NeighborhoodComposables {
    @Suppress("UnusedParameter")
    private fun renderItem(
        item: LazyItemScope,
        changed: Composer,
        changed1: Int
    ) {
        // The item scope is ignored. Rendering is skipped, with changed.N called instead, only
        // when changed1 masked with 0x11 equals 16.
        if (changed.shouldExecute((changed1 and 0x11) != 16, changed1 and 1)) {
            if (ComposerKt.A()) {
                traceEventStart(
                    2137349370,
                    changed1,
                    -1,
                    "com.galdavo.mobile.composeui.neighborhood.ComposableSingletons\$NeighborhoodDetailsScreenKt.lambda\$2137349370.<anonymous> (NeighborhoodDetailsScreen.kt:760)"
                )
            }
            GoogleAttributionRow(changed, 0)
            if (ComposerKt.A()) {
                ComposerKt.H()
            }
        } else {
            changed.N()
        }
    }

    val itemContent: (LazyItemScope, Composer, Int) -> Unit =
        composableLambdaInstance(2137349370, false, ::renderItem) as (LazyItemScope, Composer, Int) -> Unit
}
