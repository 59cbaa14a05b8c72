/*
 * Renders the message composer: a row holding a text field, an optional plus button and a send
 * button, above an animated list of the current attachments. Typed text lives in local state,
 * while the attachments and the sending and enabled flags come from barState. The send button
 * reads an enabled flag derived from both. Whenever the attachment count changes, an effect checks
 * the count and size limits and passes any message to onError. Sending hands the trimmed text to
 * onSend and clears the field, while the plus button only forwards to onPlus.
 */
package com.galvedex.satellite.ui.conversation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.theme4.ConstellationTheme
import com.galvedex.android.constellation.lib.compose.m3.button.BareButtonConfig
import com.galvedex.android.constellation.lib.compose.m3.button.icon.IconButtonState
import com.galvedex.android.constellation.lib.compose.m3.button.icon.StyledBareIconButton
import com.galvedex.android.constellation.lib.compose.m3.inputfield.OutlinedInputField
import com.galvedex.satellite.ui.compose.BrandedButton
import icons.R as IconsR
import satellite.R

@Composable
fun MessageBottomBar(
    barState: BottomBarState,
    onSend: (String) -> Unit,
    onPlus: () -> Unit,
    onError: (String) -> Unit,
) {
    val context = LocalContext.current
    val spacing = ConstellationTheme.dimensions.spacing

    // Text is held only in this composable, so the parent sees it only through onSend.
    var textInput by remember { mutableStateOf("") }

    // Check if send is enabled
    val sendEnabled by remember(barState.attachments.size, textInput) {
        // && binds tighter than ||, so typed text enables sending only when there are no
        // attachments, and once attachments exist areAttachmentsSendable decides alone. For
        // example, "hi" with no attachments enables the button, but "hi" with one attachment for
        // which areAttachmentsSendable returns false does not. The remember keys rebuild this flag
        // when the text or the attachment count changes.
        derivedStateOf {
            (barState.attachments.areAttachmentsSendable(context)
                    || textInput.isNotEmpty() && !barState.attachments.isNotEmpty()
                    )
        }
    }

    // Check the attachment limits and report errors to the user
    LaunchedEffect(key1 = barState.attachments.size) {
        // Count is checked before size, so when both limits fail only the count message is
        // reported. The value 25 fills the format argument of that message. Because the effect is
        // keyed on size, it runs again only when the number of attachments changes.
        val errorMessage = when {
            !barState.attachments.isWithinAttachmentCountLimit() -> context.getString(
                R.string.attachment_count_limit_error,
                25
            )

            !barState.attachments.isWithinSizeLimit(context) -> context.getString(R.string.attachment_size_limit_error)
            else -> null
        }
        // When both checks pass, nothing is reported.
        errorMessage?.let { onError(it) }
    }

    Column {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The plus button is only shown inside the input field when the bar state allows it
            val plusButton: (@Composable () -> Unit)? = if (barState.isPlusVisible) {
                {
                    // The button is disabled while barState.isSending is true.
                    StyledBareIconButton(
                        model = IconButtonState(
                            icon = IconsR.drawable.icon_plus_24,
                            onClickLabel = stringResource(R.string.add_attachment),
                            isEnabled = !barState.isSending
                        ),
                        onClick = {
                            onPlus()
                        }
                    )
                }
            } else null

            // Padding sits outside the scroll area, and clip comes before background, so the fill
            // is drawn inside the rounded shape.
            OutlinedInputField(
                value = textInput,
                onValueChanged = { newText ->
                    textInput = newText
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(start = spacing, top = spacing, bottom = spacing)
                    .verticalScroll(rememberScrollState())
                    .clip(RoundedCornerShape(ConstellationTheme.dimensions.cornerRadius))
                    .background(ConstellationTheme.colors.background),
                isEnabled = barState.isEnabled,
                placeholder = {
                    Text(text = stringResource(R.string.message_input_placeholder))
                },
                leadingContent = plusButton,
                shape = RoundedCornerShape(ConstellationTheme.dimensions.cornerRadius),
                colors = messageTextFieldColors(),
            )

            // The field is cleared right after the text is handed off, without waiting for the
            // send to finish; isSending then only drives the loading indicator.
            BrandedButton(
                modifier = Modifier.padding(horizontal = spacing),
                onClick = {
                    onSend(textInput.trim())
                    textInput = ""
                },
                state = BareButtonConfig(
                    primaryCaption = stringResource(R.string.send),
                    isLoading = barState.isSending,
                    isEnabled = sendEnabled
                )
            )
        }

        // The attachment list appears and disappears with an animation as the list becomes
        // non-empty or empty.
        AnimatedVisibility(visible = barState.attachments.isNotEmpty()) {
            Row {
                AttachmentList(
                    barState.attachments,
                    barState.isSending,
                    barState.attachmentsDeletable,
                )
            }
        }
    }
}
