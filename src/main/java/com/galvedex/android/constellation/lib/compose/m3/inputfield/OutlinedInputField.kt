package com.galvedex.android.constellation.lib.compose.m3.inputfield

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
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import app.theme4.ConstellationTheme
import app.theme4.debugHighlight
import resources.R
import typography.typographyStyle

/**
 * Input fields are used to capture user text entry.
 *
 * @param value The input text to be shown in the field
 * @param onValueChange Called when the input is changed
 * @param modifier The modifier to be applied to the layout
 * @param enabled Whether the text field can be modified
 * @param readOnly Whether the text field is read-only
 * @param textStyle The text input style
 * @param topLabel The label displayed above the text field when it is not blank
 * @param label The label to be displayed inside the input field container
 * @param placeholder Placeholder text to be displayed when no text is entered
 * @param leadingIcon The leading icon to be displayed inside the input field container
 * @param trailingIcon The trailing icon to be displayed inside the input field container
 * @param prefix Prefix text to be displayed before the entered text field content
 * @param suffix Suffix text to be displayed after the entered text field content
 * @param visualTransformation The visual transformation filter for changing how the text input is
 * displayed
 * @param keyboardOptions Software keyboard options that contain configuration such as
 * [KeyboardType] and [ImeAction]
 * @param keyboardActions When the input service emits an IME action, the corresponding callback is
 * called
 * @param singleLine When set, this text field becomes a single horizontally scrolling text field
 * instead of wrapping onto multiple lines
 * @param maxLines The maximum number of visible lines for the text input
 * @param minLines The minimum number of visible lines for the text input
 * @param interactionSource An optional hoisted MutableInteractionSource for observing and emitting
 * interactions
 * @param shape Defines the shape of this input
 * @param colors  The colors used to resolve the background color and content colors for this input
 * and subtext in different states
 * @param error Error message displayed below the field; when set, the field is considered invalid
 * @param maxCharacterCount Optional maximum amount of characters, if exceeded,
 * the field is considered invalid. The character count is displayed below the field
 * @param isRequired Decides the required asterisk display
 * @param helperText Helper message displayed below the field
 */
@Composable
fun OutlinedInputField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = ConstellationTheme.typography.body(),
    topLabel: String? = null,
    label: String? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    prefix: @Composable (() -> Unit)? = null,
    suffix: @Composable (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = ConstellationTheme.sizes.shapes().inputField(),
    colors: TextFieldColors = outlinedInputFieldColors(),
    error: String? = null,
    maxCharacterCount: Int? = null,
    isRequired: Boolean = false,
    helperText: String? = null
) {
    // The limit is strict: with a maximum of 10, a 10-character text is valid and an 11-character
    // one is not. Length counts UTF-16 units of the raw text, before visualTransformation.
    val isMaxCharsExceeded = maxCharacterCount != null && value.text.length > maxCharacterCount
    // if we have an error message from user the field is invalid even if the count is fine
    val isInvalid = error != null || isMaxCharsExceeded
    // Read-only fields get no Tab handling, so the key is left to normal processing.
    val tabEventFocusFilterModifier = if (readOnly) {
        Modifier
    } else {
        val focusManager = LocalFocusManager.current
        // Preview handlers run before the text field handles the key. Returning true for Tab down
        // moves focus to the next field, so the field never sees the key.
        Modifier.onPreviewKeyEvent { handleTabKey(it.nativeKeyEvent, focusManager) }
    }
    // Read once and shared by the top label and the inner label, so both asterisks match.
    val requiredIndicatorColor = ConstellationTheme.colors.text().onSurface().emphasisColor()

    Column(modifier = modifier.debugHighlight()) {
        // A blank but non-null topLabel draws nothing here. The subtext placement checks topLabel
        // only against null, so it still moves the subtext below the field.
        if (topLabel != null && topLabel.isNotBlank()) {
            // The label color depends only on enabled, not on the error state.
            Text(
                text = buildLabel(
                    topLabel,
                    isRequired,
                    enabled,
                    if (enabled) colors.h() else colors.e(),
                    requiredIndicatorColor
                ),
                modifier = Modifier.padding(
                    bottom = ConstellationTheme.sizes.spacing().bottom()
                ),
                style = ConstellationTheme.typography.caption()
            )
        }

        // A maximum alone is enough to show the subtext row, since the counter is part of it.
        val hasSubtext = helperText != null || error != null || maxCharacterCount != null

        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.then(tabEventFocusFilterModifier).fillMaxWidth().testTag("InputField"),
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyle.typographyStyle(),
            label = label?.let { labelText ->
                @Composable {
                    // Color.Unspecified leaves the label color to the text field, which sets it
                    // for focused, error and disabled states. The asterisk still gets its own
                    // color unless the field is disabled.
                    Text(
                        text = buildLabel(labelText, isRequired, enabled, Color.Unspecified, requiredIndicatorColor),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = ConstellationTheme.typography.caption().typographyStyle()
                    )
                }
            },
            placeholder = placeholder,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            prefix = prefix,
            suffix = suffix,
            // Without a top label the subtext is shown as the text field's supporting text
            supportingText = if (hasSubtext && topLabel == null) {
                {
                    // Inside the text field's supporting slot, the subtext colors are left to the
                    // field, which switches to its error colors when isError is set.
                    InputFieldSubtext(
                        colors = colors,
                        enabled = enabled,
                        isMaxCharsExceeded = isMaxCharsExceeded,
                        helperText = helperText,
                        error = error,
                        maxCharacterCount = maxCharacterCount,
                        value = value,
                        underComponentControl = true,
                    )
                }
            } else {
                // Without a top label and with nothing to show, the field reserves no supporting
                // text slot.
                null
            },
            isError = isInvalid,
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

        // With a top label, the subtext sits below the field instead. Its colors are then resolved
        // from colors by supportingTextColor.
        if (hasSubtext && topLabel != null) {
            InputFieldSubtext(
                colors = colors,
                enabled = enabled,
                isMaxCharsExceeded = isMaxCharsExceeded,
                helperText = helperText,
                error = error,
                maxCharacterCount = maxCharacterCount,
                value = value,
                modifier = Modifier.padding(top = ConstellationTheme.sizes.spacing().top()),
                underComponentControl = false,
            )
        }
    }
}

