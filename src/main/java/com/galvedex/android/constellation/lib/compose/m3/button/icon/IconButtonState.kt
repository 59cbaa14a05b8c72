package com.galvedex.android.constellation.lib.compose.m3.button.icon

import androidx.annotation.DrawableRes

/**
 * What an icon button shows: its icon, the icon's content description, whether it can be pressed
 * and the label that accessibility services read for its click action.
 */
data class IconButtonState(
    @DrawableRes val icon: Int,
    val contentDescription: String? = null,
    val isEnabled: Boolean = true,
    val onClickLabel: String? = null,
)
