/*
 * Holds five composable lambdas that are each created once and handed out through getter
 * functions, so screen code receives the same instance on every composition. Two draw a loading
 * card padded 15 dp on each side, one as a lazy list item and one as a lazy grid item. Two draw
 * button labels inside a row scope, and one draws a header text. Every lambda runs the same
 * sequence: it asks the composer whether to run, opens a trace section only while tracing is
 * active, emits its content and closes the trace, or else skips to the end of its group so the
 * earlier output stays.
 */
package com.galdavo.mobile.fragment.compose.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import resources.ResourceIds
import com.galdavo.mobile.fragment.compose.components.LoadingListingCard
import composeresources.StringResourceLookup
import app.resources4.CustomFontText
import units.DpUtils
import units.SpUnits

@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$ListSearchScreenKt` {

    // Loading placeholder card shown as a list item.
    private val `_lambda$_1212951169` = composableLambdaInstance(
        -1212951169, false
    ) { item: LazyItemScope, composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // Trace start and end are both gated on the same check, so each start emitted while
            // tracing gets a matching end at the bottom of the body.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1212951169, changed, -1,
                    "com.galdavo.mobile.fragment.compose.screens.ComposableSingletons\$ListSearchScreenKt.lambda\$-1212951169.<anonymous> (ListSearchScreen.kt:456)"
                )
            }
            // The card is given this lambda's composer, so its content joins this item's group and
            // is skipped or redrawn along with it.
            LoadingListingCard(
                Modifier.padding(horizontal = DpUtils.dp(15f)),
                composer,
                6,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // The skip branch leaves the card emitted on the previous pass in place without
            // re-running LoadingListingCard.
            composer.skipToGroupEnd()
        }
    } as Function3<LazyItemScope, Composer, Int, Unit>

    // Loading placeholder card shown as a grid item.
    private val `_lambda$_1281033817` = composableLambdaInstance(
        -1281033817, false
    ) { item: LazyGridItemScope, composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1281033817, changed, -1,
                    "com.galdavo.mobile.fragment.compose.screens.ComposableSingletons\$ListSearchScreenKt.lambda\$-1281033817.<anonymous> (ListSearchScreen.kt:557)"
                )
            }
            // This is a separate copy of the list variant with its own padding value, so changing
            // the list card's padding does not change the grid card's.
            LoadingListingCard(
                Modifier.padding(horizontal = DpUtils.dp(15f)),
                composer,
                6,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function3<LazyGridItemScope, Composer, Int, Unit>

    private val `lambda$568842606` = composableLambdaInstance(
        568842606, false
    ) { it: RowScope, composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    568842606, changed, -1,
                    "com.galdavo.mobile.fragment.compose.screens.ComposableSingletons\$ListSearchScreenKt.lambda\$568842606.<anonymous> (ListSearchScreen.kt:813)"
                )
            }
            // The label is resolved through the composer on every run of the body, so it is never
            // cached in this object.
            val text = StringResourceLookup.stringResource(ResourceIds.listSearchButtonLabel, composer, 0)
            val fontSize = SpUnits.sp(14)
            val fontWeight = FontWeight.Companion.a()
            // The text is drawn at 14 sp with 10 dp padding on every side, and the remaining
            // options are passed as zero, null or false.
            CustomFontText.CustomFontTextLayout(
                text,
                Modifier.padding(DpUtils.dp(10f)),
                0L,
                fontSize,
                fontWeight,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                null,
                composer,
                27696,
                0,
                16356
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function3<RowScope, Composer, Int, Unit>

    private val `_lambda$_1802210751` = composableLambdaInstance(
        -1802210751, false
    ) { it: RowScope, composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1802210751, changed, -1,
                    "com.galdavo.mobile.fragment.compose.screens.ComposableSingletons\$ListSearchScreenKt.lambda\$-1802210751.<anonymous> (ListSearchScreen.kt:1161)"
                )
            }
            // The label "Cancel" is passed as a literal, unlike the other labels in this object,
            // which are looked up through StringResourceLookup.
            CustomFontText.CustomFontTextLayout(
                "Cancel",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                null,
                composer,
                6,
                0,
                16382
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function3<RowScope, Composer, Int, Unit>

    /**
     * This lambda takes no scope receiver, and its skip test masks changed with 3: changed = 2
     * gives 2 and allows a skip, while changed = 3 gives 3 and runs the body.
     */
    private val `lambda$307732442` = composableLambdaInstance(
        307732442, false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    307732442, changed, -1,
                    "com.galdavo.mobile.fragment.compose.screens.ComposableSingletons\$ListSearchScreenKt.lambda\$307732442.<anonymous> (ListSearchScreen.kt:1137)"
                )
            }
            // The header text comes from the listSearchHeader resource, and every other argument
            // is left at zero or null.
            CustomFontText.CustomFontHeaderText(
                StringResourceLookup.stringResource(ResourceIds.listSearchHeader, composer, 0),
                null,
                0L,
                0L,
                null,
                0,
                0,
                null,
                composer,
                0,
                254
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Each getter returns the stored field rather than building a new lambda, so callers always
     * receive the one shared instance.
     */
    fun `getLambda$_1212951169$galdavoSearch_release`(): Function3<LazyItemScope, Composer, Int, Unit> = `_lambda$_1212951169`
    fun `getLambda$_1281033817$galdavoSearch_release`(): Function3<LazyGridItemScope, Composer, Int, Unit> = `_lambda$_1281033817`
    fun `getLambda$568842606$galdavoSearch_release`(): Function3<RowScope, Composer, Int, Unit> = `lambda$568842606`
    fun `getLambda$_1802210751$galdavoSearch_release`(): Function3<RowScope, Composer, Int, Unit> = `_lambda$_1802210751`
    fun `getLambda$307732442$galdavoSearch_release`(): Function2<Composer, Int, Unit> = `lambda$307732442`
}
