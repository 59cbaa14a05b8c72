package ui.inputfield

import android.view.KeyEvent
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import com.galdavo.mobile.R
import androidx.compose.material3.OutlinedTextFieldDefaults
import app.theme4.ConstellationThemeValues
import app.theme4.debugHighlight

/**
 * An Outlined Input Field Component
 *
 * @param value The text to be displayed in the input field.
 * @param onValueChange Callback that is triggered when the input service updates the text. An updated text comes as a parameter of the callback.
 * @param modifier Optional [Modifier] to be applied to the layout of OutlinedInputField.
 * @param enabled Controls the enabled state of the Input Field. When `false`, the Input Field will appear disabled.
 * @param readOnly Controls the editable state of the Input Field. When `true`, the user cannot modify its value, but it can still be selected and its value can be copied via keyboard shortcuts.
 * @param textStyle The style to be applied to the input text.
 * @param label The optional label to be displayed above the Input Field.
 * @param innerLabel The optional label to be displayed inside the Input Field container.
 * @param placeholder The optional placeholder to be displayed when the Input Field is in focus and the input text is empty.
 * @param leadingIcon The leading icon to be displayed inside the Input Field, before the label and the input text.
 * @param trailingIcon The trailing icon to be displayed inside the Input Field, after the label and the input text.
 * @param prefix The optional prefix to be added before the input text inside the Input Field.
 * @param suffix The optional suffix to be added after the input text inside the Input Field.
 * @param contentType The optional [ContentType] set on the semantics of the Input Field.
 * @param visualTransformation Transforms the visual representation of the input [value].
 *   By default, no visual transformation is applied.
 * @param keyboardOptions Software keyboard options that contain configuration such as
 *   the keyboard type and the IME action.
 * @param keyboardActions When the input service emits an IME action, the corresponding callback
 *   is called.
 * @param singleLine Indicates if the Input Field's text can be scrolled horizontally, and
 *   if its value must be contained to a single line.
 * @param maxLines The maximum number of visible lines of the Input Field.
 * @param minLines The minimum number of visible lines of the Input Field.
 * @param interactionSource the [MutableInteractionSource] that will be used to dispatch focus events
 *   when this Input Field is focused.
 * @param shape Defines the shape of this Input Field's container.
 * @param colors [TextFieldColors] that will be used to resolve the colors used for this Input Field in different states.
 * @param errorMessage The optional error message to be displayed below the Input Field. When set, the Input Field is displayed in error.
 * @param characterLimit The optional limit of characters allowed in the input field. A character counter is displayed below the Input Field and the Input Field is displayed in error when the limit is exceeded.
 * @param required When `true`, an asterisk is appended to the labels.
 * @param supportingText The optional text to be displayed below the Input Field.
 */
