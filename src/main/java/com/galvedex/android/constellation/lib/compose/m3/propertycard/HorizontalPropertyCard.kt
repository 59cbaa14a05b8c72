package com.galvedex.android.constellation.lib.compose.m3.propertycard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme4.ConstellationTheme
import com.galvedex.android.constellation.lib.compose.m3.propertycard.internal.HorizontalPropertyCardPhotoRegion
import com.galvedex.android.constellation.lib.compose.m3.propertycard.internal.PropertyCardContainer
import com.galvedex.android.constellation.lib.compose.m3.propertycard.internal.horizontalPropertyCardTextRegion

/**
 * A composable function that displays a horizontal property card based [HorizontalPropertyCardState],
 * [HorizontalPropertyCard] can be used to render content like badge, photo, title, priceCount,
 * details etc.
 *
 * @param state a [HorizontalPropertyCardState] that represents property card specific data to be rendered on the card
 * @param modifier a [Modifier] that represents property card height, overall width and padding of the card.
 * @param useIntrinsicMinSizing a [Boolean] flag passed to the card container to determine whether the height
 * of the card is derived from intrinsic minimum sizing.
 * @param onCardClicked a optional lambda [Function0] that represents action to be perform when user clicks on card.
 * @param onHeartClicked a optional lambda [Function1] that represents action to be perform when user clicks on heart icon.
 * @param onMenuIconClicked a optional lambda [Function0] that represents action to be performed when menu icon is clicked.
 * @param popupMenuContent a optional lambda [Function2] that defines the content of the popup menu.
 * @param mlsLogoImageResId a optional [Int] that represents MLS logo resource for building disclaimer
 * @param mlsLogoImageContent a optional lambda [Function2] that defines the MLS logo image content.
 * @param photoImageContent a optional lambda [Function2] that defines the photo image content.
 *
 * [HorizontalPropertyCard] consists two regions, placed side by side in a row: photo region and text region.
 * Photo region presents the property photo and the optional heart icon.
 * Text region presents property related information like title, subtitle, price, details and the MLS logo.
 *
 * Below are the supported actions for [HorizontalPropertyCard]
 * [onCardClicked] is a [Function0] invoked when user taps on property card.
 * [onHeartClicked] is a [Function1] invoked when user taps on the heart icon.
 * [onMenuIconClicked] is a [Function0] invoked when user taps on the menu icon.
 */
@Composable
fun HorizontalPropertyCard(
    state: HorizontalPropertyCardState,
    modifier: Modifier = Modifier,
    useIntrinsicMinSizing: Boolean = true,
    onCardClicked: (() -> Unit)? = null,
    onHeartClicked: ((Boolean) -> Unit)? = null,
    onMenuIconClicked: (() -> Unit)? = null,
    popupMenuContent: (@Composable () -> Unit)? = null,
    mlsLogoImageResId: Int? = null,
    mlsLogoImageContent: (@Composable () -> Unit)? = null,
    photoImageContent: (@Composable () -> Unit)? = null
) {
    // The corner radius reuses the propertyCard spacing.small token, so changing that token also
    // changes how rounded the card is.
    val cardCornerRadius = ConstellationTheme.sizes.propertyCard.spacing.small
    // The spacing.gap token sets the card's minimum width below. It is added after the caller's
    // modifier, so a narrower width set by the caller still bounds it.
    val imageWidth = ConstellationTheme.sizes.propertyCard.spacing.gap

    // The Row's height is IntrinsicSize.Min, so it takes the smallest height that fits the taller
    // region. This lets the photo and text regions line up at one shared height. It is separate
    // from useIntrinsicMinSizing, which the container receives for the card as a whole.
    PropertyCardContainer(
        rowContent = {
            Row(
                modifier = Modifier.height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The photo region is declared first, so with Arrangement.Start it sits at the
                // start edge. Heart taps go to onHeartClicked, while photo taps use
                // state.onPhotoClicked rather than onCardClicked.
                HorizontalPropertyCardPhotoRegion(
                    showHeart = state.showHeart,
                    isHeartFilled = state.isHeartFilled,
                    onPhotoClicked = state.onPhotoClicked,
                    photoBadge = state.badgeResId,
                    onHeartClicked = onHeartClicked,
                    photoImageContent = photoImageContent
                )

                // The text region follows the photo region and takes the remaining width. The menu
                // icon and popup content, along with the MLS logo resource or composable, are
                // passed through here unchanged.
                horizontalPropertyCardTextRegion(
                    showBadge = state.showBadge,
                    title = state.title,
                    subtitle = state.subtitle,
                    propertyCardBoldingType = state.boldingType,
                    priceCount = state.priceCount,
                    details = state.details,
                    moreDetails = state.moreDetails,
                    onMenuIconClicked = onMenuIconClicked,
                    popupMenuContent = popupMenuContent,
                    mlsLogoImageResId = mlsLogoImageResId,
                    mlsLogoImageContent = mlsLogoImageContent
                )
            }
        },
        useIntrinsicMinSizing = useIntrinsicMinSizing,
        cardCornerRadius = cardCornerRadius,
        modifier = modifier.widthIn(min = imageWidth),
        contentDescription = state.contentDescription,
        secondaryContentDescription = state.secondaryContentDescription,
        onCardClicked = onCardClicked
    )
}
