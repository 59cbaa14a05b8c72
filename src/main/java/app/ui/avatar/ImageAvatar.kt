/*
 * Draws an avatar around image content the caller supplies, passing size, badge and color settings
 * to the shared Avatar composable. Unlike the icon variant it has no tone, and background and
 * border default to the theme's avatar colors.
 */
package app.ui.avatar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.galvedex.android.constellation.lib.avatar.AvatarSize
import app.theme4.ConstellationThemeValues

/**
 * imageContent gets no size modifier here, so the caller's composable must size itself to fit the
 * frame.
 */
@Composable
fun ImageAvatar(
    avatarSize: AvatarSize,
    imageContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    badgeCount: Int? = null,
    badgeText: String? = null,
    badgeContent: (@Composable () -> Unit)? = null,
    backgroundColor: Color = ConstellationThemeValues.colorT3.avatar.bg,
    borderColor: Color = ConstellationThemeValues.colorT3.avatar.border,
    badgeBorderColor: Color? = ConstellationThemeValues.colorT3.avatarBadgeHero.border,
    badgeBackgroundColor: Color = ConstellationThemeValues.colorT3.avatarBadgeHero.bg,
    badgeContentColor: Color = ConstellationThemeValues.colorT3.avatarBadgeHero.icon,
) {
    // badgeBorderColor is passed as badgeColor and badgeContentColor as badgeTextColor.
    Avatar(
        avatarSize = avatarSize,
        modifier = modifier,
        badgeCount = badgeCount,
        badgeText = badgeText,
        badgeContent = badgeContent,
        backgroundColor = backgroundColor,
        borderColor = borderColor,
        badgeColor = badgeBorderColor,
        badgeBackgroundColor = badgeBackgroundColor,
        badgeTextColor = badgeContentColor,
        content = {
            imageContent()
        }
    )
}