@Composable
fun OutlinedInputField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = ConstellationThemeValues.typography.body,
    label: String? = null,
    innerLabel: String? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    prefix: @Composable (() -> Unit)? = null,
    suffix: @Composable (() -> Unit)? = null,
    contentType: ContentType? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = ConstellationThemeValues.sizeT3.inputField.shape,
    colors: TextFieldColors = outlinedInputFieldColors(),
    errorMessage: String? = null,
    characterLimit: Int? = null,
    required: Boolean = false,
    supportingText: String? = null,
) {
    // The limit is exceeded only strictly above it, counting String.length in UTF-16 units.
    // Example: with limit 10, 10 characters are fine and 11 are in error.
    val characterLimitExceeded = characterLimit != null && value.text.length > characterLimit
    // Either cause alone puts the field in error, independently of whether any subtext is shown.
    val hasError = errorMessage != null || characterLimitExceeded

    // Pressing Tab moves the focus to the next field instead of inserting a tab.
    val keyModifier = if (!readOnly) {
        val focusManager = LocalFocusManager.current
        // A preview handler runs before the text field handles the key, so returning true stops
        // the Tab from being inserted. Only key-down is consumed; the key-up returns false and
        // continues to the field.
        Modifier.onPreviewKeyEvent { handleTabKey(it.nativeKeyEvent, focusManager) }
    } else {
        Modifier
    }
    val contentTypeModifier = if (contentType != null) {
        // Sets the content type in semantics so that autofill can identify the field; without a
        // content type, no semantics modifier is added.
        Modifier.semantics { this.contentType = contentType }
    } else {
        Modifier
    }

    val asteriskColor = ConstellationThemeValues.colorT3.input.labelArea.requiredIndicator
    Column(modifier = modifier.debugHighlight()) {
        // A blank label draws nothing above the field, but subtext placement below still follows
        // label being non-null.
        if (!label.isNullOrBlank()) {
            Text(
                text = buildAnnotatedLabelText(
                    label,
                    required,
                    enabled,
                    if (enabled) colors.unfocusedLabelColor else colors.disabledLabelColor,
                    asteriskColor,
                ),
                modifier = Modifier.padding(bottom = ConstellationThemeValues.sizeT3.formField.gapFieldToLabelArea),
                style = ConstellationThemeValues.typography.bodySmallBold,
            )
        }
        // A character limit alone is enough to show the subtext row, because the counter is always
        // displayed when a limit is set, even for empty text.
        val hasSubtext = supportingText != null || errorMessage != null || characterLimit != null
        // The caller's modifier is applied to the surrounding Column; the text field itself gets
        // only these internal modifiers, the test tag and full width.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .then(contentTypeModifier)
                .then(keyModifier)
                .fillMaxWidth()
                .testTag("InputField"),
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyle,
            label = if (innerLabel != null) {
                {
                    // Color.Unspecified lets the text field apply its own label color for each
                    // state. The asterisk still gets its own color when enabled.
                    Text(
                        text = buildAnnotatedLabelText(innerLabel, required, enabled, Color.Unspecified, asteriskColor),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = ConstellationThemeValues.typography.bodySmallBold,
                    )
                }
            } else {
                // Without an inner label, the text field shows no label inside its container.
                null
            },
            placeholder = placeholder,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            prefix = prefix,
            suffix = suffix,
            // Without a label above the field, the subtext is shown in the text field's own supporting text slot.
            supportingText = if (hasSubtext && label == null) {
                {
                    // Inside the supporting text slot the text field applies its own per-state
                    // colors, including error, so the texts here pass an unspecified color and
                    // inherit it.
                    InputFieldSubtext(
                        colors = colors,
                        enabled = enabled,
                        characterLimitExceeded = characterLimitExceeded,
                        supportingText = supportingText,
                        errorMessage = errorMessage,
                        characterLimit = characterLimit,
                        value = value,
                        inheritColor = true,
                    )
                }
            } else {
                // With a label above, the subtext is rendered below the field instead of in this
                // slot.
                null
            },
            isError = hasError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            minLines = minLines,
            interactionSource = interactionSource,
            shape = shape,
            colors = colors,
        )
        // This is the counterpart of the slot branch above. Exactly one of the two places shows
        // the subtext, and the choice depends on label being non-null rather than non-blank.
        if (hasSubtext && label != null) {
            // Outside the text field nothing supplies a color, so every color is resolved
            // explicitly from the enabled and error states.
            InputFieldSubtext(
                colors = colors,
                enabled = enabled,
                characterLimitExceeded = characterLimitExceeded,
                supportingText = supportingText,
                errorMessage = errorMessage,
                characterLimit = characterLimit,
                value = value,
                modifier = Modifier.padding(top = ConstellationThemeValues.sizeT3.formField.gapFieldToHelperArea),
                inheritColor = false,
            )
        }
    }
}

