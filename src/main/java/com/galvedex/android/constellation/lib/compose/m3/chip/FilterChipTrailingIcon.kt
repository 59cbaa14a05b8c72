package com.galvedex.android.constellation.lib.compose.m3.chip

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource

import app.theme4.ConstellationTheme

import drawables.ChipDrawables

/**
 * A trailing icon slot suitable for filter chips that need to signal expanded/collapsed state.
 * The icon rotates by 180° when [isExpanded] is true.
 */
@Composable
public fun FilterChipTrailingIcon(
  isExpanded: Boolean = false,
  iconResId: Int = ChipDrawables.defaultTrailingIcon,
) {
  // On first composition the angle starts at the target, with no animation. Later changes to
  // isExpanded animate the turn, and the negative value turns it counterclockwise.
  val angle by animateFloatAsState(
    targetValue = if (isExpanded) -180f else 0f,
  )
  // Null contentDescription makes the icon decorative, so the expanded state must be conveyed
  // elsewhere.
  Icon(
    painter = painterResource(iconResId),
    contentDescription = null,
    modifier = Modifier
      .rotate(angle)
      .size(ConstellationTheme.iconSizeMapper.icon.trailing.size),
  )
}
