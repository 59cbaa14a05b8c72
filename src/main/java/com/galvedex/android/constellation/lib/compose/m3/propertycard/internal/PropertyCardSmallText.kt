package com.galvedex.android.constellation.lib.compose.m3.propertycard.internal

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

import app.theme4.ConstellationTheme

/**
 * Small single-line text with ellipsis overflow
 */
@Composable
fun PropertyCardSmallText(
    text: String,
    modifier: Modifier = Modifier,
) {
    // This overload always keeps to one line and has no lineHeight override. The explicit color
    // takes precedence over the color in the body style.
    Text(
        text = text,
        modifier = modifier,
        color = ConstellationTheme.colors.leadSplitAccent.roleOnLightBackground(),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = ConstellationTheme.typography.body,
    )
}

/**
 * Small annotated text with ellipsis overflow
 */
@Composable
fun PropertyCardSmallText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = 1,
) {
    // An unspecified lineHeight falls back to the body style's line height. Raising maxLines lets
    // the annotated text wrap, and the ellipsis then falls on the last allowed line.
    Text(
        text = text,
        modifier = modifier,
        color = ConstellationTheme.colors.leadSplitAccent.roleOnLightBackground(),
        overflow = TextOverflow.Ellipsis,
        lineHeight = lineHeight,
        style = ConstellationTheme.typography.body,
        maxLines = maxLines,
    )
}