/**
 * An Outlined Input Field Component with a minimum of one visible line.
 *
 * @param value The text to be displayed in the input field.
 * @param onValueChange Callback that is triggered when the input service updates the text. An updated text comes as a parameter of the callback.
 * @param modifier Optional [Modifier] to be applied to the layout of OutlinedInputField.
 * @param enabled Controls the enabled state of the Input Field. When `false`, the Input Field will appear disabled.
 * @param readOnly Controls the editable state of the Input Field. When `true`, the user cannot modify its value, but it can still be selected and its value can be copied via keyboard shortcuts.
 * @param textStyle The style to be applied to the input text.
 * @param label The optional label to be displayed above the Input Field.
 * @param innerLabel The optional label to be displayed inside the Input Field container.
 * @param placeholder The optional placeholder to be displayed when the Input Field is in focus and the input text is empty.
 * @param leadingIcon The leading icon to be displayed inside the Input Field, before the label and the input text.
 * @param trailingIcon The trailing icon to be displayed inside the Input Field, after the label and the input text.
 * @param prefix The optional prefix to be added before the input text inside the Input Field.
 * @param suffix The optional suffix to be added after the input text inside the Input Field.
 * @param contentType The optional [ContentType] set on the semantics of the Input Field.
 * @param visualTransformation Transforms the visual representation of the input [value].
 *   By default, no visual transformation is applied.
 * @param keyboardOptions Software keyboard options that contain configuration such as
 *   the keyboard type and the IME action.
 * @param keyboardActions When the input service emits an IME action, the corresponding callback
 *   is called.
 * @param singleLine Indicates if the Input Field's text can be scrolled horizontally, and
 *   if its value must be contained to a single line.
 * @param maxLines The maximum number of visible lines of the Input Field.
 * @param interactionSource the [MutableInteractionSource] that will be used to dispatch focus events
 *   when this Input Field is focused.
 * @param shape Defines the shape of this Input Field's container.
 * @param colors [TextFieldColors] that will be used to resolve the colors used for this Input Field in different states.
 * @param errorMessage The optional error message to be displayed below the Input Field. When set, the Input Field is displayed in error.
 * @param characterLimit The optional limit of characters allowed in the input field.
 * @param required When `true`, an asterisk is appended to the labels.
 * @param supportingText The optional text to be displayed below the Input Field.
 */
@Composable
fun OutlinedInputFieldValue(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = ConstellationThemeValues.typography.body,
    label: String? = null,
    innerLabel: String? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    prefix: @Composable (() -> Unit)? = null,
    suffix: @Composable (() -> Unit)? = null,
    contentType: ContentType? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = ConstellationThemeValues.sizeT3.inputField.shape,
    colors: TextFieldColors = outlinedInputFieldColors(),
    errorMessage: String? = null,
    characterLimit: Int? = null,
    required: Boolean = false,
    supportingText: String? = null,
) {
    // minLines is fixed at 1 here and is not exposed to callers of this variant.
    OutlinedInputField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        label = label,
        innerLabel = innerLabel,
        placeholder = placeholder,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        prefix = prefix,
        suffix = suffix,
        contentType = contentType,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        minLines = 1,
        interactionSource = interactionSource,
        shape = shape,
        colors = colors,
        errorMessage = errorMessage,
        characterLimit = characterLimit,
        required = required,
        supportingText = supportingText,
    )
}

/**
 * A convenience version of [OutlinedInputFieldValue] which accepts a [String] value instead of
 * a [TextFieldValue].
 *
 * @param value The text to be displayed in the input field.
 * @param onValueChange Callback that is triggered when the input service updates the text. An updated text comes as a parameter of the callback.
 * @param modifier Optional [Modifier] to be applied to the layout of OutlinedInputField.
 * @param enabled Controls the enabled state of the Input Field. When `false`, the Input Field will appear disabled.
 * @param readOnly Controls the editable state of the Input Field. When `true`, the user cannot modify its value, but it can still be selected and its value can be copied via keyboard shortcuts.
 * @param textStyle The style to be applied to the input text.
 * @param label The optional label to be displayed above the Input Field.
 * @param innerLabel The optional label to be displayed inside the Input Field container.
 * @param placeholder The optional placeholder to be displayed when the Input Field is in focus and the input text is empty.
 * @param leadingIcon The leading icon to be displayed inside the Input Field, before the label and the input text.
 * @param trailingIcon The trailing icon to be displayed inside the Input Field, after the label and the input text.
 * @param prefix The optional prefix to be added before the input text inside the Input Field.
 * @param suffix The optional suffix to be added after the input text inside the Input Field.
 * @param contentType The optional [ContentType] set on the semantics of the Input Field.
 * @param visualTransformation Transforms the visual representation of the input [value].
 *   By default no visual transformation is applied.
 * @param keyboardOptions Software keyboard options that contain configuration such as
 *   the keyboard type and the IME action.
 * @param keyboardActions When the input service emits an IME action, the corresponding callback
 *   is called.
 * @param singleLine Indicates if the Input Field's text can be scrolled horizontally, and
 *   if its value must be contained to a single line.
 * @param maxLines The maximum number of visible lines of the Input Field.
 * @param interactionSource the [MutableInteractionSource] that will be used to dispatch focus events
 *   when this Input Field is focused.
 * @param shape Defines the shape of this Input Field's container.
 * @param colors [TextFieldColors] that will be used to resolve the colors used for this Input Field in different states.
 * @param errorMessage The optional error message to be displayed below the Input Field. When set, the Input Field is displayed in error.
 * @param characterLimit The optional limit of characters allowed in the input field.
 * @param required When `true`, an asterisk is appended to the labels.
 * @param supportingText The optional text to be displayed below the Input Field.
 */
