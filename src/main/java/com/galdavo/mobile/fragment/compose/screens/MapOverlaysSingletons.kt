/*
 * Builds one shared composable lambda that draws a map overlay card: a row padded 12 dp with 12 dp
 * gaps, holding a house icon and a column with a title and a subtitle spaced 4 dp apart. The row
 * and the column are emitted as layout nodes by hand. Each node is started, created or reused,
 * given its measure policy, composition locals, key hash and modifier, and then receives its
 * children before it is closed. The column is opened while the row is still open, so the two
 * closing calls at the end must run column first and row second.
 */
package com.galdavo.mobile.fragment.compose.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material3.Icon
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
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import res.AppDrawables
import resources.ResourceIds
import composeresources.ColorResources
import composeresources.DrawableResources
import composeresources.StringResourceLookup
import app.resources4.ColorRes
import app.resources4.CustomFontText
import units.DpUtils
import units.SpUnits

/**
 * Singletons for Map Overlays.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
internal object `ComposableSingletons$MapOverlaysKt` {

    /**
     * The skip test masks changed with 3, so changed = 2 allows a skip while any other low-bit
     * value runs the body.
     */
    private val `lambda$364332121` = composableLambdaInstance(
        364332121, false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    364332121, changed, -1,
                    "com.galdavo.mobile.fragment.compose.screens.ComposableSingletons\$MapOverlaysKt.lambda\$364332121.<anonymous> (MapOverlays.kt:56)"
                )
            }
            val modifier = Modifier
            // One spacing value drives both the outer padding and the gap between row children, so
            // changing it alters both.
            val spacing = 12f
            val paddedModifier = modifier.padding(DpUtils.dp(spacing))
            val arrangement = Arrangement
            val rowArrangement = arrangement.spacedBy(DpUtils.dp(spacing))
            val alignment = Alignment.Companion
            // The row's measure policy combines the 12 dp spaced arrangement with a vertical
            // alignment taken from Alignment.
            val rowPolicy: MeasurePolicy = rowMeasurePolicy(rowArrangement, alignment.i(), composer, 54)

            // Row node: created or reused, then updated with policy, locals, key hash and modifier.
            val rowKeyHash = currentCompositeKeyHash(composer, 0)
            // The locals map and the materialized modifier are read before the node starts, so the
            // node receives the values in effect at this point in the composition.
            val rowLocalMap = composer.currentCompositionLocalMap
            val rowModifier = materializeModifier(composer, paddedModifier)
            val rowFactory = ComposeUiNode.Constructor
            // invalidApplier is reached when the composer's applier fails the Applier type check.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // On first composition, inserting is true and a new node is built from
            // ComposeUiNode.Constructor; on later passes, useNode moves to the existing node so
            // the updates below apply to it.
            if (composer.inserting) {
                composer.createNode(rowFactory)
            } else {
                composer.useNode()
            }
            val rowUpdater = Updater<ComposeUiNode>(composer)
            rowUpdater.set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
            rowUpdater.set(rowLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setRowKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only on insert or when it differs from the remembered value,
            // so a recomposition with an unchanged hash skips both writes.
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                composer.updateRememberedValue(rowKeyHash)
                composer.apply(rowKeyHash, setRowKeyHash)
            }
            rowUpdater.set(rowModifier, ComposeUiNode.SetModifier)
            val rowScope = RowScopeInstance

            val housePainter: Painter = DrawableResources.painterResource(AppDrawables.houseIcon, composer, 0)
            val houseTint = ColorResources.colorResource(ColorRes.overlayPrimary, composer, 0)
            // The row node is still open here, so the icon becomes the row's first child, ahead of
            // the column.
            Icon(
                housePainter,
                "House icon",
                SizeKt.n(modifier, DpUtils.dp(24f)),
                houseTint,
                composer,
                432,
                0
            )

            // Column node nested in the row, holding the two texts.
            val columnPolicy: MeasurePolicy = columnMeasurePolicy(
                arrangement.spacedBy(DpUtils.dp(4f)),
                alignment.k(),
                composer,
                6
            )
            val columnKeyHash = currentCompositeKeyHash(composer, 0)
            val columnLocalMap = composer.currentCompositionLocalMap
            // The column gets the plain Modifier with no padding of its own, so only the row's
            // padding surrounds the texts.
            val columnModifier = materializeModifier(composer, modifier)
            val columnFactory = ComposeUiNode.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(columnFactory)
            } else {
                composer.useNode()
            }
            val columnUpdater = Updater<ComposeUiNode>(composer)
            columnUpdater.set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
            columnUpdater.set(columnLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setColumnKeyHash = ComposeUiNode.SetCompositeKeyHash
            // This is the same conditional key hash write as the row's, applied to the column
            // node.
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                composer.updateRememberedValue(columnKeyHash)
                composer.apply(columnKeyHash, setColumnKeyHash)
            }
            columnUpdater.set(columnModifier, ComposeUiNode.SetModifier)
            val columnScope = ColumnScopeInstance

            val title = StringResourceLookup.stringResource(ResourceIds.mapOverlayTitle, composer, 0)
            val fontWeights = FontWeight.Companion
            val titleWeight = fontWeights.c()
            val titleSize = SpUnits.sp(14)
            // The title uses the overlayPrimary color, the same resource that tints the house
            // icon.
            CustomFontText.CustomFontTextLayout(
                title,
                null,
                ColorResources.colorResource(ColorRes.overlayPrimary, composer, 0),
                titleSize,
                titleWeight,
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
            val subtitle = StringResourceLookup.stringResource(ResourceIds.mapOverlaySubtitle, composer, 0)
            val subtitleWeight = fontWeights.d()
            val subtitleSize = SpUnits.sp(14)
            // The subtitle shares the title's 14 sp size but uses overlaySecondary and its own
            // font weight.
            CustomFontText.CustomFontTextLayout(
                subtitle,
                null,
                ColorResources.colorResource(ColorRes.overlaySecondary, composer, 0),
                subtitleSize,
                subtitleWeight,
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
            // The first endNode closes the column and the second closes the row; dropping either
            // leaves the node tree unbalanced for the composer.
            composer.endNode()
            composer.endNode()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When skipped, the whole card, both nodes and their children included, stays as
            // emitted on the previous pass.
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    /**
     * This getter returns the single stored lambda for the overlay card.
     */
    fun `getLambda$364332121$galdavoSearch_release`(): Function2<Composer, Int, Unit> = `lambda$364332121`
}
