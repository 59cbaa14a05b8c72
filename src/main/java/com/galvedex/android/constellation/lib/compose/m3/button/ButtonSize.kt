package com.galvedex.android.constellation.lib.compose.m3.button

/**
 * Internal sizes; adding one requires handling it in every exhaustive when.
 */
internal enum class ButtonSize {
    Small, Medium, Large
}
