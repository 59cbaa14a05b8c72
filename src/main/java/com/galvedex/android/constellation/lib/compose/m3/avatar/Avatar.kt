package com.galvedex.android.constellation.lib.compose.m3.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galvedex.android.constellation.lib.avatar.AvatarSize
import app.theme4.ConstellationTheme
import com.galvedex.android.constellation.lib.compose.m3.withConstellationDefaults

/**
 * Avatar
 *
 * Avatars indicate users in an app.
 *
 * They also differentiate elements in a generic list.
 *
 * A user might provide a photo of themselves,
 * but if a user doesn't provide a photo,
 * letters or an icon should be used to represent the user.
 *
 * Avatar supports a badge icon used to indicate extra info about the user.
 *
 * @param avatarSize size of avatar
 * @param badgeIconResId id of resource to render as a badge icon
 * @param badgeIconContentDescription content description for the badge icon
 * @param backgroundColor background color of the avatar
 * @param borderColor color of the border around the avatar
 * @param badgeContentColor color of the icon inside the badge
 * @param badgeBackgroundColor color of the background of the badge
 * @param badgeBorderColor color of the border around the badge
 */
@Composable
fun Avatar(
    avatarSize: AvatarSize,
    modifier: Modifier = Modifier,
    badgeIconResId: Int? = null,
    badgeIconContentDescription: String? = null,
    backgroundColor: Color = ConstellationTheme.colors.avatar.background,
    borderColor: Color = ConstellationTheme.colors.avatar.border,
    badgeContentColor: Color? = ConstellationTheme.colors.avatarBadge.content,
    badgeBackgroundColor: Color = ConstellationTheme.colors.avatarBadge.background,
    badgeBorderColor: Color = ConstellationTheme.colors.avatarBadge.border,
    content: @Composable () -> Unit
) {
    val avatarDiameter = getConstellationAvatarDiameter(avatarSize = avatarSize)
    val avatarShape = ConstellationTheme.sizes.avatar.shape

    // The outer Box lets the badge sit on the avatar's bottom-end corner, overlapping it, instead
    // of being placed beside it.
    Box(
        modifier = modifier.withConstellationDefaults()
    ) {
        // clip comes after border and background, so it clips only the content. That is why border
        // and background each take avatarShape themselves.
        Box(
            modifier = Modifier
                .border(
                    width = ConstellationTheme.sizes.avatar.borderWidth,
                    color = borderColor,
                    shape = avatarShape
                )
                .background(
                    color = backgroundColor,
                    shape = avatarShape
                )
                .clip(avatarShape)
                .size(avatarDiameter),
            contentAlignment = Alignment.Center
        ) {
            // The content is centered and clipped to avatarShape within avatarDiameter.
            content.invoke()
        }

        val badgeIconSize = getAvatarBadgeIconSize(size = avatarSize)

        // The badge is drawn only for L, XL and XXL. For XS, S and M the icon size is null, so a
        // given badgeIconResId is silently ignored.
        if (badgeIconResId != null && badgeIconSize != null) {
            AvatarBadge(
                iconResId = badgeIconResId,
                iconContentDescription = badgeIconContentDescription.orEmpty(),
                modifier = Modifier.align(Alignment.BottomEnd),
                iconSize = badgeIconSize,
                borderWidth = getAvatarBadgeBorderWidth(size = avatarSize),
                contentColor = badgeContentColor,
                backgroundColor = badgeBackgroundColor,
                borderColor = badgeBorderColor
            )
        }
    }
}

@Composable
private fun getAvatarBadgeBorderWidth(
    size: AvatarSize
): Dp {
    // The 0.dp branch is never used for a visible badge, because getAvatarBadgeIconSize returns
    // null for the same sizes and Avatar then skips the badge.
    return when (size) {
        AvatarSize.L -> ConstellationTheme.sizes.avatarBadge.l.borderWidth
        AvatarSize.XL -> ConstellationTheme.sizes.avatarBadge.xl.borderWidth
        AvatarSize.XXL -> ConstellationTheme.sizes.avatarBadge.xxl.borderWidth
        else -> 0.dp
    }
}

@Composable
private fun getAvatarBadgeIconSize(
    size: AvatarSize
): Dp? {
    // A null result is the signal that this size has no badge, and the caller checks for it.
    return when (size) {
        AvatarSize.L -> ConstellationTheme.sizes.avatarBadge.l.iconSize
        AvatarSize.XL -> ConstellationTheme.sizes.avatarBadge.xl.iconSize
        AvatarSize.XXL -> ConstellationTheme.sizes.avatarBadge.xxl.iconSize
        else -> null
    }
}

/**
 * Returns the diameter (total width and height) for the app's Avatar of the specified [com.galvedex.android.constellation.lib.avatar.AvatarSize]
 */
@Composable
fun getConstellationAvatarDiameter(
    avatarSize: AvatarSize
): Dp {
    // This when has no else branch, so it must cover every AvatarSize. Adding a size fails to
    // compile here until a diameter is mapped.
    return when (avatarSize) {
        AvatarSize.XS -> ConstellationTheme.sizes.avatar.xs.diameter
        AvatarSize.S -> ConstellationTheme.sizes.avatar.s.diameter
        AvatarSize.M -> ConstellationTheme.sizes.avatar.m.diameter
        AvatarSize.L -> ConstellationTheme.sizes.avatar.l.diameter
        AvatarSize.XL -> ConstellationTheme.sizes.avatar.xl.diameter
        AvatarSize.XXL -> ConstellationTheme.sizes.avatar.xxl.diameter
    }
}
