/*
 * Builds one shared composable lambda that draws a banner row with 12 dp horizontal padding, 8 dp
 * vertical padding and 8 dp gaps between children, holding one 12 sp label in a banner text color.
 * The row is emitted as a layout node by hand: it is started, created or reused, given its measure
 * policy, locals, key hash and modifier, and then receives the label. Only one node is opened, so
 * a single endNode closes it.
 */
package com.galdavo.mobile.fragment.compose.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import composeresources.ColorResources
import composeresources.StringResourceLookup
import app.resources4.ColorRes
import app.resources4.CustomFontText
import app.resources4.StringRes
import units.DpUtils
import units.SpUnits

@Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
internal object `ComposableSingletons$MapSearchScreenKt` {

    private val `_lambda$_901270417` = composableLambdaInstance(
        -901270417, false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -901270417, changed, -1,
                    "com.galdavo.mobile.fragment.compose.screens.ComposableSingletons\$MapSearchScreenKt.lambda\$-901270417.<anonymous> (MapSearchScreen.kt:776)"
                )
            }
            val modifier = Modifier
            val horizontalPadding = DpUtils.dp(12f)
            // The value 8 sets both the vertical padding and the gap between row children.
            val spacing = 8f
            val paddedModifier = modifier.padding(horizontal = horizontalPadding, vertical = DpUtils.dp(spacing))
            val verticalAlignment: Alignment.Vertical = Alignment.Companion.i()
            val rowPolicy: MeasurePolicy = rowMeasurePolicy(
                Arrangement.spacedBy(DpUtils.dp(spacing)),
                verticalAlignment,
                composer,
                54
            )

            // Row node: created or reused, then updated with policy, locals, key hash and modifier.
            val rowKeyHash = currentCompositeKeyHash(composer, 0)
            // Locals and the modifier are captured before the node starts, so the row receives the
            // values current at this point.
            val rowLocalMap = composer.currentCompositionLocalMap
            val rowModifier = materializeModifier(composer, paddedModifier)
            val rowFactory = ComposeUiNode.Constructor
            // invalidApplier is reached when the composer's applier is not an Applier.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A new node is created on first composition, and on later passes the existing node is
            // reused and updated in place.
            if (composer.inserting) {
                composer.createNode(rowFactory)
            } else {
                composer.useNode()
            }
            val rowUpdater = Updater<ComposeUiNode>(composer)
            rowUpdater.set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
            rowUpdater.set(rowLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setRowKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is applied only on insert or when it changed, so a steady recomposition
            // writes nothing here.
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                composer.updateRememberedValue(rowKeyHash)
                composer.apply(rowKeyHash, setRowKeyHash)
            }
            rowUpdater.set(rowModifier, ComposeUiNode.SetModifier)
            val rowScope = RowScopeInstance

            // This label is looked up through StringRes, whereas the other screens' labels use
            // ResourceIds.
            val label = StringResourceLookup.stringResource(StringRes.mapSearchBannerLabel, composer, 0)
            val fontWeight = FontWeight.Companion.a()
            val fontSize = SpUnits.sp(12)
            // The text is the row's only child, so the 8 dp spacing has no effect until more
            // children are added.
            CustomFontText.CustomFontTextLayout(
                label,
                null,
                ColorResources.colorResource(ColorRes.mapSearchBannerText, composer, 0),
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
                27648,
                0,
                16354
            )
            // This closes the row node opened above, so the label stays its child.
            composer.endNode()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // On a skip, the banner emitted on the previous pass is kept unchanged.
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    /**
     * This getter returns the one stored banner lambda.
     */
    fun `getLambda$_901270417$galdavoSearch_release`(): Function2<Composer, Int, Unit> = `_lambda$_901270417`
}
