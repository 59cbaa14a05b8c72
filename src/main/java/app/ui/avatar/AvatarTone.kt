/*
 * Maps each AvatarTone to its icon, background and border colors in the theme's tier 3 color
 * scheme. Neutral reads the avatar group and each AccentN reads the matching avatarAccentN group,
 * so one tone takes all three of its colors from a single group. Being composable, these lookups
 * can only be called during composition.
 */
package app.ui.avatar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.galvedex.android.constellation.lib.compose.m3.avatar.AvatarTone

import app.theme4.ConstellationThemeValues

/**
 * Each when has no else, so a new AvatarTone constant stops compilation until every function here
 * maps it. The icon, background and border lookups must cover the same tones.
 */
@Composable
fun getAvatarIconColor(avatarTone: AvatarTone): Color =
    when (avatarTone) {
        AvatarTone.Neutral -> ConstellationThemeValues.colorT3.avatar.icon
        AvatarTone.Accent1 -> ConstellationThemeValues.colorT3.avatarAccent1.icon
        AvatarTone.Accent2 -> ConstellationThemeValues.colorT3.avatarAccent2.icon
        AvatarTone.Accent3 -> ConstellationThemeValues.colorT3.avatarAccent3.icon
        AvatarTone.Accent4 -> ConstellationThemeValues.colorT3.avatarAccent4.icon
    }

/**
 * A tone's background comes from the same group as its icon color. For example, Accent2 reads
 * avatarAccent2.bg.
 */
@Composable
fun getAvatarBackgroundColor(avatarTone: AvatarTone): Color =
    when (avatarTone) {
        AvatarTone.Neutral -> ConstellationThemeValues.colorT3.avatar.bg
        AvatarTone.Accent1 -> ConstellationThemeValues.colorT3.avatarAccent1.bg
        AvatarTone.Accent2 -> ConstellationThemeValues.colorT3.avatarAccent2.bg
        AvatarTone.Accent3 -> ConstellationThemeValues.colorT3.avatarAccent3.bg
        AvatarTone.Accent4 -> ConstellationThemeValues.colorT3.avatarAccent4.bg
    }

/**
 * The outline color follows the same mapping. For example, Neutral reads avatar.border.
 */
@Composable
fun getAvatarBorderColor(avatarTone: AvatarTone): Color =
    when (avatarTone) {
        AvatarTone.Neutral -> ConstellationThemeValues.colorT3.avatar.border
        AvatarTone.Accent1 -> ConstellationThemeValues.colorT3.avatarAccent1.border
        AvatarTone.Accent2 -> ConstellationThemeValues.colorT3.avatarAccent2.border
        AvatarTone.Accent3 -> ConstellationThemeValues.colorT3.avatarAccent3.border
        AvatarTone.Accent4 -> ConstellationThemeValues.colorT3.avatarAccent4.border
    }
