package com.galvedex.satellite.ui.conversation

import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import app.theme4.ConstellationThemeValues

/**
 * Focused and unfocused states share the same border, text, placeholder, supporting text and
 * trailing icon colors. Focus only changes the cursor, leading icon and label. Disabled states use
 * the field's disabled text color, and the border uses its disabled border color. Error states use
 * the feedback error color. Colors not passed here, such as container and error text colors, keep
 * the Material outlined field defaults.
 */
@Composable
internal fun getMessageBottomBarFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedTextColor = ConstellationThemeValues.color.content.primary,
    unfocusedTextColor = ConstellationThemeValues.color.content.primary,
    disabledTextColor = ConstellationThemeValues.color.field.disabled.text,
    cursorColor = ConstellationThemeValues.color.field.accent.primary.main,
    errorCursorColor = ConstellationThemeValues.color.content.feedback.error.main,
    focusedBorderColor = ConstellationThemeValues.color.field.border,
    unfocusedBorderColor = ConstellationThemeValues.color.field.border,
    disabledBorderColor = ConstellationThemeValues.color.field.disabled.border,
    errorBorderColor = ConstellationThemeValues.color.content.feedback.error.main,
    focusedLeadingIconColor = ConstellationThemeValues.color.field.accent.primary.main,
    unfocusedLeadingIconColor = ConstellationThemeValues.color.field.accent.primary.main,
    disabledLeadingIconColor = ConstellationThemeValues.color.field.disabled.text,
    focusedTrailingIconColor = ConstellationThemeValues.color.content.primary,
    unfocusedTrailingIconColor = ConstellationThemeValues.color.content.primary,
    disabledTrailingIconColor = ConstellationThemeValues.color.field.disabled.text,
    errorTrailingIconColor = ConstellationThemeValues.color.content.feedback.error.main,
    focusedLabelColor = ConstellationThemeValues.color.field.accent.primary.main,
    unfocusedLabelColor = ConstellationThemeValues.color.content.primary,
    disabledLabelColor = ConstellationThemeValues.color.field.disabled.text,
    errorLabelColor = ConstellationThemeValues.color.content.feedback.error.main,
    focusedPlaceholderColor = ConstellationThemeValues.color.content.primary,
    unfocusedPlaceholderColor = ConstellationThemeValues.color.content.primary,
    disabledPlaceholderColor = ConstellationThemeValues.color.field.disabled.text,
    focusedSupportingTextColor = ConstellationThemeValues.color.content.primary,
    unfocusedSupportingTextColor = ConstellationThemeValues.color.content.primary,
    disabledSupportingTextColor = ConstellationThemeValues.color.field.disabled.text,
    errorSupportingTextColor = ConstellationThemeValues.color.content.feedback.error.main,
)
