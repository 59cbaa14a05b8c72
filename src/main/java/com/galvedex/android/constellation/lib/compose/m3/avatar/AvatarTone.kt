/*
 * Five avatar tone choices, a plain enum with no data.
 */
package com.galvedex.android.constellation.lib.compose.m3.avatar

/**
 * Avatar Tone
 */
enum class AvatarTone {
    Neutral,
    Accent1,
    Accent2,
    Accent3,
    Accent4
}