/**
 * Input fields are used to capture user text entry.
 *
 * @param value The input text to be shown in the field
 * @param onValueChange Called when the input is changed
 * @param modifier The modifier to be applied to the layout
 * @param enabled Whether the text field can be modified
 * @param readOnly Whether the text field is read-only
 * @param textStyle The text input style
 * @param topLabel The label displayed above the text field when it is not blank
 * @param label The label to be displayed inside the input field container
 * @param placeholder Placeholder text to be displayed when no text is entered
 * @param leadingIcon The leading icon to be displayed inside the input field container
 * @param trailingIcon The trailing icon to be displayed inside the input field container
 * @param prefix Prefix text to be displayed before the entered text field content
 * @param suffix Suffix text to be displayed after the entered text field content
 * @param visualTransformation The visual transformation filter for changing how the text input is
 * displayed
 * @param keyboardOptions Software keyboard options that contain configuration such as
 * [KeyboardType] and [ImeAction]
 * @param keyboardActions When the input service emits an IME action, the corresponding callback is
 * called
 * @param singleLine When set, this text field becomes a single horizontally scrolling text field
 * instead of wrapping onto multiple lines
 * @param maxLines The maximum number of visible lines for the text input
 * @param interactionSource An optional hoisted MutableInteractionSource for observing and emitting
 * interactions
 * @param shape Defines the shape of this input
 * @param colors The colors used to resolve the background color and content colors for this input
 * and subtext in different states
 * @param error Error message displayed below the field; when set, the field is considered invalid
 * @param maxCharacterCount Optional maximum amount of characters, if exceeded,
 * the field is considered invalid. The character count is displayed below the field
 * @param isRequired Decides the required asterisk display
 * @param helperText Helper message displayed below the field
 */
@Composable
fun OutlinedInputField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = ConstellationTheme.typography.body(),
    topLabel: String? = null,
    label: String? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    prefix: @Composable (() -> Unit)? = null,
    suffix: @Composable (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = ConstellationTheme.sizes.shapes().inputField(),
    colors: TextFieldColors = outlinedInputFieldColors(),
    error: String? = null,
    maxCharacterCount: Int? = null,
    isRequired: Boolean = false,
    helperText: String? = null
) {
    // The arguments are passed by position, with 1 in the minLines slot. maxLines and minLines are
    // both Int, so reordering those parameters in the main overload would still compile but
    // silently swap them.
    OutlinedInputField(
        value,
        onValueChange,
        modifier,
        enabled,
        readOnly,
        textStyle,
        topLabel,
        label,
        placeholder,
        leadingIcon,
        trailingIcon,
        prefix,
        suffix,
        visualTransformation,
        keyboardOptions,
        keyboardActions,
        singleLine,
        maxLines,
        1,
        interactionSource,
        shape,
        colors,
        error,
        maxCharacterCount,
        isRequired,
        helperText
    )
}

