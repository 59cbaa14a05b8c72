package com.galvedex.android.constellation.lib.compose.m3.card

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import app.theme4.ConstellationTheme
import app.theme4.debugHighlight

/**
 * A Soft Card is a Card with a soft container color and a border by default.
 *
 * @param modifier The [Modifier] to be applied to this Card.
 * @param shape Defines the Card's shape as well its clickable, shadow, and border shape.
 * @param containerColor Sets the [Color] used as the Card's background color.
 * @param contentColor Sets the [Color] used as the default content color inside the Card.
 * @param border Sets the [BorderStroke] for the Card border.
 * @param content The content inside the Card, represented as a Composable slot.
 */
@Composable
fun SoftCard(
    modifier: Modifier = Modifier,
    shape: Shape = ConstellationTheme.sizes.card.shape,
    containerColor: Color = ConstellationTheme.colors.card.soft.bg,
    contentColor: Color = ConstellationTheme.colors.card.content,
    border: BorderStroke = BorderStroke(ConstellationTheme.sizes.card.border, ConstellationTheme.colors.card.soft.border),
    content: @Composable ColumnScope.() -> Unit
) = Card(
    modifier = modifier.debugHighlight(),
    shape = shape,
    colors = CardDefaults.cardColors(
        containerColor = containerColor,
        contentColor = contentColor
    ),
    elevation = CardDefaults.cardElevation(),
    // Cards come with no border by default, but Soft Cards have a border so we set
    // it by default
    border = border,
    content = content
)
