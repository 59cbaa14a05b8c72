/*
 * Draws one NeighborhoodModeCard for each index of the mode list. The card's click action calls
 * onModeSelected with that model's mode. The action is stored in composition via changed.E and
 * changed.v. It is rebuilt only when nothing is stored yet or when the check on the callback or on
 * the model reports a change. When shouldExecute returns false, the body is skipped and changed.N
 * runs instead.
 */
package com.galdavo.mobile.composeui.neighborhood

import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.shouldExecute
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import com.galdavo.mobile.enums.CommuteModeType

class DestinationSetIndexedItem(
    private val items: List<NeighborhoodModeUiModel>,
    private val onModeSelected: (CommuteModeType) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        item: LazyItemScope,
        index: Int,
        changed: Composer,
        changed1: Int
    ) {
        var dirty = changed1

        // Mark the item scope and index as changed or unchanged
        if ((changed1 and 6) == 0) {
            dirty = (if (changed.W(item)) 4 else 2) or changed1
        }
        if ((changed1 and 0x30) == 0) {
            dirty = dirty or (if (changed.d(index)) 32 else 16)
        }
        if (changed.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            if (ComposerKt.A()) {
                traceEventStart(
                    -1091073711,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)"
                )
            }
            // Throws IndexOutOfBoundsException when index falls outside items, so the list must be
            // the one the lazy list was sized from.
            val uiModel = items[index]
            changed.X(1703882303)
            // wrapContentWidth lets each card measure at its content's width. The modifier is
            // rebuilt on every run and is not part of the check that decides whether the click
            // action is rebuilt.
            val modifier = Modifier.wrapContentWidth()
            val invalid = changed.W(onModeSelected) or changed.W(uiModel)
            var remembered = changed.E()
            if (invalid || remembered == Composer.Empty) {
                remembered = ModeSelectAction(onModeSelected, uiModel)
                changed.v(remembered)
            }
            NeighborhoodModeCard(
                modifier,
                uiModel,
                remembered as () -> Unit,
                changed,
                6,
                0,
            )
            changed.R()
            if (ComposerKt.A()) {
                ComposerKt.H()
            }
        } else {
            changed.N()
        }
    }
}
