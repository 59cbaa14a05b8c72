/*
 * Turns the theme's chip tokens into the values that Material 3 filter chips take: shape,
 * elevation, label text style, selectable color roles, border and edge padding. Every function
 * reads ConstellationTheme while composing, so each must be called from a composable, and the
 * results follow any theme change on recomposition. The two color functions pass all twelve
 * parameters straight to FilterChipDefaults.filterChipColors and differ only in the default
 * container: the elevated variant uses the chip's elevatedContainer color. Both reuse
 * disabledContainer for the disabled-selected container, and the border reuses disabledBorder for
 * the disabled-selected border, so a disabled chip looks the same whether selected or not. The
 * border function picks its color and width from enabled and selected through filterChipBorder;
 * the two boxes pad a chip's leading and trailing slots.
 */
package com.galvedex.android.constellation.lib.compose.m3.chip

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.SelectableChipColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

import app.theme4.ConstellationTheme

import textstyle.toTextStyle

/** Default chip shape, taken from the theme's chip tokens. */
@Composable
public fun defaultChipShape(): CornerBasedShape =
  ConstellationTheme.components.chip.shape

/** Default chip elevation, taken from the theme's chip tokens. */
@Composable
public fun defaultChipElevation(): Dp =
  ConstellationTheme.components.chip.elevation

/** Default chip text style. */
@Composable
public fun defaultChipTextStyle(): TextStyle =
  toTextStyle(ConstellationTheme.typography.label_m_regular)

/** Color roles for filter chips, derived from the theme's chip colors. */
@Composable
public fun getFilterChipColors(
  containerColor: Color = ConstellationTheme.colors.chip.container,
  labelColor: Color = ConstellationTheme.colors.chip.label,
  iconColor: Color = ConstellationTheme.colors.chip.icon,
  disabledContainerColor: Color = ConstellationTheme.colors.chip.disabledContainer,
  disabledLabelColor: Color = ConstellationTheme.colors.chip.disabledLabel,
  disabledLeadingIconColor: Color = ConstellationTheme.colors.chip.disabledIcon,
  disabledTrailingIconColor: Color = ConstellationTheme.colors.chip.disabledIcon,
  selectedContainerColor: Color = ConstellationTheme.colors.chip.selectedContainer,
  disabledSelectedContainerColor: Color = ConstellationTheme.colors.chip.disabledContainer,
  selectedLabelColor: Color = ConstellationTheme.colors.chip.selectedLabel,
  selectedLeadingIconColor: Color = ConstellationTheme.colors.chip.selectedIcon,
  selectedTrailingIconColor: Color = ConstellationTheme.colors.chip.selectedIcon,
): SelectableChipColors =
  FilterChipDefaults.filterChipColors(
    containerColor = containerColor,
    labelColor = labelColor,
    iconColor = iconColor,
    disabledContainerColor = disabledContainerColor,
    disabledLabelColor = disabledLabelColor,
    disabledLeadingIconColor = disabledLeadingIconColor,
    disabledTrailingIconColor = disabledTrailingIconColor,
    selectedContainerColor = selectedContainerColor,
    disabledSelectedContainerColor = disabledSelectedContainerColor,
    selectedLabelColor = selectedLabelColor,
    selectedLeadingIconColor = selectedLeadingIconColor,
    selectedTrailingIconColor = selectedTrailingIconColor,
  )

/** Color roles for elevated filter chips. */
@Composable
public fun getElevatedFilterChipColors(
  containerColor: Color = ConstellationTheme.colors.chip.elevatedContainer,
  labelColor: Color = ConstellationTheme.colors.chip.label,
  iconColor: Color = ConstellationTheme.colors.chip.icon,
  disabledContainerColor: Color = ConstellationTheme.colors.chip.disabledContainer,
  disabledLabelColor: Color = ConstellationTheme.colors.chip.disabledLabel,
  disabledLeadingIconColor: Color = ConstellationTheme.colors.chip.disabledIcon,
  disabledTrailingIconColor: Color = ConstellationTheme.colors.chip.disabledIcon,
  selectedContainerColor: Color = ConstellationTheme.colors.chip.selectedContainer,
  disabledSelectedContainerColor: Color = ConstellationTheme.colors.chip.disabledContainer,
  selectedLabelColor: Color = ConstellationTheme.colors.chip.selectedLabel,
  selectedLeadingIconColor: Color = ConstellationTheme.colors.chip.selectedIcon,
  selectedTrailingIconColor: Color = ConstellationTheme.colors.chip.selectedIcon,
): SelectableChipColors =
  FilterChipDefaults.filterChipColors(
    containerColor = containerColor,
    labelColor = labelColor,
    iconColor = iconColor,
    disabledContainerColor = disabledContainerColor,
    disabledLabelColor = disabledLabelColor,
    disabledLeadingIconColor = disabledLeadingIconColor,
    disabledTrailingIconColor = disabledTrailingIconColor,
    selectedContainerColor = selectedContainerColor,
    disabledSelectedContainerColor = disabledSelectedContainerColor,
    selectedLabelColor = selectedLabelColor,
    selectedLeadingIconColor = selectedLeadingIconColor,
    selectedTrailingIconColor = selectedTrailingIconColor,
  )

/** Border for filter chips. */
@Composable
public fun getFilterChipBorder(
  enabled: Boolean,
  selected: Boolean,
): BorderStroke =
  FilterChipDefaults.filterChipBorder(
    enabled = enabled,
    selected = selected,
    borderColor = ConstellationTheme.colors.chip.border,
    selectedBorderColor = ConstellationTheme.colors.chip.selectedBorder,
    disabledBorderColor = ConstellationTheme.colors.chip.disabledBorder,
    disabledSelectedBorderColor = ConstellationTheme.colors.chip.disabledBorder,
    borderWidth = ConstellationTheme.components.chip.borderWidth,
    selectedBorderWidth = ConstellationTheme.components.chip.selectedBorderWidth,
  )

/** Start edge gap for a chip's leading content. */
@Composable
public fun StartPaddedBox(
  content: @Composable () -> Unit,
): Unit =
  Box(
    Modifier.padding(start = ConstellationTheme.components.chip.startPadding),
  ) {
    // The inset comes from padding on the wrapping Box, not on content, so content keeps its own
    // size and modifiers while the Box grows by chip.startPadding. Start is relative to layout
    // direction, so in a right-to-left layout the gap lands on the right side; Box's default
    // alignment places the content at the top-start corner of the padded area.
    content()
  }

/** End edge gap for a chip's trailing content. */
@Composable
public fun EndPaddedBox(
  content: @Composable () -> Unit,
): Unit =
  Box(
    Modifier.padding(end = ConstellationTheme.components.chip.endPadding),
  ) {
    // Mirrors StartPaddedBox using chip.endPadding, so in a left-to-right layout the gap sits on
    // the right of the trailing content and flips to the left in right-to-left. Only the end edge
    // is padded, so the content's top, bottom and start edges stay flush with the Box.
    content()
  }
