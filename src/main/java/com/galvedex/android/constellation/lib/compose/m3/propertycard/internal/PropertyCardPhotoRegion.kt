/*
 * Draws the photo area of a horizontal property card as a stack of layers in one Box: a background
 * picture, an optional badge at the top start, an optional heart toggle at the top end, and a logo
 * slot at the bottom start. The internal entry point reads the horizontal sizes from the theme and
 * picks a brand-specific fallback drawable. It then hands everything to the private layout
 * function. The shared heartIconInset sets both the heart's touch target and the extra badge end
 * padding, so the two stay in step.
 */
package com.galvedex.android.constellation.lib.compose.m3.propertycard.internal

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galvedex.android.constellation.lib.compose.m3.ConstellationBrandTheme
import app.theme4.ConstellationTheme
import com.galvedex.android.constellation.lib.compose.m3.propertycard.PropertyCardBadgeType
import com.galvedex.android.constellation.lib.compose.m3.propertycard.PropertyCardBadgeState
import com.galvedex.android.constellation.lib.compose.style.brand.ConstellationBrand
import resources.R
import app.ui.sizes.ComponentSizes.PropertyCardSizes.PropertyCardTypeSizes as PropertyCardTypeSize

// Space reserved for the heart icon; also added to the badge's end padding when the icon is shown.
private val heartIconInset = 36.dp

/**
 * Main composable for the photo region of [HorizontalPropertyCard].
 */
@Composable
internal fun HorizontalPropertyCardPhotoRegion(
    modifier: Modifier = Modifier,
    showHeartIcon: Boolean = false,
    isHeartIconSelected: Boolean = false,
    badgeState: PropertyCardBadgeState? = null,
    propertyCardImageResId: Int? = null,
    onHeartClicked: ((newHeartStatus: Boolean) -> Unit)? = null,
    photoImageContent: (@Composable () -> Unit)? = null
) {
    // These per-type sizes drive the placeholder icon size and the logo's shape, limits and
    // padding further down.
    val propertyCardTypeSize = ConstellationTheme.sizes.propertyCard.horizontal

    // If we're in the Legacy theme and there's no image, then use our hard-coded placeholder.
    val placeholderResId = when (ConstellationBrandTheme.brand) {
        // Only the Legacy brand has a fallback drawable; every other brand gets null and falls
        // through to the surface-colored placeholder icon.
        ConstellationBrand.Legacy -> R.drawable.legacy_placeholder
        else -> null
    }
    // The caller's id wins over the fallback. With no caller id, Legacy resolves to
    // legacy_placeholder and other brands resolve to null. Caller-supplied photoImageContent still
    // overrides both of these.
    val propertyImage = propertyCardImageResId ?: placeholderResId

    // The MLS logo id and content are left at their null defaults, so the logo here only gets the
    // size-driven shape, maximum height and width, and padding.
    PropertyCardPhotoRegion(
        // Only pass in a image if one is provided.
        propertyCardImageResId = propertyImage,
        propertyCardTypeSize = propertyCardTypeSize,
        onHeartClicked = onHeartClicked,
        modifier = modifier.fillMaxWidth().height(ConstellationTheme.sizes.propertyCard.horizontalHeight),
        isHeartIconSelected = isHeartIconSelected,
        showHeartIcon = showHeartIcon,
        badgeState = badgeState,
        photoImageContent = photoImageContent
    )
}

/**
 * The Photo region of the property card is made up of the following parts:
 * Background image
 * Badge
 * Heart Icon
 * MLS Logo.
 */
