/*
 * Draws one autocomplete suggestion per lazy-list index: SuggestionRow shows the place at that
 * index, and a one-dp divider follows it. The row's click action hides the keyboard and then
 * reports the place. It is kept in composition through changed.E and changed.v. It is rebuilt only
 * when nothing is stored yet or when the check on the keyboard controller, the callback or the
 * place reports a change. When shouldExecute returns false, the whole body is skipped and
 * changed.N runs instead.
 */
package com.galdavo.mobile.composeui.neighborhood

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.DividerKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.shouldExecute
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.galdavo.mobile.api.data.GaldaVoPlace

import app.resources4.ColorRes
import units.DpUtils

import resources.ResourceColors

class AutocompleteSuggestionItem(
    private val items: List<GaldaVoPlace>,
    private val keyboardController: SoftwareKeyboardController?,
    private val onSuggestionSelected: (GaldaVoPlace) -> Unit,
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
        // Bits the caller already set are kept, and the item and index are queried only when their
        // bit group is zero. shouldExecute gets false as its first argument only when dirty masked
        // with 0x93 equals 146.
        if (changed.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            if (ComposerKt.A()) {
                traceEventStart(
                    -632812321,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }
            // Throws IndexOutOfBoundsException if index is outside items, so this list must match
            // the item count the lazy list was built with.
            val place = items[index]
            changed.X(1706964214)
            val invalid = changed.W(keyboardController) or changed.W(onSuggestionSelected) or changed.G(place)
            var remembered = changed.E()
            if (invalid || remembered == Composer.Empty) {
                remembered = SuggestionSelectAction(keyboardController, onSuggestionSelected, place)
                changed.v(remembered)
            }
            SuggestionRow(
                place,
                remembered as () -> Unit,
                changed,
                GaldaVoPlace.`$stable`,
            )
            val dividerColor = ResourceColors.color(ColorRes.divider, changed, 0)
            DividerKt.a(null, DpUtils.dp(1), dividerColor, changed, 48, 1)
            changed.R()
            if (ComposerKt.A()) {
                ComposerKt.H()
            }
        } else {
            changed.N()
        }
    }
}
