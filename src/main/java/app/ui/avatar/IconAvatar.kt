/*
 * Draws an avatar whose body is one drawable icon, tinted a single color, by passing all size,
 * badge and color settings to the shared Avatar composable and giving it an Image as content.
 * Icon, background and border colors default to values derived from the tone, while badge colors
 * default to the theme's avatarBadgeHero set. The icon's size comes from a per-AvatarSize lookup
 * of theme size tokens.
 */
package app.ui.avatar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.galvedex.android.constellation.lib.avatar.AvatarSize
import com.galvedex.android.constellation.lib.compose.m3.avatar.AvatarTone
import app.datastore.DrawableResources
import app.theme4.ConstellationThemeValues

/**
 * Kotlin evaluates default arguments at call time and they may read earlier parameters, so passing
 * only tone = X makes iconColor, backgroundColor and borderColor follow X unless each is set
 * explicitly.
 */
@Composable
fun IconAvatar(
    avatarSize: AvatarSize,
    modifier: Modifier = Modifier,
    tone: AvatarTone = AvatarTone.Neutral,
    @DrawableRes icon: Int = DrawableResources.defaultAvatarIcon,
    contentDescription: String? = null,
    badgeCount: Int? = null,
    badgeText: String? = null,
    badgeContent: (@Composable () -> Unit)? = null,
    iconColor: Color = getAvatarIconColor(tone),
    backgroundColor: Color = getAvatarBackgroundColor(tone),
    borderColor: Color = getAvatarBorderColor(tone),
    badgeBorderColor: Color? = ConstellationThemeValues.colorT3.avatarBadgeHero.border,
    badgeBackgroundColor: Color = ConstellationThemeValues.colorT3.avatarBadgeHero.bg,
    badgeContentColor: Color = ConstellationThemeValues.colorT3.avatarBadgeHero.icon
) {
    // The names change on the way through: badgeBorderColor becomes badgeColor and
    // badgeContentColor becomes badgeTextColor; the tint filter recolors every visible pixel of
    // the icon with iconColor.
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
            Image(
                painter = painterResource(id = icon),
                contentDescription = contentDescription,
                modifier = Modifier.size(avatarSize.getAvatarIconSize()),
                colorFilter = ColorFilter.tint(iconColor)
            )
        }
    )
}

/**
 * The when has no else branch, so it compiles only while these six cases cover every AvatarSize
 * value.
 */
@Composable
private fun AvatarSize.getAvatarIconSize(): Dp {
    return when (this) {
        // Size names are mapped to differently spelled tokens, e.g. S reads sm and M reads md.
        AvatarSize.XS -> ConstellationThemeValues.sizeT3.avatar.xs.iconSize
        AvatarSize.S -> ConstellationThemeValues.sizeT3.avatar.sm.iconSize
        AvatarSize.M -> ConstellationThemeValues.sizeT3.avatar.md.iconSize
        AvatarSize.L -> ConstellationThemeValues.sizeT3.avatar.lg.iconSize
        AvatarSize.XL -> ConstellationThemeValues.sizeT3.avatar.xl.iconSize
        AvatarSize.XXL -> ConstellationThemeValues.sizeT3.avatar.xxl.iconSize
    }
}
