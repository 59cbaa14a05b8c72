package ui.snackbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.theme4.ConstellationThemeValues
import app.theme4.debugHighlight

import buttonstyle.ButtonConfig
import buttonstyle.ConfigurableBareButton
import buttonstyle.bareButtonContentPadding
import buttonstyle.constellationButtonShape

import com.galvedex.android.constellation.lib.compose.m3.button.icon.IconButtonState
import com.galvedex.android.constellation.lib.compose.m3.button.icon.StyledBareIconButton

import com.galvedex.android.constellation.lib.compose.m3.button.BareButtonColorType
import com.galvedex.android.constellation.lib.compose.m3.button.ButtonSize
import com.galvedex.android.constellation.lib.compose.m3.snackbar.SnackbarType

import icons.AppIcons
import resources.ReviewNavIds

/**
 * A composable that displays a snackbar with custom content.
 * Supports optional action button with text or icon.
 *
 * @param content The content to display in the snackbar
 * @param backgroundColor The background color of the snackbar
 * @param leadingIconColor The color of the leading icon
 * @param trailingIconColor The color of the trailing icon
 * @param modifier The modifier to be applied to the snackbar
 * @param shape The shape of the snackbar
 * @param shadowElevation The shadow elevation of the snackbar
 * @param leadingIconResId The resource ID of the leading icon
 * @param leadingIconContentDescription The content description for the leading icon
 * @param actionText The text for the action button
 * @param actionIconResId The resource ID of the action button icon
 * @param actionIconContentDescription The content description for the action button icon
 * @param actionButtonShape The shape of the action button
 * @param actionButtonContentPadding The content padding of the action button
 * @param onActionClick The callback when the action button is clicked
 */
@Composable
fun SnackbarImpl(
    content: @Composable () -> Unit,
    backgroundColor: Color,
    leadingIconColor: Color,
    trailingIconColor: Color,
    modifier: Modifier = Modifier,
    shape: Shape = ConstellationThemeValues.sizeT3.toast.shape,
    shadowElevation: Dp = ConstellationThemeValues.sizeT3.toast.elevation,
    leadingIconResId: Int? = null,
    leadingIconContentDescription: String? = null,
    actionText: String? = null,
    actionIconResId: Int? = null,
    actionIconContentDescription: String? = null,
    actionButtonShape: Shape = constellationButtonShape(),
    actionButtonContentPadding: PaddingValues = bareButtonContentPadding(ButtonSize.Small),
    onActionClick: (() -> Unit)? = null
) {
    // The caller's modifier is passed through debugHighlight before it reaches the Surface.
    // tonalElevation stays at zero, so shadowElevation alone conveys elevation.
    Surface(
        modifier = modifier.debugHighlight(),
        shape = shape,
        color = backgroundColor,
        tonalElevation = 0.dp,
        shadowElevation = shadowElevation
    ) {
        // Without action text but with an action icon, the end padding uses endPadding instead of startPadding
        val endPadding = if (actionText == null && actionIconResId != null) {
            ConstellationThemeValues.sizeT3.toast.padding.horzWithTrailingIcon
        } else {
            // With a text button, or with no action at all, the end padding matches the start
            // padding.
            ConstellationThemeValues.sizeT3.toast.padding.horz
        }
        Row(
            modifier = Modifier
                .background(color = backgroundColor)
                .padding(
                    vertical = ConstellationThemeValues.sizeT3.toast.padding.vert
                )
                .padding(
                    start = ConstellationThemeValues.sizeT3.toast.padding.horz,
                    end = endPadding
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Leading Icon
            leadingIconResId?.let {
                // Drawn only when leadingIconResId is non-null; otherwise the content starts right
                // after the row's start padding.
                Icon(
                    painter = painterResource(id = it),
                    contentDescription = leadingIconContentDescription,
                    modifier = Modifier
                        .padding(
                            vertical = ConstellationThemeValues.sizeT3.toast.padding.contentVert
                        )
                        .padding(
                            end = ConstellationThemeValues.sizeT3.toast.gap.leading
                        )
                        .size(
                            size = ConstellationThemeValues.sizeT3.toast.leadingIconSize
                        ),
                    tint = leadingIconColor
                )
            }

            // Content with Weight
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = ConstellationThemeValues.sizeT3.toast.padding.contentVert),
                contentAlignment = Alignment.Center
            ) {
                // The weighted Box takes all width left after the leading icon and the action,
                // which keeps the action at the end. The content is centered within that leftover
                // space.
                content()
            }

            // Action Button
            if (actionText != null) {
                val buttonConfig = ButtonConfig(text = actionText)
                // remember keyed on onActionClick keeps the same click lambda across
                // recompositions and rebuilds it only when the callback changes. A null
                // onActionClick still shows the button, but tapping it does nothing.
                val onClick = remember(onActionClick) {
                    { onActionClick?.invoke(); Unit }
                }
                ConfigurableBareButton(
                    state = buttonConfig,
                    modifier = Modifier
                        .padding(start = ConstellationThemeValues.sizeT3.toast.gap.trailing)
                        .widthIn(min = 1.dp),
                    buttonContainerColor = trailingIconColor,
                    shape = actionButtonShape,
                    contentPadding = actionButtonContentPadding,
                    onClick = onClick
                )
            } else if (actionIconResId != null) {
                val iconButtonState = IconButtonState(
                    icon = actionIconResId,
                    contentDescription = actionIconContentDescription
                )
                // The same keyed remember as the text branch, so the icon button gets a stable
                // lambda while onActionClick is unchanged.
                val onClick = remember(onActionClick) {
                    { onActionClick?.invoke(); Unit }
                }
                StyledBareIconButton(
                    state = iconButtonState,
                    onClick = onClick,
                    modifier = Modifier
                        .padding(start = ConstellationThemeValues.sizeT3.toast.gap.trailing),
                    colorType = BareButtonColorType.NeutralOnImpact
                )
            }
        }
    }
}

