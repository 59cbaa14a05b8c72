package com.galvedex.android.constellation.lib.compose.m3.card

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import app.theme4.ConstellationTheme
import app.theme4.debugHighlight

/**
 * A clickable card implementation where the background color, border and elevation of the card are standardized for actual Cards.
 *
 * @param content the composable to use as content of the card.
 */
@Composable
public fun ClickableSurfaceCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ConstellationTheme.sizes.card.shape,
    containerColor: Color = ConstellationTheme.colors.card.tappableSurface.bg,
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
    // Disabled colors always come from the theme, so containerColor and contentColor only take
    // effect while enabled is true. The default border already follows enabled, but a border
    // passed in by the caller stays the same when the card is disabled.
    Card(
        onClick = onClick,
        modifier = modifier.debugHighlight(),
        enabled = enabled,
        shape = shape,
        colors = CardDefaults.cardColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = ConstellationTheme.colors.card.tappableSurface.bgDisabled,
            disabledContentColor = ConstellationTheme.colors.card.contentDisabled,
        ),
        elevation = elevation,
        border = border,
        interactionSource = interactionSource,
        content = content,
    )
}

/**
 * Picks the border color for the given enabled state. Both cards' default border parameters wrap
 * this result in a BorderStroke.
 */
@Composable
public fun getClickableSurfaceCardBorderColor(
    enabled: Boolean
): Color {
    val borderColor = if (enabled) {
        ConstellationTheme.colors.card.tappableSurface.border
    } else {
        ConstellationTheme.colors.card.tappableSurface.borderDisabled
    }
    return borderColor
}
