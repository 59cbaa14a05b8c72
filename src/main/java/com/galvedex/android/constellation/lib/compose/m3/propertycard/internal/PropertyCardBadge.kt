/*
 * Renders a property card badge by resolving its colors, shape and padding from the theme and
 * handing them to ConfigurableMediumTag. Two private lookups map each PropertyCardBadgeType to an
 * entry in the theme's tag label styles, one for the background and one for the text. The text
 * color is also used to tint the optional leading icon.
 */
package com.galvedex.android.constellation.lib.compose.m3.propertycard.internal

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import app.theme4.ConstellationTheme
import com.galvedex.android.constellation.lib.compose.m3.propertycard.PropertyCardBadgeState
import com.galvedex.android.constellation.lib.compose.m3.propertycard.PropertyCardBadgeType
import com.galvedex.android.constellation.lib.compose.m3.tag.ConfigurableMediumTag
import com.galvedex.android.constellation.lib.compose.m3.tag.mediumTagTextStyle

import resources.Drawables

/** Sample badge state with an icon. */
private val sampleBadgeState =
    PropertyCardBadgeState("New", PropertyCardBadgeType.STANDARD, Drawables.sampleBadgeIcon)

/**
 * Internal composable for Badge in the Property Card component.
 * Uses ConfigurableMediumTag with slot-based configuration.
 */
@Composable
internal fun PropertyCardBadge(state: PropertyCardBadgeState, modifier: Modifier = Modifier) {
    val text = state.text
    // Copies the medium tag text style and changes only its color, so the font and size still come
    // from the theme.
    val textStyle = mediumTagTextStyle().copy(color = getBadgeTextColor(state.type))
    val icon = state.icon
    // Despite its name, this holds the badge background color and is passed as backgroundColor.
    val iconColor = getBadgeBackgroundColor(state.type)
    // Shape and padding come from the theme's medium tag settings, not from the badge type, so
    // every badge type shares the same outline and spacing.
    val shape = ConstellationTheme.components.tag.medium.shape()
    // Built only when iconResId is non-null; otherwise null goes to contentOne and that slot stays
    // empty. The icon is tinted with the text color so icon and label match for every badge type.
    val contentIcon: (@Composable () -> Unit)? =
        state.iconResId?.let { drawableResId ->
            @Composable {
                Icon(
                    painter = painterResource(drawableResId),
                    contentDescription = state.iconContentDescription,
                    modifier = Modifier.size(ConstellationTheme.sizing.size.icon.small),
                    tint = getBadgeTextColor(state.type),
                )
            }
        }
    val contentPadding =
        PaddingValues(
            vertical = ConstellationTheme.components.tag.medium.verticalPadding,
            horizontal = ConstellationTheme.components.tag.medium.horizontalPadding,
        )
    ConfigurableMediumTag(
        text = text,
        modifier = modifier,
        textStyle = textStyle,
        iconResourceId = icon,
        backgroundColor = iconColor,
        shape = shape,
        contentPadding = contentPadding,
        contentOne = contentIcon,
    )
}

/** Internal function to get badge background color. */
@Composable
private fun getBadgeBackgroundColor(type: PropertyCardBadgeType): Color {
    // The when covers the enum without an else branch, so a new badge type will not compile until
    // it is mapped here and in getBadgeTextColor.
    return when (type) {
        PropertyCardBadgeType.STANDARD ->
            ConstellationTheme.colorScheme.tag.tagLabelStyles.standard.background
        PropertyCardBadgeType.NOTIFICATION ->
            ConstellationTheme.colorScheme.tag.tagLabelStyles.notification.background
        PropertyCardBadgeType.ZILLOW_BRAND ->
            ConstellationTheme.colorScheme.tag.tagLabelStyles.zillowBrand.background
        PropertyCardBadgeType.BUYABILITY ->
            ConstellationTheme.colorScheme.tag.tagLabelStyles.buyability.background
    }
}

/**
 * Mirrors getBadgeBackgroundColor branch for branch, reading the text color from the same label
 * style so each badge type's foreground and background come from one theme pairing.
 */
@Composable
private fun getBadgeTextColor(type: PropertyCardBadgeType): Color {
    return when (type) {
        PropertyCardBadgeType.STANDARD ->
            ConstellationTheme.colorScheme.tag.tagLabelStyles.standard.text
        PropertyCardBadgeType.NOTIFICATION ->
            ConstellationTheme.colorScheme.tag.tagLabelStyles.notification.text
        PropertyCardBadgeType.ZILLOW_BRAND ->
            ConstellationTheme.colorScheme.tag.tagLabelStyles.zillowBrand.text
        PropertyCardBadgeType.BUYABILITY ->
            ConstellationTheme.colorScheme.tag.tagLabelStyles.buyability.text
    }
}