/**
 * Input fields are used to capture user text entry.
 *
 * @param value The input text to be shown in the field
 * @param onValueChange Called when the input is changed
 * @param modifier The modifier to be applied to the layout
 * @param enabled Whether the text field can be modified
 * @param readOnly Whether the text field is read-only
 * @param textStyle The text input style.
 * @param topLabel The label displayed above the text field when it is not blank
 * @param label The label to be displayed inside the input field container
 * @param placeholder Placeholder text to be displayed when no text is entered
 * @param leadingIcon The leading icon to be displayed inside the input field container
 * @param trailingIcon The trailing icon to be displayed inside the input field container
 * @param prefix Prefix text to be displayed before the entered text field content
 * @param suffix Suffix text to be displayed after the entered text field content
 * @param visualTransformation transforms the visual representation of the input value
 * For example, you can use [PasswordVisualTransformation] to create a password text field
 * @param keyboardOptions software keyboard options that contain configuration such as [KeyboardType] and [ImeAction]
 * @param keyboardActions when the input service emits an IME action, the corresponding callback is
 * called
 * @param singleLine indicates whether the input is single line
 * @param maxLines the maximum height in terms of lines that the input should occupy
 * @param interactionSource the [MutableInteractionSource] representing the stream of [Interaction]s
 * for this text Input content
 * @param shape defines the shape of this input
 * @param colors [TextFieldColors] that will be used to resolve the background color and content
 * colors for this input and subtext in different states
 * @param error error message displayed below the field; when set, the field is considered invalid
 * @param maxCharacterCount switches into error state when exceeded and displays the count
 * @param isRequired decides the required asterisk display
 * @param helperText helper message displayed below the field
 */
@Composable
fun OutlinedInputField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = ConstellationTheme.typography.body(),
    topLabel: String? = null,
    label: String? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    prefix: @Composable (() -> Unit)? = null,
    suffix: @Composable (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = ConstellationTheme.sizes.shapes().inputField(),
    colors: TextFieldColors = outlinedInputFieldColors(),
    error: String? = null,
    maxCharacterCount: Int? = null,
    isRequired: Boolean = false,
    helperText: String? = null
) {
    // Selection and composition are kept locally while the text always follows [value]
    var _value by remember { mutableStateOf(TextFieldValue(value)) }

    // The text always comes from the caller's value, while selection and composition come from
    // local state. If the caller rejects or rewrites an edit, the field shows the caller's text.
    // Cursor-only changes update local state without calling onValueChange.
    OutlinedInputField(
        value = _value.copy(text = value),
        onValueChange = {
            _value = it
            if (value != it.text) onValueChange(it.text)
        },
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        topLabel = topLabel,
        label = label,
        placeholder = placeholder,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        prefix = prefix,
        suffix = suffix,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        interactionSource = interactionSource,
        shape = shape,
        colors = colors,
        error = error,
        maxCharacterCount = maxCharacterCount,
        isRequired = isRequired,
        helperText = helperText
    )
}

/**
 * Shows one message on the left, either an error or the helper text, and the character counter on
 * the right when a maximum is set.
 */