@Composable
fun OutlinedInputFieldText(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = ConstellationThemeValues.typography.body,
    label: String? = null,
    innerLabel: String? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    prefix: @Composable (() -> Unit)? = null,
    suffix: @Composable (() -> Unit)? = null,
    contentType: ContentType? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = ConstellationThemeValues.sizeT3.inputField.shape,
    colors: TextFieldColors = outlinedInputFieldColors(),
    errorMessage: String? = null,
    characterLimit: Int? = null,
    required: Boolean = false,
    supportingText: String? = null,
) {
    var textFieldValueState by remember { mutableStateOf(TextFieldValue(text = value)) }
    // The remembered state keeps the selection and composition, but its text is always replaced
    // with the caller's value. The caller therefore owns the text, while the cursor position
    // survives recompositions that pass the same or new text.
    val currentValue = textFieldValueState.copy(text = value)

    OutlinedInputFieldValue(
        value = currentValue,
        onValueChange = { newValue ->
            textFieldValueState = newValue
            if (value != newValue.text) {
                onValueChange(newValue.text)
            }
        },
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        label = label,
        innerLabel = innerLabel,
        placeholder = placeholder,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        prefix = prefix,
        suffix = suffix,
        contentType = contentType,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        interactionSource = interactionSource,
        shape = shape,
        colors = colors,
        errorMessage = errorMessage,
        characterLimit = characterLimit,
        required = required,
        supportingText = supportingText,
    )
}

/**
 * Renders the error message or supporting text and the optional character counter below the Input Field.
 */
@Composable
private fun InputFieldSubtext(
    colors: TextFieldColors,
    enabled: Boolean,
    characterLimitExceeded: Boolean,
    supportingText: String?,
    errorMessage: String?,
    characterLimit: Int?,
    value: TextFieldValue,
    modifier: Modifier = Modifier,
    inheritColor: Boolean,
) {
    // An explicit error message takes precedence over the limit message. If both apply, the custom
    // message is shown and the field stays in error.
    val errorText = errorMessage
        ?: if (characterLimitExceeded) stringResource(R.string.character_limit_exceeded) else null
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = if (errorText == null && supportingText == null) {
            Arrangement.End
        } else {
            Arrangement.SpaceBetween
        },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (errorText != null) {
            // The weight makes the message take the remaining width, so a long message wraps
            // instead of pushing the counter off the row.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon carries no content description; the error text next to it conveys the
                // message. Its tint ignores inheritColor and follows only the enabled state.
                Icon(
                    painter = painterResource(R.drawable.ic_error),
                    contentDescription = null,
                    modifier = Modifier
                        .size(ConstellationThemeValues.sizeT3.formField.helperAreaIconSize)
                        .testTag("Field With Error Icon"),
                    tint = if (enabled) {
                        ConstellationThemeValues.colorT3.input.helperArea.iconError
                    } else {
                        ConstellationThemeValues.colorT3.input.helperArea.iconDisabled
                    },
                )
                Text(
                    text = errorText,
                    modifier = Modifier.padding(start = ConstellationThemeValues.sizeT3.formField.gapHelperAreaTextToIcon),
                    color = supportingTextColor(colors, enabled, true, inheritColor),
                    style = ConstellationThemeValues.typography.bodyXS,
                )
            }
        } else if (supportingText != null) {
            Text(
                text = supportingText,
                modifier = Modifier.weight(1f),
                color = supportingTextColor(colors, enabled, false, inheritColor),
                style = ConstellationThemeValues.typography.bodyXS,
            )
        }
        if (characterLimit != null) {
            // A custom error message within the limit keeps the counter out of the error color.
            val showsOwnErrorMessage = errorMessage != null && !characterLimitExceeded
            Text(
                text = "${value.text.length}/$characterLimit",
                modifier = Modifier.padding(start = ConstellationThemeValues.sizeT3.formField.gapHelperAreaTextToCharCount),
                color = supportingTextColor(colors, enabled, characterLimitExceeded, inheritColor && !showsOwnErrorMessage),
                style = ConstellationThemeValues.typography.bodyXS,
            )
        }
    }
}

