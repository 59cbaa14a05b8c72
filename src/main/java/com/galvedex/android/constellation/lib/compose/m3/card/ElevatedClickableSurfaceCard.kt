/*
 * Wraps ClickableSurfaceCard, changing only the default container color, which here comes from the
 * theme's elevated tappable-surface background. Every other parameter has the same default as the
 * base card and is passed through unchanged, so the disabled colors and the debug highlight are
 * applied inside ClickableSurfaceCard.
 */
package com.galvedex.android.constellation.lib.compose.m3.card

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import app.theme4.ConstellationTheme

/**
 * An elevated clickable card implementation where the background color, border and elevation of the card are standardized for Elevated Cards.
 */
@Composable
public fun ElevatedClickableSurfaceCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ConstellationTheme.sizes.card.shape,
    containerColor: Color = ConstellationTheme.colors.card.tappableSurface.bgElevated,
    contentColor: Color = ConstellationTheme.colors.card.content,
    border: BorderStroke? = getClickableSurfaceCardBorderColor(
        enabled = enabled
    ).let { BorderStroke(ConstellationTheme.sizes.card.border, it) },
    elevation: CardElevation = CardDefaults.cardElevation(
        ConstellationTheme.sizes.card.elevation
    ),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable (ColumnScope.() -> Unit),
) {
    // The default border follows this function's enabled value. A border the caller passes in is
    // used as given, so it will not switch to the disabled color. When enabled is false, the base
    // card's disabled colors replace containerColor and contentColor.
    ClickableSurfaceCard(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        containerColor = containerColor,
        contentColor = contentColor,
        border = border,
        elevation = elevation,
        interactionSource = interactionSource,
        content = content,
    )
}
