package com.galvedex.android.constellation.lib.compose.m3.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.res.painterResource
import app.theme4.ConstellationTheme
import com.galvedex.android.constellation.lib.compose.m3.applyConstellationTheme
import resources.Drawables

/**
 * Drawable ids don't read the theme, so this mapping is not composable. None of these when
 * expressions has an else branch, so a new BannerType won't compile until all four mappings cover
 * it.
 */
private fun getIconResId(bannerType: BannerType): Int = when (bannerType) {
    BannerType.Success -> Drawables.iconSuccess
    BannerType.Info -> Drawables.iconInfo
    BannerType.Warning -> Drawables.iconWarning
    BannerType.Critical -> Drawables.iconCritical
}

@Composable
private fun getIconColor(bannerType: BannerType): Color = when (bannerType) {
    BannerType.Success -> ConstellationTheme.colors.banner.success.icon
    BannerType.Info -> ConstellationTheme.colors.banner.info.icon
    BannerType.Warning -> ConstellationTheme.colors.banner.warning.icon
    BannerType.Critical -> ConstellationTheme.colors.banner.critical.icon
}

@Composable
private fun getBackgroundColor(bannerType: BannerType): Color = when (bannerType) {
    BannerType.Success -> ConstellationTheme.colors.banner.success.background
    BannerType.Info -> ConstellationTheme.colors.banner.info.background
    BannerType.Warning -> ConstellationTheme.colors.banner.warning.background
    BannerType.Critical -> ConstellationTheme.colors.banner.critical.background
}

@Composable
private fun getTextColor(bannerType: BannerType): Color = when (bannerType) {
    BannerType.Success -> ConstellationTheme.colors.banner.success.text
    BannerType.Info -> ConstellationTheme.colors.banner.info.text
    BannerType.Warning -> ConstellationTheme.colors.banner.warning.text
    BannerType.Critical -> ConstellationTheme.colors.banner.critical.text
}

/**
 * The bottom padding of the banner grows when a dismiss or action button is shown.
 *
 * @param message The message to display.
 * @param bannerType The type of banner to display. Banner types change the default content
 *    color, background color, and icon for the banner.
 * @param modifier The modifier for this composable
 * @param backgroundColor The background color for the banner.
 * @param iconContentDescription The content description for the icon.
 * @param dismissButtonText The text to display for the dismiss button.
 * @param actionButtonText The text to display for the action button.
 * @param onDismissButtonClick The function to call when the dismiss button is clicked.
 * @param onActionButtonClick The function to call when the action button is clicked.
 */
@Composable
fun Banner(
    message: String,
    bannerType: BannerType,
    modifier: Modifier = Modifier,
    backgroundColor: Color = getBackgroundColor(bannerType),
    iconContentDescription: String = bannerType.name,
    dismissButtonText: String? = null,
    actionButtonText: String? = null,
    onDismissButtonClick: (() -> Unit)? = null,
    onActionButtonClick: (() -> Unit)? = null,
) {
    // This single color is passed as both textColor and iconColor. The Icon built below is tinted
    // on its own through getIconColor, so its tint follows the banner's icon color.
    val textColor = getTextColor(bannerType)
    // Modifier order matters here. The background is applied before the padding, so
    // backgroundColor also fills the padded area. The two padding calls add up: first top and
    // bottom, then horizontal.
    BannerContent(
        textColor = textColor,
        iconColor = textColor,
        modifier = modifier
            .applyConstellationTheme()
            .background(
                backgroundColor,
            )
            .padding(
                top = ConstellationTheme.sizes.banner.padding.vertical,
                bottom = if (dismissButtonText == null && actionButtonText == null) {
                    // Bottom padding depends only on the button texts. A click handler passed with
                    // a null text still gets the plain vertical padding.
                    ConstellationTheme.sizes.banner.padding.vertical
                } else {
                    ConstellationTheme.sizes.banner.padding.bottomWithButtons
                },
            )
            .padding(horizontal = ConstellationTheme.sizes.banner.padding.horizontal),
        bodyContent = {
            Icon(
                painter = painterResource(getIconResId(bannerType)),
                contentDescription = iconContentDescription,
                modifier = Modifier
                    .padding(end = ConstellationTheme.sizes.banner.spacing.iconEnd)
                    .size(ConstellationTheme.sizes.banner.icon)
                    .testTag("icon test tag"),
                tint = getIconColor(bannerType),
            )
        },
        text = AnnotatedString(message),
        dismissButtonText = dismissButtonText,
        actionButtonText = actionButtonText,
        borderSize = ConstellationTheme.sizes.banner.spacing.border,
        onDismissButtonClick = onDismissButtonClick,
        onActionButtonClick = onActionButtonClick,
    )
}
