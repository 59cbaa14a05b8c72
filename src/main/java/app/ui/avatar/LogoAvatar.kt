package app.ui.avatar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galvedex.android.constellation.lib.avatar.AvatarSize
import app.theme4.ConstellationThemeValues
import icons.AppIcons

/**
 * Displays a logo in an [AvatarLayout].
 *
 * @param avatarSize The size of the avatar.
 * @param modifier The modifier to apply to the layout.
 * @param logoResId The logo resource id.
 * @param contentDescription Text used by accessibility services to describe what this avatar represents.
 * @param logoSize The size of the logo.
 * @param overlay The overlay composable to be placed on top of the avatar content.
 * @param padding The padding to apply to the logo.
 * @param logoColor The color of the logo.
 * @param backgroundColor The background color of the avatar.
 * @param borderColor The border color of the avatar.
 */
@Composable
fun LogoAvatar(
    avatarSize: AvatarSize,
    modifier: Modifier = Modifier,
    @DrawableRes logoResId: Int = AppIcons.logo,
    contentDescription: String? = null,
    logoSize: Dp = getLogoSize(avatarSize),
    overlay: (@Composable () -> Unit)? = null,
    padding: PaddingValues = PaddingValues(0.dp),
    logoColor: Color = ConstellationThemeValues.colorT3.avatar.icon,
    backgroundColor: Color = ConstellationThemeValues.colorT3.avatar.bg,
    borderColor: Color = ConstellationThemeValues.colorT3.avatar.border,
) {
    // Padding is applied before size, so it surrounds the logo rather than shrinking it: a 24dp
    // logo with 4dp padding on every side takes 32dp. The tint replaces the drawable's own colors
    // with logoColor, so multicolor logos come out in a single color.
    Avatar(
        avatarSize,
        modifier,
        badgeContent = null,
        gleam = overlay,
        backgroundColor = backgroundColor,
        borderColor = borderColor,
        content = {
            Image(
                painter = painterResource(logoResId),
                contentDescription = contentDescription,
                modifier = Modifier
                    .padding(padding)
                    .size(logoSize),
                colorFilter = ColorFilter.tint(logoColor),
            )
        }
    )
}

/**
 * Used as the default for logoSize. When a caller passes logoSize, this mapping is skipped and
 * avatarSize no longer decides the logo size.
 */
@Composable
private fun getLogoSize(size: AvatarSize) = when (size) {
    AvatarSize.XS -> ConstellationThemeValues.sizeT3.avatar.xs.iconSize
    AvatarSize.S -> ConstellationThemeValues.sizeT3.avatar.sm.iconSize
    AvatarSize.M -> ConstellationThemeValues.sizeT3.avatar.md.iconSize
    AvatarSize.L -> ConstellationThemeValues.sizeT3.avatar.lg.iconSize
    AvatarSize.XL -> ConstellationThemeValues.sizeT3.avatar.xl.iconSize
    AvatarSize.XXL -> ConstellationThemeValues.sizeT3.avatar.xxl.iconSize
}
