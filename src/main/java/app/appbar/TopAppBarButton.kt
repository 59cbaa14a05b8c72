@file:OptIn(ExperimentalMaterial3Api::class)

package app.appbar

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme4.ConstellationThemeValues
import buttonstyle.ButtonConfig
import buttonstyle.ConfigurableBareButton
import com.galvedex.android.constellation.lib.compose.m3.tooltip.StyledTooltip
import progressindicator.IndeterminateCircularProgressIndicator
import androidx.compose.ui.res.painterResource

/**
 * Creates an action icon button instance for use in app bars.
 * @param isLoading Whether the button is in a loading state.
 * @param enabled Whether the button is enabled.
 * @param onClick Lambda called when the button is clicked.
 */
@Composable
private fun AppBarActionIconButton(
    drawableRes: Int,
    contentDescription: String?,
    isLoading: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Read before IconButton so the indicator uses the surrounding content color.
    val contentColor = LocalContentColor.current
    // Loading also disables the button, so onClick is not called while a spinner shows; the
    // caller's enabled flag alone cannot re-enable it.
    IconButton(
        onClick = onClick,
        enabled = enabled && !isLoading,
    ) {
        // The spinner takes the icon's place at the same md icon size, so the button keeps its
        // footprint while loading.
        if (isLoading) {
            // Uses the content color read outside IconButton, so the spinner follows the
            // surrounding color rather than the button's enabled or disabled tint.
            IndeterminateCircularProgressIndicator(
                modifier = Modifier.size(ConstellationThemeValues.size.dimension.icon.md),
                color = contentColor,
                strokeWidth = ConstellationThemeValues.size.border.thick,
            )
        } else {
            Icon(
                painter = painterResource(drawableRes),
                contentDescription = contentDescription,
                modifier = Modifier.size(ConstellationThemeValues.size.dimension.icon.md),
            )
        }
    }
}

/**
 * Creates an action button instance for use in app bars.
 * @param isLoading Whether the button is in a loading state.
 * @param enabled Whether the button is enabled.
 * @param containerColor Background color for the button.
 * @param actionDescription Text describing the action the button performs.
 * @param drawableRes Id of drawable.
 * @param onClick Lambda called when the button is clicked.
 */
@Composable
internal fun TopAppBarButton(
    drawableRes: Int? = null,
    actionDescription: String? = null,
    isLoading: Boolean = false,
    enabled: Boolean = true,
    containerColor: Color = ConstellationThemeValues.colorT3.buttonBareBrand.bg,
    onClick: () -> Unit,
) {
    // Text with no drawable renders as a bare text button that handles loading and enabled through
    // ButtonConfig. When both drawableRes and actionDescription are null, no branch matches and
    // nothing is drawn.
    if (drawableRes == null && actionDescription != null) {
        ConfigurableBareButton(
            state = ButtonConfig(
                text = actionDescription,
                isLoading = isLoading,
                enabled = enabled,
            ),
            buttonContainerColor = containerColor,
            modifier = Modifier
                .padding(
                    horizontal = ConstellationThemeValues.sizeT3.topAppBar.gapActionButtonHorz,
                ),
            onClick = onClick,
        )
    } else if (drawableRes != null) {
        // With both a drawable and text, the text is shown as a label and is also the icon's
        // content description.
        if (actionDescription != null) {
            StyledTooltip(
                text = actionDescription,
            ) {
                AppBarActionIconButton(
                    drawableRes = drawableRes,
                    contentDescription = actionDescription,
                    isLoading = isLoading,
                    enabled = enabled,
                    onClick = onClick,
                )
            }
        } else {
            // An icon with no text gets a null content description.
            AppBarActionIconButton(
                drawableRes = drawableRes,
                contentDescription = null,
                isLoading = isLoading,
                enabled = enabled,
                onClick = onClick,
            )
        }
    }
}
