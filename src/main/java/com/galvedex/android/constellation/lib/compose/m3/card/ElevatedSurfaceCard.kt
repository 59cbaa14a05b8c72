package com.galvedex.android.constellation.lib.compose.m3.card

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import app.theme4.ConstellationTheme
import app.theme4.debugHighlight

/**
 * An elevated, surface-based Card component.
 *
 * @param modifier The [Modifier] to be applied to this Card.
 * @param shape Defines the Card's shape as well its clickable, shadow, and border shape.
 * @param containerColor Sets the [Color] used as the Card's background color.
 * @param contentColor Sets the [Color] used as the default content color inside the Card.
 * @param border Sets the [BorderStroke] appearance of the Card’s border.
 * @param elevation Sets the shadow elevation of this Card.
 * @param content The content inside the Card, represented as a Composable slot.
 */
@Composable
fun ElevatedSurfaceCard(
    modifier: Modifier = Modifier,
    shape: Shape = ConstellationTheme.sizes.card.shape,
    containerColor: Color = ConstellationTheme.colors.card.surface.bgElevated,
    contentColor: Color = ConstellationTheme.colors.card.content,
    border: BorderStroke? = null,
    elevation: CardElevation = CardDefaults.cardElevation(defaultElevation = ConstellationTheme.sizes.card.elevation),
    content: @Composable ColumnScope.() -> Unit
) = Card(
    modifier = modifier.debugHighlight(),
    shape = shape,
    colors = CardDefaults.cardColors(
        containerColor = containerColor,
        contentColor = contentColor
    ),
    elevation = elevation,
    border = border,
    content = content
)