/**
 * Gets the background color for the constellation snackbar based on its type.
 *
 * @param snackbarType The type of snackbar to get the background color for
 * @return The background color for the snackbar type
 */
@Composable
fun getConstellationSnackbarBackgroundColor(
    snackbarType: SnackbarType
): Color {
    // This when has no else branch, so adding a SnackbarType value fails to compile here and in
    // the three color lookups below until each one maps it.
    return when (snackbarType) {
        SnackbarType.SUCCESS -> ConstellationThemeValues.colorT3.toast.success.bg
        SnackbarType.INFO -> ConstellationThemeValues.colorT3.toast.info.bg
        SnackbarType.WARNING -> ConstellationThemeValues.colorT3.toast.warning.bg
        SnackbarType.CRITICAL -> ConstellationThemeValues.colorT3.toast.critical.bg
    }
}

/**
 * Gets the leading icon color for the constellation snackbar based on its type.
 *
 * @param snackbarType The type of snackbar to get the leading icon color for
 * @return The leading icon color for the snackbar type
 */
@Composable
fun getConstellationSnackbarLeadingIconColor(
    snackbarType: SnackbarType
): Color {
    return when (snackbarType) {
        SnackbarType.SUCCESS -> ConstellationThemeValues.colorT3.toast.success.iconLeading
        SnackbarType.INFO -> ConstellationThemeValues.colorT3.toast.info.iconLeading
        SnackbarType.WARNING -> ConstellationThemeValues.colorT3.toast.warning.iconLeading
        SnackbarType.CRITICAL -> ConstellationThemeValues.colorT3.toast.critical.iconLeading
    }
}

/**
 * Gets the text color for the constellation snackbar based on its type.
 *
 * @param snackbarType The type of snackbar to get the text color for
 * @return The text color for the snackbar type
 */
@Composable
fun getConstellationSnackbarTextColor(
    snackbarType: SnackbarType
): Color {
    return when (snackbarType) {
        SnackbarType.SUCCESS -> ConstellationThemeValues.colorT3.toast.success.text
        SnackbarType.INFO -> ConstellationThemeValues.colorT3.toast.info.text
        SnackbarType.WARNING -> ConstellationThemeValues.colorT3.toast.warning.text
        SnackbarType.CRITICAL -> ConstellationThemeValues.colorT3.toast.critical.text
    }
}

/**
 * Gets the trailing icon color for the constellation snackbar based on its type.
 *
 * @param type The type of snackbar to get the trailing icon color for
 * @return The trailing icon color for the snackbar type
 */