@Composable
private fun InputFieldSubtext(
    colors: TextFieldColors,
    enabled: Boolean,
    isMaxCharsExceeded: Boolean,
    helperText: String?,
    error: String?,
    maxCharacterCount: Int?,
    value: TextFieldValue,
    modifier: Modifier = Modifier,
    underComponentControl: Boolean = true,
) {
    // The max characters message is only shown when no error message was given
    val maxCharsErrorText = if (error == null && isMaxCharsExceeded) {
        stringResource(R.string.input_field_max_characters_exceeded)
    } else {
        null
    }
    // An explicit error takes priority over the max-characters message. With error "Required" and
    // the limit exceeded, only "Required" is shown, but the counter still turns to its exceeded
    // color.
    val errorValue = error ?: maxCharsErrorText

    Row(
        modifier = modifier.fillMaxWidth(),
        // With nothing on the left, push the max count to the end of the line
        horizontalArrangement = if (errorValue == null && helperText == null) {
            Arrangement.End
        } else {
            Arrangement.SpaceBetween
        }
    ) {
        // The helper text is hidden while any error is shown.
        if (errorValue != null) {
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.Top
            ) {
                // With a null content description, accessibility services skip the icon and the
                // message text carries the meaning.
                Icon(
                    painter = painterResource(R.drawable.ic_warning_16),
                    contentDescription = null,
                    modifier = Modifier.size(ConstellationTheme.sizes.spacing().size()).testTag("Field With Error Icon"),
                    tint = if (enabled) {
                        ConstellationTheme.colors.text().error().color()
                    } else {
                        ConstellationTheme.colors.text().error().disabledColor()
                    })
                Text(
                    text = errorValue,
                    modifier = Modifier
                        .padding(start = ConstellationTheme.sizes.spacing().horizontal()),
                    color = supportingTextColor(colors, enabled, true, underComponentControl),
                    style = ConstellationTheme.typography.label().typographyStyle()
                )
            }
        } else if (helperText != null) {
            Text(
                text = helperText,
                modifier = Modifier.weight(1f),
                color = supportingTextColor(colors, enabled, false, underComponentControl),
                style = ConstellationTheme.typography.label().typographyStyle()
            )
        }

        // The counter appears whenever a maximum is set, even next to an error. When an explicit
        // error is shown and the count is within the limit, the counter is excluded from the text
        // field's supporting-text coloring. It then takes its color from colors instead of
        // inheriting the error color the field applies in error state.
        maxCharacterCount?.let { maxCount ->
            val showsOtherError = error != null && !isMaxCharsExceeded
            // For example, 12 characters with a maximum of 10 shows "12/10".
            Text(
                text = "${value.text.length}/$maxCount",
                modifier = Modifier.padding(start = ConstellationTheme.sizes.spacing().vertical()),
                color = supportingTextColor(
                    colors,
                    enabled,
                    isMaxCharsExceeded,
                    underComponentControl && !showsOtherError
                ),
                style = ConstellationTheme.typography.label().typographyStyle()
            )
        }
    }
}

/**
 * Builds the label text, followed by an asterisk when the field is required.
 */
private fun buildLabel(
    label: String,
    required: Boolean,
    enabled: Boolean,
    labelColor: Color,
    asteriskColor: Color
): AnnotatedString = buildAnnotatedString {
    // The outer span colors both the label and, when disabled, the asterisk. A Color.Unspecified
    // label color inherits from the surrounding Text.
    withStyle(SpanStyle(color = labelColor)) {
        append(label)
        if (required) {
            // Disabled fields show the asterisk in the label color
            if (!enabled) {
                // When disabled, the asterisk keeps the label color instead of the required
                // indicator color.
                append(" *")
            } else {
                withStyle(SpanStyle(color = asteriskColor)) {
                    append(" *")
                }
            }
        }
    }
}

/**
 * The branches are checked in order. A true last argument returns Color.Unspecified, which leaves
 * the color to whatever the text field applies inside its supporting slot. Otherwise disabled wins
 * over exceeded: a disabled field over its limit gets f(), not g().
 */
@Composable
private fun supportingTextColor(
    colors: TextFieldColors,
    enabled: Boolean,
    isMaxCharsExceeded: Boolean,
    errorMessageOrHelperText: Boolean = true
): Color = when {
    // True when the text is drawn inside the text field's supporting slot.
    errorMessageOrHelperText -> Color.Unspecified
    // Disabled is checked before the exceeded state.
    !enabled -> colors.f()
    isMaxCharsExceeded -> colors.g()
    else -> colors.i()
}

/**
 * Only Tab key down is consumed, and it always moves focus forward. Meta state is not read, so
 * Shift+Tab also moves to the next element. A held key sends repeated down events, each moving
 * focus again.
 */
fun handleTabKey(
    keyEvent: KeyEvent,
    focusManager: FocusManager,
): Boolean {
    var handled = false
    if (keyEvent.keyCode == KeyEvent.KEYCODE_TAB) {
        val action = keyEvent.action
        // Tab key up returns false and passes through.
        if (action == KeyEvent.ACTION_DOWN) {
            focusManager.moveFocus(FocusDirection.Next)
            handled = true
        }
    }
    return handled
}
