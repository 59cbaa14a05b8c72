package com.galvedex.android.constellation.lib.compose.m3.tooltip

import androidx.compose.material3.CaretProperties
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.TooltipState
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupPositionProvider

import app.theme4.ConstellationTheme
import app.theme4.debugHighlight

import textstyles.resolveTextStyle

/**
 * A styled tooltip for Constellation.
 *
 * @param text String, the text content of the tooltip.
 * @param modifier Modifier, the [Modifier] to be applied to the tooltip.
 * @param textStyle TextStyle, the [TextStyle] of the tooltip text.
 * @param tooltipState TooltipState, the [TooltipState] of the tooltip.
 * @param caretProperties CaretProperties, the properties of the caret connecting the tooltip and its anchor.
 * @param shape Shape, the [Shape] of the tooltip.
 * @param containerColor Color, the container color of tooltip.
 * @param contentColor Color, the content color of tooltip.
 * @param shadowElevation Dp, the shadow elevation of the tooltip.
 * @param focusable Boolean, `true` if the popup can be focusable and `false` if it is not.
 * @param enableUserInput Boolean, `true` if the popup should enable touch user input and `false` if it should not.
 * @param positionProvider PopupPositionProvider, the position provider for the popup.
 * @param content Composable, the content of, and associated with the tooltip.
 */
@Composable
@ExperimentalMaterial3Api
public fun StyledTooltip(
    text: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = ConstellationTheme.typography().label1Medium(),
    tooltipState: TooltipState = rememberTooltipState(),
    caretProperties: CaretProperties? = TooltipDefaults.caretProperties,
    shape: Shape = ConstellationTheme.shapes().tooltip().defaultCornerShape(),
    containerColor: Color = ConstellationTheme.colors().system().bkg01(),
    contentColor: Color = ConstellationTheme.colors().system().onBkg01(),
    shadowElevation: Dp = 0.dp,
    focusable: Boolean = true,
    enableUserInput: Boolean = true,
    positionProvider: PopupPositionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
    content: @Composable () -> Unit
) {
    // The caller's modifier, with debugHighlighter added, is applied to both the tooltip surface
    // and the anchor box, so any size, padding or click handling in it acts on both. A null
    // caretProperties draws the tooltip without a caret. The default tooltipState is remembered
    // inside this call and is reachable only through the box's own gestures; with enableUserInput
    // false, pass a hoisted state to show it.
    TooltipBox(
        positionProvider = positionProvider,
        tooltip = {
            PlainTooltip(
                modifier = modifier.debugHighlight(),
                caretProperties = caretProperties,
                shape = shape,
                contentColor = contentColor,
                containerColor = containerColor,
                shadowElevation = shadowElevation
            ) {
                // No color is set on the Text, so it takes PlainTooltip's contentColor unless the
                // style from resolveTextStyle carries its own color.
                Text(
                    text = text,
                    style = resolveTextStyle(textStyle)
                )
            }
        },
        state = tooltipState,
        modifier = modifier.debugHighlight(),
        focusable = focusable,
        enableUserInput = enableUserInput,
        content = content
    )
}
