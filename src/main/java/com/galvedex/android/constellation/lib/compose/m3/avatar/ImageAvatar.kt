package com.galvedex.android.constellation.lib.compose.m3.avatar

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.galvedex.android.constellation.lib.avatar.AvatarSize
import app.theme4.ConstellationTheme

/**
 * An Avatar Composable generator that accepts arbitrary image content, certain default properties, and some
 * optional properties like a badge, as well as all other properties common to all Avatar composables.
 *
 * @param avatarSize Represents a size of a [Avatar]. See [AvatarSize] for the discrete values and
 * their sizings.
 * @param imageContent An Image content to render on the Avatar.
 * @param modifier The modifier for this composable.
 * @param badgeIconResId The icon image to render as the badge. To have no badge,
 * keep this as null.
 * @param badgeIconContentDescription The content description for the [badgeIconResId].
 * @param backgroundColor The Value representing a background color.
 * @param borderColor A color for the border.
 * @param badgeContentColor The color to tint the icon if [badgeIconResId] is set.
 * @param badgeBackgroundColor The color to fill in the badge's background.
 * @param badgeBorderColor A color for the badge's border.
 */
@Composable
fun ImageAvatar(
    avatarSize: AvatarSize,
    imageContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    @DrawableRes badgeIconResId: Int? = null,
    badgeIconContentDescription: String? = null,
    backgroundColor: Color = ConstellationTheme.colors.avatar.background,
    borderColor: Color = ConstellationTheme.colors.avatar.border,
    badgeContentColor: Color? = ConstellationTheme.colors.badge.content,
    badgeBackgroundColor: Color = ConstellationTheme.colors.badge.background,
    badgeBorderColor: Color = ConstellationTheme.colors.badge.border,
) {
    // Every parameter except imageContent is forwarded unchanged to Avatar, so the badge, colors
    // and sizing all follow Avatar's handling. Leaving badgeIconResId null, the default, gives an
    // avatar with no badge.
    Avatar(
        avatarSize = avatarSize,
        modifier = modifier,
        badgeIconResId = badgeIconResId,
        badgeIconContentDescription = badgeIconContentDescription,
        backgroundColor = backgroundColor,
        borderColor = borderColor,
        badgeContentColor = badgeContentColor,
        badgeBackgroundColor = badgeBackgroundColor,
        badgeBorderColor = badgeBorderColor,
    ) {
        // The caller's image is the only thing placed in Avatar's trailing content lambda; this
        // wrapper adds nothing else inside it.
        imageContent()
    }
}
