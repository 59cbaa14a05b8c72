/*
 * Internal choice of the side an icon sits on: leading or trailing.
 */
package com.galvedex.android.constellation.lib.compose.m3.button

internal enum class ButtonIconLocation {
    LEADING, TRAILING
}
