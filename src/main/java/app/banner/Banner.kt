/*
 * Renders a themed status banner whose background, text color, icon image and icon tint are each
 * chosen from the BannerType by a lookup with one branch per type. showBanner wraps a plain string
 * into an AnnotatedString and forwards every argument to renderBanner. renderBanner builds the
 * padded, colored modifier and the icon slot, then hands them to BannerContent with the labels and
 * callbacks. A private builder shows how to compose a message with a clickable link that shows a
 * Toast.
 */
package app.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink

import com.galvedex.android.constellation.lib.compose.m3.banner.BannerType

import app.theme4.debugHighlight
import app.theme4.textLinkStyles
import app.theme4.ConstellationThemeValues

import icons.AppIcons
import android.widget.Toast

import androidx.compose.ui.res.painterResource

/**
 * The defaults for backgroundColor and contentDescription are computed from bannerType at call
 * time. For example, a Warning banner gets the warning background and the description "Warning"
 * unless the caller passes other values.
 */
@Composable
public fun renderBanner(
    message: AnnotatedString,
    bannerType: BannerType,
    modifier: Modifier = Modifier,
    backgroundColor: Color = getBackgroundColor(bannerType),
    contentDescription: String = bannerType.name,
    primaryLabel: String? = null,
    secondaryLabel: String? = null,
    onPrimaryAction: (() -> Unit)? = null,
    onSecondaryAction: (() -> Unit)? = null,
) {
    // Title and body share one color, so both slots always match the banner type.
    val textColor = getTextColor(bannerType)
    // Modifiers apply in order, so the background is painted before the padding and fills the
    // padded area. Supplying only secondaryLabel still selects bottomWithActions. The secondary
    // button is always enabled, and either callback may be null.
    BannerContent(
        titleColor = textColor,
        bodyColor = textColor,
        externalModifier = modifier.debugHighlight()
            .background(backgroundColor)
            .padding(
                top = ConstellationThemeValues.sizeT3.banner.padding.vert,
                // Action labels get their own bottom spacing
                bottom = if (primaryLabel != null || secondaryLabel != null)
                    ConstellationThemeValues.sizeT3.banner.padding.bottomWithActions else
                    ConstellationThemeValues.sizeT3.banner.padding.vert,
            )
            .padding(horizontal = ConstellationThemeValues.sizeT3.banner.padding.horz),
        leadingContent = {
            Icon(
                painterResource(getIconResId(bannerType)),
                contentDescription = contentDescription,
                modifier = Modifier
                    .padding(end = ConstellationThemeValues.sizeT3.banner.gap.leading)
                    .size(ConstellationThemeValues.sizeT3.banner.iconSize)
                    .testTag("icon test tag"),
                tint = getIconColor(bannerType),
            )
        },
        annotatedTitle = message,
        primaryButtonText = primaryLabel,
        secondaryButtonText = secondaryLabel,
        secondaryButtonEnabled = true,
        onPrimaryButtonClick = onPrimaryAction,
        onSecondaryButtonClick = onSecondaryAction,
    )
}

/**
 * This overload is for unstyled text: the string is wrapped with no spans, so links or styles need
 * renderBanner with a prebuilt AnnotatedString.
 */
@Composable
public fun showBanner(
    message: String,
    bannerType: BannerType,
    modifier: Modifier = Modifier,
    backgroundColor: Color = getBackgroundColor(bannerType),
    contentDescription: String = bannerType.name,
    primaryLabel: String? = null,
    secondaryLabel: String? = null,
    onPrimaryAction: (() -> Unit)? = null,
    onSecondaryAction: (() -> Unit)? = null,
) {
    // Every parameter is passed through unchanged, and its defaults come from the same lookups, so
    // both entry points render an identical banner for the same arguments.
    renderBanner(
        message = AnnotatedString(message),
        bannerType = bannerType,
        modifier = modifier,
        backgroundColor = backgroundColor,
        contentDescription = contentDescription,
        primaryLabel = primaryLabel,
        secondaryLabel = secondaryLabel,
        onPrimaryAction = onPrimaryAction,
        onSecondaryAction = onSecondaryAction,
    )
}

/**
 * Produces "Some message with a link", where only the final word is clickable and drawn in the
 * theme link color.
 */
@Composable
private fun buildAnnotatedBannerMessage(): AnnotatedString {
    // The context is read during composition and captured by the listener so the Toast can be
    // shown when the link is clicked.
    val context = LocalContext.current
    return buildAnnotatedString {
        append("Some message with a ")

        val linkStyle = textLinkStyles(
            ConstellationThemeValues.color.textColors.link,
        )

        // The remember call is keyed on context, so the listener is rebuilt only when the context
        // changes rather than on every recomposition.
        val onLinkListener = remember(context) {
            LinkInteractionListener { _ ->
                Toast.makeText(context, "Link clicked!", Toast.LENGTH_SHORT).show()
            }
        }

        // Only text appended inside this block carries the clickable annotation, which is
        // identified by the tag "link-tag".
        withLink(
            LinkAnnotation.Clickable(
                "link-tag",
                linkStyle,
                linkInteractionListener = onLinkListener,
            ),
        ) { append("link") }
    }
}

/**
 * This when has no else branch and covers the four types, so a new BannerType value will not
 * compile until it is mapped here.
 */
@Composable
private fun getBackgroundColor(bannerType: BannerType): Color = when (bannerType) {
    BannerType.Success -> ConstellationThemeValues.colorT3.banner.success.bg
    BannerType.Info -> ConstellationThemeValues.colorT3.banner.info.bg
    BannerType.Warning -> ConstellationThemeValues.colorT3.banner.warning.bg
    BannerType.Critical -> ConstellationThemeValues.colorT3.banner.critical.bg
}

/**
 * This lookup is not composable because it reads no theme state. It returns the drawable id that
 * painterResource loads for the leading icon.
 */
private fun getIconResId(bannerType: BannerType) = when (bannerType) {
    BannerType.Success -> AppIcons.success
    BannerType.Info -> AppIcons.info
    BannerType.Warning -> AppIcons.warning
    BannerType.Critical -> AppIcons.critical
}

/**
 * Used for both title and body text, with one color per banner type.
 */
@Composable
private fun getTextColor(bannerType: BannerType): Color = when (bannerType) {
    BannerType.Success -> ConstellationThemeValues.colorT3.banner.success.text
    BannerType.Info -> ConstellationThemeValues.colorT3.banner.info.text
    BannerType.Warning -> ConstellationThemeValues.colorT3.banner.warning.text
    BannerType.Critical -> ConstellationThemeValues.colorT3.banner.critical.text
}

/**
 * Tints the leading icon separately from the text, so icon and text colors can differ within one
 * banner type.
 */
@Composable
private fun getIconColor(bannerType: BannerType): Color = when (bannerType) {
    BannerType.Success -> ConstellationThemeValues.colorT3.banner.success.icon
    BannerType.Info -> ConstellationThemeValues.colorT3.banner.info.icon
    BannerType.Warning -> ConstellationThemeValues.colorT3.banner.warning.icon
    BannerType.Critical -> ConstellationThemeValues.colorT3.banner.critical.icon
}