@Composable
private fun PropertyCardPhotoRegion(
    propertyCardImageResId: Int?,
    propertyCardTypeSize: PropertyCardTypeSize,
    modifier: Modifier = Modifier,
    showHeartIcon: Boolean = false,
    isHeartIconSelected: Boolean = false,
    badgeState: PropertyCardBadgeState? = null,
    mlsLogoImageResId: Int? = null,
    onHeartClicked: ((newHeartStatus: Boolean) -> Unit)? = null,
    mlsLogoImageContent: (@Composable () -> Unit)? = null,
    photoImageContent: (@Composable () -> Unit)? = null
) {
    // Box children draw in declaration order, so each later layer sits above the earlier ones:
    // photo first, then badge, heart and logo on top. The TopStart default places the badge, which
    // sets no alignment of its own.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Image for photo region of property card.
        if (photoImageContent != null) {
            // Custom content takes priority over any resource id, including the Legacy fallback.
            photoImageContent()
        } else if (propertyCardImageResId != null) {
            // Crop fills the whole region while keeping the aspect ratio, clipping any overflow
            // instead of leaving empty bands.
            Image(
                painter = painterResource(id = propertyCardImageResId),
                contentDescription = stringResource(id = R.string.property_card_photo_description),
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            // Reached only when there is neither custom content nor a resolved id, which means a
            // non-Legacy brand with no caller image.
            DefaultImagePlaceholder(propertyCardTypeSize = propertyCardTypeSize, modifier = Modifier.fillMaxSize())
        }

        // A null badge state leaves out the badge layer entirely.
        if (badgeState != null) {
            // Keep the badge clear of the heart icon when it is shown.
            val heartIconOffset = if (showHeartIcon) heartIconInset else 0.dp
            // End padding grows by the heart inset only while the heart is shown. For example,
            // with a horizontal badge padding of 8.dp, the end padding is 8 + 36 = 44.dp with the
            // heart and 8.dp without it.
            PropertyCardBadge(
                badgeState = badgeState,
                modifier = Modifier.padding(
                    start = ConstellationTheme.sizes.propertyCard.badgePadding.horizontal,
                    top = ConstellationTheme.sizes.propertyCard.badgePadding.vertical,
                    end = ConstellationTheme.sizes.propertyCard.badgePadding.horizontal + heartIconOffset
                )
            )
        }

        // The heart gets a touch target equal to heartIconInset, the same value added to the
        // badge's end padding. onHeartClicked may be null.
        if (showHeartIcon) {
            // Heart Icon.
            PropertyCardHeartIcon(
                isHeartIconSelected = isHeartIconSelected,
                touchTargetSize = heartIconInset,
                modifier = Modifier
                    .padding(end = ConstellationTheme.sizes.propertyCard.heartIconEndPadding)
                    .padding(vertical = ConstellationTheme.sizes.propertyCard.heartIconVerticalPadding)
                    .align(Alignment.TopEnd),
                onClick = onHeartClicked
            )
        }

        // The logo layer is always composed, even though the entry point leaves both its id and
        // its content null. The two padding calls stack a horizontal and a vertical inset before
        // the layer is aligned to the bottom-start corner.
        PropertyCardMlsLogo(
            shape = propertyCardTypeSize.mlsLogo.shape,
            maxHeight = propertyCardTypeSize.mlsLogo.maxHeight,
            maxWidth = propertyCardTypeSize.mlsLogo.maxWidth,
            modifier = Modifier
                .padding(horizontal = propertyCardTypeSize.mlsLogo.paddingHorz)
                .padding(vertical = propertyCardTypeSize.mlsLogo.paddingVert)
                .align(Alignment.BottomStart),
            imageResId = mlsLogoImageResId,
            mlsLogoImageContent = mlsLogoImageContent
        )
    }
}

/**
 * Fallback shown when no photo source exists; it fills the given area with the surface color and
 * centers an icon sized for the card type.
 */
@Composable
private fun DefaultImagePlaceholder(
    propertyCardTypeSize: PropertyCardTypeSize,
    modifier: Modifier = Modifier
) {
    // Background is applied after the caller's fillMaxSize, so the color covers the whole photo
    // region and not just the icon.
    Box(
        modifier = modifier
            .background(ConstellationTheme.colors.background.surface),
        contentAlignment = Alignment.Center
    ) {
        // Tinted onSurface to contrast with the surface background. It reuses the photo's content
        // description, so accessibility services announce the same label whether a photo or the
        // placeholder is shown.
        Icon(
            painter = painterResource(id = R.drawable.ic_placeholder),
            contentDescription = stringResource(id = R.string.property_card_photo_description),
            modifier = Modifier
                .padding(ConstellationTheme.spacing.padding.small)
                .size(propertyCardTypeSize.iconSize),
            tint = ConstellationTheme.colors.background.onSurface
        )
    }
}

// Static badge state for New badge.
private val newBadgeState = PropertyCardBadgeState(
    text = "New",
    type = PropertyCardBadgeType.STANDARD,
    R.drawable.ic_badge_new
)