/**
 * Builds the label text, followed by an asterisk when the field is required.
 */
private fun buildAnnotatedLabelText(
    label: String,
    required: Boolean,
    enabled: Boolean,
    labelColor: Color,
    asteriskColor: Color,
): AnnotatedString = buildAnnotatedString {
    // The asterisk is nested inside the label span, so it inherits the label color unless the
    // inner style overrides it.
    withStyle(SpanStyle(color = labelColor)) {
        append(label)
        if (required) {
            if (enabled) {
                withStyle(SpanStyle(color = asteriskColor)) {
                    append(" *")
                }
            } else {
                // When disabled, the asterisk is not highlighted and keeps the label color,
                // matching the rest of the label.
                append(" *")
            }
        }
    }
}

/**
 * Color of the text below the Input Field; unspecified when it is inherited from the text field.
 */
@Composable
private fun supportingTextColor(
    colors: TextFieldColors,
    enabled: Boolean,
    isError: Boolean,
    inheritColor: Boolean = true,
): Color = when {
    // Order matters. When inheriting, the enabled and error states are ignored because the text
    // field colors the slot itself. Disabled is checked before error, so a disabled field in error
    // gets the disabled color.
    inheritColor -> Color.Unspecified
    !enabled -> colors.disabledSupportingTextColor
    isError -> colors.errorSupportingTextColor
    else -> colors.unfocusedSupportingTextColor
}

/**
 * Moves the focus to the next element when Tab is pressed down.
 */
fun handleTabKey(
    keyEvent: KeyEvent,
    focusManager: FocusManager,
): Boolean {
    // Meta state is not checked, so Shift+Tab also moves focus forward. Key-up events and all
    // other keys return false and stay unhandled.
    if (keyEvent.keyCode == KeyEvent.KEYCODE_TAB && keyEvent.action == KeyEvent.ACTION_DOWN) {
        // The result of moveFocus is ignored, so Tab is consumed even when there is no next
        // element to focus.
        focusManager.moveFocus(FocusDirection.Next)
        return true
    }
    return false
}

/**
 * The outlined text field colors of the theme's input colors: container, text, border, label,
 * helper text, icons and cursor for the default, focused, error and disabled states.
 */
@Composable
fun outlinedInputFieldColors(): TextFieldColors {
    val input = ConstellationThemeValues.colorT3.input
    return OutlinedTextFieldDefaults.colors(
        focusedTextColor = input.text.populated,
        unfocusedTextColor = input.text.populated,
        disabledTextColor = input.text.disabled,
        errorTextColor = input.text.populated,
        focusedContainerColor = input.bg.active,
        unfocusedContainerColor = input.bg.default,
        disabledContainerColor = input.bg.disabled,
        errorContainerColor = input.bg.error,
        cursorColor = input.cursor.default,
        errorCursorColor = input.cursor.error,
        focusedBorderColor = input.border.active,
        unfocusedBorderColor = input.border.default,
        disabledBorderColor = input.border.disabled,
        errorBorderColor = input.border.error,
        focusedLeadingIconColor = input.icon.leading,
        unfocusedLeadingIconColor = input.icon.leading,
        disabledLeadingIconColor = input.icon.leadingDisabled,
        focusedTrailingIconColor = input.icon.trailing,
        unfocusedTrailingIconColor = input.icon.trailing,
        disabledTrailingIconColor = input.icon.trailingDisabled,
        focusedLabelColor = input.labelArea.label,
        unfocusedLabelColor = input.labelArea.label,
        disabledLabelColor = input.labelArea.labelDisabled,
        errorLabelColor = input.labelArea.label,
        focusedPlaceholderColor = input.text.placeholder,
        unfocusedPlaceholderColor = input.text.placeholder,
        disabledPlaceholderColor = input.text.disabled,
        focusedSupportingTextColor = input.helperArea.textDefault,
        unfocusedSupportingTextColor = input.helperArea.textDefault,
        disabledSupportingTextColor = input.helperArea.textDisabled,
        errorSupportingTextColor = input.helperArea.textError,
    )
}
