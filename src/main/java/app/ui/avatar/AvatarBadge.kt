/*
 * Draws avatar badges: a fixed-size shaped box with an outline and a background, holding either a
 * drawable icon or a short text. Both public overloads go through AvatarBadgeImpl, which applies
 * the shared shape. Both read their badge size and outline width from the same avatarSize lookups.
 * Each lookup picks the sm, md or lg entry of the theme's avatarBadge sizes, so L, XL and XXL
 * scale the badge, outline and icon together, while every other size falls back to the sm entry.
 */
package app.ui.avatar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.material3.Text

import com.galvedex.android.constellation.lib.avatar.AvatarSize

import app.theme4.ConstellationThemeValues
import app.theme4.debugHighlight

/**
 * Draws the icon from resId centred in a shaped, outlined badge whose size, outline width and icon
 * size all follow avatarSize.
 */
@Composable
fun AvatarBadge(
    avatarSize: AvatarSize,
    @DrawableRes resId: Int,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    badgeOutlineSize: Dp = getAvatarBadgeBorderWidth(avatarSize),
    badgeIconTintColor: Color? = ConstellationThemeValues.colorT3.avatarBadgeHero.icon,
    badgeBackgroundColor: Color = ConstellationThemeValues.colorT3.avatarBadgeHero.bg,
    badgeOutlineColor: Color = ConstellationThemeValues.colorT3.avatarBadgeHero.border,
) {
    // The size comes after the caller's modifier, so a size the caller already set constrains it
    // and takes precedence.
    AvatarBadgeImpl(
        modifier = modifier.size(getAvatarBadgeSize(avatarSize)),
        borderWidth = badgeOutlineSize,
        backgroundColor = badgeBackgroundColor,
        borderColor = badgeOutlineColor,
    ) {
        // A null tint leaves colorFilter null, so the drawable keeps its own colors.
        Image(
            painter = painterResource(id = resId),
            contentDescription = contentDescription,
            modifier = Modifier.size(getAvatarBadgeIconSize(avatarSize)),
            colorFilter = badgeIconTintColor?.let { ColorFilter.tint(it) }
        )
    }
}

@Composable
private fun AvatarBadgeImpl(
    modifier: Modifier = Modifier,
    borderWidth: Dp = ConstellationThemeValues.sizeT3.avatarBadge.md.border,
    backgroundColor: Color = ConstellationThemeValues.colorT3.avatarBadgeHero.bg,
    borderColor: Color = ConstellationThemeValues.colorT3.avatarBadgeHero.border,
    content: @Composable () -> Unit
) {
    // One shape is read here and used for the border, background and clip alike, so their three
    // edges line up.
    val badgeShape = ConstellationThemeValues.sizeT3.avatarBadge.shape
    // The border is outermost, so it draws over the background; the clip is applied last and so
    // limits only the content to the shape.
    val badgeModifier = modifier
        .debugHighlight()
        .border(borderWidth, borderColor, badgeShape)
        .background(backgroundColor, badgeShape)
        .clip(badgeShape)
    Box(modifier = badgeModifier, contentAlignment = Alignment.Center) {
        content()
    }
}

/**
 * For example, XL maps to the md border, and any size other than L, XL and XXL gets the sm border,
 * the same as L.
 */
@Suppress("MagicNumber")
@Composable
private fun getAvatarBadgeBorderWidth(avatarSize: AvatarSize) =
    when (avatarSize) {
        AvatarSize.L -> ConstellationThemeValues.sizeT3.avatarBadge.sm.border
        AvatarSize.XL -> ConstellationThemeValues.sizeT3.avatarBadge.md.border
        AvatarSize.XXL -> ConstellationThemeValues.sizeT3.avatarBadge.lg.border
        else -> ConstellationThemeValues.sizeT3.avatarBadge.sm.border
    }

/**
 * These branches must stay in step with the border and badge size lookups, or the icon would be
 * sized for a different badge step than its box.
 */
@Suppress("MagicNumber")
@Composable
private fun getAvatarBadgeIconSize(avatarSize: AvatarSize) =
    when (avatarSize) {
        AvatarSize.L -> ConstellationThemeValues.sizeT3.avatarBadge.sm.iconSize
        AvatarSize.XL -> ConstellationThemeValues.sizeT3.avatarBadge.md.iconSize
        AvatarSize.XXL -> ConstellationThemeValues.sizeT3.avatarBadge.lg.iconSize
        else -> ConstellationThemeValues.sizeT3.avatarBadge.sm.iconSize
    }

@Suppress("MagicNumber")
@Composable
private fun getAvatarBadgeSize(avatarSize: AvatarSize) =
    when (avatarSize) {
        AvatarSize.L -> ConstellationThemeValues.sizeT3.avatarBadge.sm.badgeSize
        AvatarSize.XL -> ConstellationThemeValues.sizeT3.avatarBadge.md.badgeSize
        AvatarSize.XXL -> ConstellationThemeValues.sizeT3.avatarBadge.lg.badgeSize
        else -> ConstellationThemeValues.sizeT3.avatarBadge.sm.badgeSize
    }

/**
 * A count badge: [badgeText], or else [badgeCount], on the badge background of the avatar size.
 */
@Composable
fun AvatarBadge(
    avatarSize: AvatarSize,
    badgeCount: Int,
    badgeText: String?,
    avatarBadgeTextColor: Color,
    avatarBadgeColor: Color?,
    avatarBadgeBackgroundColor: Color,
    modifier: Modifier = Modifier,
) {
    // When avatarBadgeColor is null the outline takes the background color, so it blends into the
    // badge instead of showing a separate ring.
    AvatarBadgeImpl(
        modifier = modifier.size(getAvatarBadgeSize(avatarSize)),
        borderWidth = getAvatarBadgeBorderWidth(avatarSize),
        backgroundColor = avatarBadgeBackgroundColor,
        borderColor = avatarBadgeColor ?: avatarBadgeBackgroundColor,
    ) {
        // Only a null badgeText falls back to the count. With badgeText null and badgeCount 3 the
        // badge shows "3", while an empty badgeText shows nothing. One line keeps the text within
        // the badge's fixed size.
        Text(
            text = badgeText ?: badgeCount.toString(),
            color = avatarBadgeTextColor,
            style = ConstellationThemeValues.textStyle.finePrintBold,
            maxLines = 1,
        )
    }
}
