/*
 * Builds the outlined text field color set for the message bottom bar from theme input tokens, so
 * callers pass one TextFieldColors value instead of setting each slot themselves.
 */
package com.galvedex.satellite.ui.conversation

import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import app.theme4.ConstellationThemeValues

/**
 * Focus changes only the label color, from the populated text color to the default cursor color;
 * text, border, icons, placeholder and supporting text look the same whether focused or not. Every
 * error slot passed here takes the error cursor color, including the border. Disabled slots use
 * the disabled text color, except the border, which uses its own disabled border token. Slots not
 * passed here, such as container colors, keep the OutlinedTextFieldDefaults values, and this must
 * be called during composition because that builder is composable.
 */
@Composable
internal fun getMessageBottomBarFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedTextColor = ConstellationThemeValues.colorT3.input.text.populated,
    unfocusedTextColor = ConstellationThemeValues.colorT3.input.text.populated,
    disabledTextColor = ConstellationThemeValues.colorT3.input.text.disabled,
    cursorColor = ConstellationThemeValues.colorT3.input.cursor.default,
    errorCursorColor = ConstellationThemeValues.colorT3.input.cursor.error,
    focusedBorderColor = ConstellationThemeValues.colorT3.input.border.default,
    unfocusedBorderColor = ConstellationThemeValues.colorT3.input.border.default,
    disabledBorderColor = ConstellationThemeValues.colorT3.input.border.disabled,
    errorBorderColor = ConstellationThemeValues.colorT3.input.cursor.error,
    focusedLeadingIconColor = ConstellationThemeValues.colorT3.input.cursor.default,
    unfocusedLeadingIconColor = ConstellationThemeValues.colorT3.input.cursor.default,
    disabledLeadingIconColor = ConstellationThemeValues.colorT3.input.text.disabled,
    focusedTrailingIconColor = ConstellationThemeValues.colorT3.input.text.populated,
    unfocusedTrailingIconColor = ConstellationThemeValues.colorT3.input.text.populated,
    disabledTrailingIconColor = ConstellationThemeValues.colorT3.input.text.disabled,
    errorTrailingIconColor = ConstellationThemeValues.colorT3.input.cursor.error,
    focusedLabelColor = ConstellationThemeValues.colorT3.input.cursor.default,
    unfocusedLabelColor = ConstellationThemeValues.colorT3.input.text.populated,
    disabledLabelColor = ConstellationThemeValues.colorT3.input.text.disabled,
    errorLabelColor = ConstellationThemeValues.colorT3.input.cursor.error,
    focusedPlaceholderColor = ConstellationThemeValues.colorT3.input.text.populated,
    unfocusedPlaceholderColor = ConstellationThemeValues.colorT3.input.text.populated,
    disabledPlaceholderColor = ConstellationThemeValues.colorT3.input.text.disabled,
    focusedSupportingTextColor = ConstellationThemeValues.colorT3.input.text.populated,
    unfocusedSupportingTextColor = ConstellationThemeValues.colorT3.input.text.populated,
    disabledSupportingTextColor = ConstellationThemeValues.colorT3.input.text.disabled,
    errorSupportingTextColor = ConstellationThemeValues.colorT3.input.cursor.error,
)
