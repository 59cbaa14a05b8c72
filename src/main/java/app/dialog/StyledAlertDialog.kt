/*
 * Theme-styled alert dialogs built on Material 3 AlertDialog, with default shape and colours read
 * from ConstellationThemeValues. StyledAlertDialog turns plain strings and an optional drawable id
 * into composable slots and hands them to StyledAlertDialogWithSlots. StyledAlertDialogWithSlots
 * forwards everything to AlertDialog. A private preview helper renders the slot version with fixed
 * sample content.
 */
package app.dialog

import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.window.DialogProperties

import com.galvedex.android.constellation.lib.compose.m3.button.ButtonSize

import app.theme4.ConstellationThemeValues
import app.theme4.debugHighlight

import buttonstyle.ButtonConfig
import buttonstyle.StyledBareButton
import icons.AppIcons


/**
 * Every argument reaches AlertDialog unchanged except the modifier. A null slot is passed through
 * as null, so AlertDialog leaves that area out instead of drawing an empty one.
 */
@Composable
fun StyledAlertDialogWithSlots(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    dismissButton: @Composable (() -> Unit)? = null,
    icon: @Composable (() -> Unit)? = null,
    title: @Composable (() -> Unit)? = null,
    text: @Composable (() -> Unit)? = null,
    shape: Shape = ConstellationThemeValues.sizeT3.dialog.shape,
    containerColor: Color = ConstellationThemeValues.colorT3.dialog.bg,
    iconContentColor: Color = ConstellationThemeValues.colorT3.dialog.icon,
    titleContentColor: Color = ConstellationThemeValues.colorT3.dialog.textTitle,
    textContentColor: Color = ConstellationThemeValues.colorT3.dialog.textBody,
    properties: DialogProperties = DialogProperties()
) {
    // debugHighlight is appended after the caller's modifier chain, so it sees every modifier the
    // caller supplied.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = confirmButton,
        modifier = modifier.debugHighlight(),
        dismissButton = dismissButton,
        icon = icon,
        title = title,
        text = text,
        shape = shape,
        containerColor = containerColor,
        iconContentColor = iconContentColor,
        titleContentColor = titleContentColor,
        textContentColor = textContentColor,
        properties = properties,
    )
}

/**
 * The title and confirm button are always shown. The dismiss button, icon and body text appear
 * only for non-null arguments. For example, dismissButtonText = null gives a single-button dialog.
 * It can still close through onDismissRequest on back press or an outside tap, as the default
 * DialogProperties allow.
 */
@Composable
fun StyledAlertDialog(
    title: String,
    confirmButtonText: String,
    onConfirmButtonClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    dismissButtonText: String? = null,
    iconRes: Int? = null,
    text: String? = null,
    shape: Shape = ConstellationThemeValues.sizeT3.dialog.shape,
    containerColor: Color = ConstellationThemeValues.colorT3.dialog.bg,
    iconContentColor: Color = ConstellationThemeValues.colorT3.dialog.icon,
    titleContentColor: Color = ConstellationThemeValues.colorT3.dialog.textTitle,
    textContentColor: Color = ConstellationThemeValues.colorT3.dialog.textBody,
    properties: DialogProperties = DialogProperties()
) {
    // Both callbacks fire on every confirm tap, so onDismissRequest must cope with being called on
    // confirm too. The title slot marks its Text as a heading so accessibility services can
    // navigate to it.
    StyledAlertDialogWithSlots(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            StyledBareButton(
                state = ButtonConfig(text = confirmButtonText),
                size = ButtonSize.Small,
                // Dismiss the dialog first, then run the confirm action.
                onClick = {
                    onDismissRequest()
                    onConfirmButtonClick()
                },
            )
        },
        modifier = modifier,
        dismissButton = dismissButtonText?.let {
            {
                // Here `it` is the non-null dismiss text. The button reuses onDismissRequest
                // directly, so tapping it behaves the same as back press or an outside tap.
                StyledBareButton(
                    state = ButtonConfig(text = it),
                    size = ButtonSize.Small,
                    onClick = onDismissRequest,
                )
            }
        },
        icon = iconRes?.let {
            {
                // The icon is decorative, so it has no content description, and it is sized to the
                // theme's md icon size whatever the drawable's intrinsic size. Its tint comes from
                // iconContentColor through AlertDialog.
                Icon(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    modifier = Modifier.size(ConstellationThemeValues.icon.md),
                )
            }
        },
        title = {
            Text(
                text = title,
                modifier = Modifier.semantics { heading() },
                style = ConstellationThemeValues.textStyle.headingXS,
            )
        },
        text = text?.let {
            {
                // Only the typography is set here. The colour comes from textContentColor, which
                // AlertDialog supplies to the text slot.
                Text(
                    text = it,
                    style = ConstellationThemeValues.textStyle.body,
                )
            }
        },
        shape = shape,
        containerColor = containerColor,
        iconContentColor = iconContentColor,
        titleContentColor = titleContentColor,
        textContentColor = textContentColor,
        properties = properties,
    )
}

/**
 * previewEnabled only switches the icon slot on or off. All callbacks are no-ops, so the buttons
 * and dismissal do nothing.
 */
@Composable
private fun StyledAlertDialogPreviewBase(
    previewEnabled: Boolean,
) {
    // The Surface supplies a themed background and content colour around the dialog in the
    // preview.
    Surface {
        StyledAlertDialogWithSlots(
            onDismissRequest = { },
            confirmButton = { StyledBareButton(state = ButtonConfig(text = "Confirm"), size = ButtonSize.Small, onClick = {}) },
            dismissButton = { StyledBareButton(state = ButtonConfig(text = "Dismiss"), size = ButtonSize.Small, onClick = {}) },
            icon = if (previewEnabled) { { Icon(painterResource(AppIcons.dialogIcon), contentDescription = null) } } else null,
            title = { Text("Title") },
            text = { Text("Body text that can wrap to multiple lines if needed.") },
        )
    }
}
