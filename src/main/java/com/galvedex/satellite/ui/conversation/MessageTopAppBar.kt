/*
 * Builds the conversation screen's top app bar on top of StyledTopAppBarWithActions with brand
 * colours. The bar shows a bold one-line title, optional actions and a help icon button. The
 * caller's modifier gets a small shadow and goes only to the bar. TopAppBarConfig decides whether
 * the account avatar appears. A non-null onSettingsClick decides whether the settings button
 * appears.
 */
package com.galvedex.satellite.ui.conversation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import appbar.StyledTopAppBarWithActions
import app.ui.avatar.IconAvatar
import com.galvedex.android.constellation.lib.compose.m3.button.icon.IconButtonState
import com.galvedex.android.constellation.lib.compose.m3.button.icon.StyledBareIconButton
import com.galvedex.android.constellation.lib.avatar.AvatarSize
import com.galvedex.satellite.ui.compose.brandTopAppBarColors
import icons.AppIcons
import icons.IconStrings
import resourcelookup.StringResourceLookup
import satellite.StringResources
import shapes.ElevationDefaults
import app.theme4.ConstellationThemeValues

/**
 * onNavigationIconClick is called by the help icon button in the helpAction slot, not by a
 * navigation icon. onSettingsClick defaults to null, which hides the settings button.
 */
@Composable
fun MessageTopAppBar(
    modifier: Modifier = Modifier,
    title: String,
    config: TopAppBarConfig = TopAppBarConfig(),
    onAccountClick: () -> Unit = {},
    onNavigationIconClick: () -> Unit,
    onSettingsClick: (() -> Unit)? = null
) {
    // The shadow goes only on the bar itself. The actions do not get the caller's modifier.
    val themedBoxModifier = modifier
        .shadow(
            elevation = ConstellationThemeValues.size.elevation.sm,
        )

    StyledTopAppBarWithActions(
        modifier = themedBoxModifier,
        title = {
            TopAppBarTitle(title = title)
        },

        actions = {
            TopAppBarActions(
                config = config,
                modifier = Modifier,
                onAccountClick = onAccountClick,
                onSettingsClick = onSettingsClick
            )
        },
        helpAction = {
            TopAppBarHelpAction(onClick = onNavigationIconClick)
        },
        colors = brandTopAppBarColors(),
    )
}

@Composable
private fun TopAppBarTitle(title: String) {
    // The font family comes from headingSmall and the weight is forced to bold. Long titles are
    // cut to one line and end with an ellipsis.
    Text(
        text = title,
        fontWeight = FontWeight.Bold,
        fontFamily = ConstellationThemeValues.textStyle.headingSmall.fontFamily,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

@Composable
private fun TopAppBarActions(
    config: TopAppBarConfig,
    modifier: Modifier,
    onAccountClick: () -> Unit,
    onSettingsClick: (() -> Unit)?
) {
    // The default TopAppBarConfig has showAccountSettings set to false, so the avatar is hidden
    // unless the caller turns it on.
    if (config.showAccountSettings) {
        // Padding is applied before clip and clickable, so the end spacing lies outside the
        // clipped, clickable area, and the click ripple follows the avatar shape.
        IconAvatar(
            avatarSize = AvatarSize.S,
            modifier = modifier
                .padding(end = ConstellationThemeValues.size.spacing.default)
                .clip(ElevationDefaults.avatarShape)
                .clickable { onAccountClick() },
            contentDescription = StringResourceLookup.get(StringResources.accountAvatarDescription)
        )
    }

    // The button appears only when the callback is non-null. It uses the AccountCircle icon with
    // the settings description.
    onSettingsClick?.let { actualOnSettingsClick ->
        StyledBareIconButton(
            state = IconButtonState(
                icon = AppIcons.AccountCircle,
                contentDescription = StringResourceLookup.get(IconStrings.settingsDescription)
            ),
            onClick = { actualOnSettingsClick() }
        )
    }
}

@Composable
private fun TopAppBarHelpAction(onClick: () -> Unit) {
    // The help icon uses the navigation-icon description string and forwards each click to
    // onClick.
    StyledBareIconButton(
        state = IconButtonState(
            icon = AppIcons.Help,
            contentDescription = StringResourceLookup.get(StringResources.navigationIconDescription)
        ),
        onClick = { onClick() }
    )
}
