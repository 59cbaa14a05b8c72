package com.galvedex.satellite.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.size
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.TopAppBarDefaults
import buttonstyle.ButtonConfig
import buttonstyle.ConfigurableBareButton
import buttonstyle.StyledBareButton
import buttonstyle.ConfigurableFilledButton
import buttonstyle.StyledFilledButton
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import com.galvedex.android.constellation.lib.compose.m3.button.BareButtonColorType
import com.galvedex.android.constellation.lib.compose.m3.image.ConstellationIllustration
import com.galvedex.satellite.util.HostAppManager
import com.galvedex.satellite.util.HostAppType
import com.galvedex.android.constellation.lib.compose.m3.button.icon.IconButtonState
import com.galvedex.android.constellation.lib.compose.m3.button.icon.StyledBareIconButton
import com.galvedex.android.constellation.lib.compose.m3.button.icon.ConfigurableBareIconButton
import satellite.R
import app.theme4.ConstellationThemeValues
import constellation.R as ConstellationR

/**
 * Shows the brand heart icon for the current HostAppType.
 *
 * Renders either an asynchronous image for ZILLOW or a standard image resource
 * for GALDAVO, always using the constellation size token.
 */
@Composable
fun BrandHeartIcon() {
    when (HostAppManager.hostApp) {
        // The placeholder shows while the image loads and again if the fetch fails, so the slot is
        // never empty.
        HostAppType.ZILLOW -> AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(ConstellationIllustration.Spot.EnvelopeEmpty.imageUrl160())
                .placeholder(R.drawable.brand_heart_placeholder)
                .error(R.drawable.brand_heart_placeholder)
                .build(),
            contentDescription = stringResource(R.string.brand_heart_description),
            modifier = Modifier.size(ConstellationThemeValues.icon.lg)
        )
        // A bundled drawable, so GaldaVo never waits on a network load.
        HostAppType.GALDAVO -> Image(
            painter = painterResource(id = R.drawable.brand_heart),
            contentDescription = stringResource(R.string.brand_heart_description),
            modifier = Modifier.size(ConstellationThemeValues.icon.lg)
        )
    }
}

/**
 * Displays a branded icon button appropriate for the current HostAppType.
 *
 * Chooses between a Constellation bare icon button for ZILLOW and a configurable
 * bare icon button for GALDAVO, applying the correct colors and states.
 */
@Composable
fun BrandIconButton(
    modifier: Modifier = Modifier,
    buttonState: IconButtonState,
    onClick: () -> Unit
) {
    when (HostAppManager.hostApp) {
        HostAppType.ZILLOW -> {
            StyledBareIconButton(
                onClick = onClick,
                modifier = modifier,
                state = buttonState
            )
        }
        // GaldaVo passes BrandAlt and also an explicit icon color from brand_primary.
        HostAppType.GALDAVO -> {
            // GaldaVo
            ConfigurableBareIconButton(
                onClick = onClick,
                modifier = modifier,
                colorType = BareButtonColorType.BrandAlt,
                contentColor = colorResource(R.color.brand_primary),
                state = buttonState
            )
        }
    }
}

/**
 * Shows a stylized bare button with configurable colors per HostAppType.
 *
 * For GALDAVO, applies the custom brand color and text; for ZILLOW, uses the default bare
 * button styling.
 */
@Composable
fun BrandedStyledBareButton(text: String, onClick: () -> Unit) {
    // Any HostAppType other than GALDAVO falls through to the default styling.
    if (HostAppManager.hostApp == HostAppType.GALDAVO) {
        ConfigurableBareButton(
            state = ButtonConfig(text),
            buttonContentColor = colorResource(R.color.brand_primary),
            onClick = onClick
        )
    } else {
        StyledBareButton(
            state = ButtonConfig(text),
            onClick = onClick
        )
    }
}

/**
 * Provides a filled button whose colors are defined by the current HostAppType's brand colors.
 *
 * Supports both ZILLOW and GALDAVO styles.
 */
@Composable
fun BrandedStyledFilledButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    state: ButtonConfig
) {
    // GaldaVo overrides both fill and text color; other host types keep the filled button's
    // defaults.
    if (HostAppManager.hostApp == HostAppType.GALDAVO) {
        ConfigurableFilledButton(
            state = state,
            modifier = modifier,
            containerColor = colorResource(R.color.brand_primary),
            contentColor = colorResource(ConstellationR.color.brand_button_text),
            onClick = onClick
        )
    } else {
        StyledFilledButton(
            state = state,
            modifier = modifier,
            onClick = onClick
        )
    }
}

/**
 * Retrieves the brand background color in a Compose context.
 *
 * Returns the theme's brand background color for ZILLOW, or a dark/light background
 * depending on whether the system is in dark theme for GALDAVO.
 */
@Composable
fun brandBackgroundColor(): Color {
    // Used as an expression with no else, so a new HostAppType value fails to compile here until
    // it gets a branch.
    return when (HostAppManager.hostApp) {
        HostAppType.ZILLOW -> ConstellationThemeValues.colors.backgroundColors.impact
        HostAppType.GALDAVO -> {
            // GaldaVo picks its background from the system dark setting, not from the theme.
            if (isSystemInDarkTheme()) {
                colorResource(R.color.brand_background_dark)
            } else {
                colorResource(R.color.brand_background_light)
            }
        }
    }
}

/**
 * Retrieves the appropriate progress indicator color in a Compose context.
 *
 * Returns the theme's progress color for ZILLOW, or the application's primary brand
 * color for GALDAVO.
 */
@Composable
fun brandProgressColor(): Color {
    return when (HostAppManager.hostApp) {
        HostAppType.ZILLOW -> ConstellationThemeValues.colors.textColors.link
        HostAppType.GALDAVO -> colorResource(R.color.brand_primary)
    }
}

/**
 * Resolves the correct resource ID for the "System Message" icon in a Compose context.
 *
 * @return The integer drawable resource ID for ZILLOW or GALDAVO based on the HostAppType.
 */
@Composable
fun brandSystemMessageResId(): Int {
    return when (HostAppManager.hostApp) {
        // This drawable comes from the Constellation resources, while GALDAVO uses the app's own
        // R.
        HostAppType.ZILLOW -> ConstellationR.drawable.system_message
        HostAppType.GALDAVO -> R.drawable.brand_system_message
    }
}

/**
 * Provides brand-specific colors for a top app bar.
 *
 * Uses custom brand colors for GaldaVo and theme colors for Zillow.
 */
@Composable
fun brandTopAppBarColors(): TopAppBarColors {
    // Unlike the other helpers, this uses else, so any HostAppType other than GALDAVO gets the
    // Zillow colors.
    return when (HostAppManager.hostApp) {
        HostAppType.GALDAVO -> {
            // Apply custom brand colors from host app resources
            TopAppBarDefaults.topAppBarColors(
                navigationIconContentColor = colorResource(R.color.brand_primary),
                titleContentColor = colorResource(R.color.brand_primary),
                actionIconContentColor = colorResource(R.color.brand_primary)
            )
        }
        else -> {
            // Zillow - use theme colors
            TopAppBarDefaults.topAppBarColors(
                navigationIconContentColor = ConstellationThemeValues.colors.textColors.link
            )
        }
    }
}