@Composable
private fun getConstellationSnackbarTrailingIconColor(
    type: SnackbarType
): Color {
    // This function is private, and only StyledSnackbarContent uses it, to color the action.
    return when (type) {
        SnackbarType.SUCCESS -> ConstellationThemeValues.colorT3.toast.success.iconTrailing
        SnackbarType.INFO -> ConstellationThemeValues.colorT3.toast.info.iconTrailing
        SnackbarType.WARNING -> ConstellationThemeValues.colorT3.toast.warning.iconTrailing
        SnackbarType.CRITICAL -> ConstellationThemeValues.colorT3.toast.critical.iconTrailing
    }
}

/**
 * A styled snackbar that uses the Constellation design system.
 * This function displays snackbars with custom content and
 * consistent styling based on [SnackbarType].
 *
 * @param snackbarType     The type of snackbar to display, which determines the colors
 * @param content          The custom content to display in the snackbar
 * @param modifier         The modifier to be applied to the snackbar (default is Modifier)
 * @param actionText       The text to display in the action button (default is null)
 * @param actionIconResId  The resource ID of the icon to display in the action button
 * @param actionIconContentDescription The content description for the action icon
 * @param shadowElevation  The shadow elevation of the snackbar (default is theme value)
 * @param onActionClick    The callback when the action button is clicked (default is null)
 */
@Composable
fun StyledSnackbarContent(
    snackbarType: SnackbarType,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    actionText: String? = null,
    actionIconResId: Int? = AppIcons.defaultIcon,
    actionIconContentDescription: String? = stringResource(ReviewNavIds.dismissLabel),
    shadowElevation: Dp = ConstellationThemeValues.sizeT3.toast.elevation,
    onActionClick: (() -> Unit)? = null
) {
    // Shape, button shape and button padding are fixed to theme values here, so callers of this
    // function cannot override them. No leadingIconContentDescription is passed, so the type icon
    // from iconResId is given a null content description.
    SnackbarImpl(
        content = content,
        backgroundColor = getConstellationSnackbarBackgroundColor(snackbarType),
        leadingIconColor = getConstellationSnackbarLeadingIconColor(snackbarType),
        trailingIconColor = getConstellationSnackbarTrailingIconColor(snackbarType),
        modifier = modifier,
        shape = ConstellationThemeValues.sizeT3.toast.shape,
        shadowElevation = shadowElevation,
        leadingIconResId = snackbarType.iconResId,
        actionText = actionText,
        actionIconResId = actionIconResId,
        actionIconContentDescription = actionIconContentDescription,
        actionButtonShape = constellationButtonShape(),
        actionButtonContentPadding = bareButtonContentPadding(ButtonSize.Small),
        onActionClick = onActionClick
    )
}

/**
 * A styled snackbar that uses the Constellation design system.
 * This is a simplified version of [StyledSnackbarContent] that only supports text messages.
 *
 * @param snackbarType     The type of snackbar to display, which determines the colors
 * @param message          The message to display in the snackbar
 * @param modifier         The modifier to be applied to the snackbar (default is Modifier)
 * @param actionText       The text to display in the action button (default is null)
 * @param actionIconResId  The resource ID of the icon to display in the action button
 * @param actionIconContentDescription The content description for the action icon
 * @param shadowElevation  The shadow elevation of the snackbar (default is theme value)
 * @param onActionClick    The callback when the action button is clicked (default is null)
 */
@Composable
fun StyledSnackbar(
    snackbarType: SnackbarType,
    message: String,
    modifier: Modifier = Modifier,
    actionText: String? = null,
    actionIconResId: Int? = AppIcons.defaultIcon,
    actionIconContentDescription: String? = stringResource(ReviewNavIds.dismissLabel),
    shadowElevation: Dp = ConstellationThemeValues.sizeT3.toast.elevation,
    onActionClick: (() -> Unit)? = null
) {
    // actionIconResId defaults to AppIcons.defaultIcon, so a dismiss icon button is shown unless
    // the caller passes null or gives actionText. The default content description is read through
    // stringResource during composition.
    StyledSnackbarContent(
        snackbarType = snackbarType,
        content = {
            Text(
                text = message,
                color = getConstellationSnackbarTextColor(snackbarType),
                style = ConstellationThemeValues.textStyle.bodySmall
            )
        },
        modifier = modifier,
        actionText = actionText,
        actionIconResId = actionIconResId,
        actionIconContentDescription = actionIconContentDescription,
        shadowElevation = shadowElevation,
        onActionClick = onActionClick
    )
}
