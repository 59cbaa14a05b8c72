/*
 * Draws a message composer: an attachment button, a bordered text field with a send button that
 * shows only when allowed, and a strip of attachment items below. The draft text lives in local
 * state, while attachments, loading and input enablement come from barState. Sending passes the
 * trimmed draft to onSend and then clears it. Each time the attachment count changes, the limit
 * checks run and any failure message goes to onError.
 */
package com.galvedex.satellite.ui.conversation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.galvedex.android.constellation.lib.compose.m3.button.icon.IconButtonState
import com.galvedex.android.constellation.lib.compose.m3.button.icon.StyledOutlinedIconButton
import com.galvedex.android.constellation.lib.compose.m3.button.OutlinedButtonColorType
import com.galvedex.satellite.ui.compose.BrandIconButton
import icons.AppIcons
import ui.inputfield.OutlinedInputFieldText
import satellite.StringResources
import app.theme4.ConstellationThemeValues

@Composable
fun ConversationBottomBar(
    barState: MessageBottomBarState,
    onSend: (String) -> Unit,
    onPlus: () -> Unit,
    onError: (String) -> Unit,
) {
    val context = LocalContext.current
    val paddingSize = ConstellationThemeValues.spacing.default

    // Held with remember only, so the draft survives recomposition but is lost once this
    // composable leaves the composition.
    val draftText = remember { mutableStateOf("") }
    // The send button shows for sendable attachments, or for typed text when nothing is attached
    val isSendVisible by remember(barState.attachments.size, draftText.value) {
        // The remember keys are the attachment count and the draft text, so this derived value is
        // rebuilt when either changes. For example, typing "hi" with no attachments makes the
        // second clause true.
        derivedStateOf {
            barState.attachments.canAddAttachment(context) ||
                (draftText.value.length > 0 && barState.attachments.isEmpty())
        }
    }

    // Reruns only when the attachment count changes, so replacing one attachment with another
    // keeps the count and skips the recheck.
    LaunchedEffect(barState.attachments.size) {
        // The count limit is checked before the size limit, so when both fail only the count
        // message is reported.
        val message = when {
            !barState.attachments.isUnderAttachmentLimit() ->
                context.getString(StringResources.attachmentLimitError, 25)

            !barState.attachments.isUnderSizeLimit(context) ->
                context.getString(StringResources.attachmentSizeError)

            else -> null
        }
        // A null message means both checks passed, and onError is not called.
        message?.let(onError)
    }

    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Disabled while barState.loading is true.
            StyledOutlinedIconButton(
                modifier = Modifier.padding(horizontal = paddingSize),
                state = IconButtonState(
                    icon = AppIcons.Plus,
                    isEnabled = !barState.loading,
                    contentDescription = stringResource(StringResources.addAttachment)
                ),
                colorType = OutlinedButtonColorType.Neutral,
                onClick = { onPlus() },
            )

            // Weighted to fill the row width left after the plus button. The vertical scroll lets
            // a long draft scroll inside the bordered field.
            OutlinedInputFieldText(
                value = draftText.value,
                placeholder = ConversationBottomBarSingletons.getTextPreview(),
                onValueChange = { draftText.value = it },
                enabled = barState.inputEnabled,
                trailingIcon = {
                    val sendButtonState = IconButtonState(
                        icon = AppIcons.Send,
                        isEnabled = !barState.loading,
                    )
                    val onSendClick = {
                        onSend(draftText.value.trim())
                        draftText.value = ""
                    }
                    if (isSendVisible) {
                        // Disabled while loading. A click sends the trimmed draft, so "  hi " goes
                        // out as "hi", and then empties the field. The button can then disappear
                        // unless the attachment clause still holds.
                        BrandIconButton(
                            modifier = Modifier
                                .padding(horizontal = paddingSize)
                                .testTag("MessageScreen-message-bottom-bar-send-tag"),
                            buttonState = sendButtonState,
                            onClick = onSendClick,
                        )
                    }
                },
                shape = ConstellationThemeValues.sizeT3.inputField.shapeMessaging,
                modifier = Modifier
                    .weight(1f)
                    .padding(top = paddingSize, end = paddingSize, bottom = paddingSize)
                    .verticalScroll(state = rememberScrollState())
                    .border(
                        width = ConstellationThemeValues.sizeT3.inputField.borderDefault,
                        color = ConstellationThemeValues.colorT3.input.border.default,
                        shape = ConstellationThemeValues.sizeT3.inputField.shapeMessaging
                    ),
                colors = getMessageBottomBarFieldColors()
            )
        }

        // The attachment strip animates in with the first attachment and out once the list is
        // empty.
        AnimatedVisibility(visible = barState.attachments.isNotEmpty()) {
            Row {
                AttachmentItems(
                    attachmentUris = barState.attachments,
                    isLoading = barState.loading,
                    zDocsUploadProgress = barState.uploadProgress,
                )
            }
        }
    }
}
