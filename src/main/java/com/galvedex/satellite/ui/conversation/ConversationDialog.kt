/*
 * Shows up to three alert dialogs for a conversation screen, each controlled by its own nullable
 * Boolean flag in ConversationDialogState: a report prompt, an active/inactive status notice, and
 * a discard prompt. A dialog is composed only while its flag is exactly true. Every button and
 * outside dismissal hides it again by setting the flag to null rather than false. The report and
 * discard buttons also run the caller's callbacks, and both report-dialog buttons send an event to
 * Satellite.globalEventListener when one is set. The checks are independent, so several dialogs
 * can be composed at once if several flags are true.
 */
package com.galvedex.satellite.ui.conversation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import buttonstyle.ButtonConfig
import buttonstyle.StyledBareButton
import com.galvedex.satellite.data.local.ConversationMessage
import com.galvedex.satellite.ui.compose.BrandedStyledBareButton
import app.dialog.StyledAlertDialogWithSlots
import satellite.Satellite
import satellite.StringResources
import app.theme4.ConstellationThemeValues

@Composable
fun ConversationDialog(
    state: ConversationDialogState,
    message: ConversationMessage?,
    clearSelectedAttachments: () -> Unit,
    onBackRequested: () -> Unit,
    markAsReportedConfirmed: () -> Unit,
) {

    // Comparing with true means both null and false keep the dialog hidden.
    if (state.reportedDialogShown.value == true) {
        StyledAlertDialogWithSlots(
            onDismissRequest = { resetFlagCFromBackRequest(state) },
            text = {
                renderTitle(message)
            },
            title = ConversationDialogComposables.titleText,
            confirmButton = {
                renderReportAction(
                    state = state,
                    onBackRequested = onBackRequested,
                    onMarkAsReportedConfirmed = markAsReportedConfirmed,
                    message = message
                )
            },
            dismissButton = {
                renderMarkAction(
                    state = state,
                    message = message
                )
            }
        )
    }

    // This dialog has only a confirm button, so the OK button and an outside dismissal both end at
    // the same flag reset.
    if (state.emptyUrlDialogShown.value == true) {
        StyledAlertDialogWithSlots(
            onDismissRequest = { resetFlagBFromDialog(state) },
            confirmButton = {
                renderDismissButton(state)
            },
            title = ConversationDialogComposables.confirmText,
            text = {
                renderStatusText(message)
            },
        )
    }

    // This dialog passes text but no title.
    if (state.draftDialogShown.value == true) {
        StyledAlertDialogWithSlots(
            onDismissRequest = { resetFlagAFromBanner(state) },
            text = ConversationDialogComposables.cancelText,
            confirmButton = {
                renderSecondaryAction(
                    onBackRequested = onBackRequested,
                    state = state, clearSelectedAttachments = clearSelectedAttachments
                )
            },
            dismissButton = {
                renderCancelAction(state)
            }
        )
    }
}

@Composable
private fun renderSecondaryAction(
    onBackRequested: () -> Unit, state: ConversationDialogState,
    clearSelectedAttachments: () -> Unit
) {
    StyledBareButton(
        state = ButtonConfig(
            text = stringResource(id = StringResources.discard)
        ),
        onClick = {
            onConfirmAction(
                onBackRequested,
                state,
                clearSelectedAttachments
            )
        }
    )
}

/**
 * Attachments are cleared and the dialog flag is reset before navigating back.
 */
private fun onConfirmAction(
    onBackRequested: () -> Unit,
    state: ConversationDialogState,
    clearSelectedAttachments: () -> Unit,
) {
    clearSelectedAttachments()
    state.draftDialogShown.value = null
    onBackRequested()
}

@Composable
private fun renderCancelAction(state: ConversationDialogState) {
    StyledBareButton(
        state = ButtonConfig(
            text = stringResource(id = StringResources.cancel),
        ),
        onClick = {
            resetFlagAFromCancel(state)
        }
    )
}

@Composable
private fun renderReportAction(
    state: ConversationDialogState,
    onBackRequested: () -> Unit,
    onMarkAsReportedConfirmed: () -> Unit,
    message: ConversationMessage?
) {
    StyledBareButton(
        state = ButtonConfig(
            text = stringResource(id = StringResources.report)
        ),
        onClick = {
            onReportConfirmed(
                state,
                onBackRequested,
                onMarkAsReportedConfirmed,
                message
            )
        }
    )

}

private fun onReportConfirmed(
    state: ConversationDialogState,
    onBackRequested: () -> Unit,
    onMarkAsReportedConfirmed: () -> Unit,
    message: ConversationMessage?
) {
    // Clearing the flag first stops the dialog from being composed again. Back navigation then
    // runs before the report callback. The conversationId sent for tracking is null when message
    // is null, and tracking is skipped when no global listener is set.
    state.reportedDialogShown.value = null
    onBackRequested()
    onMarkAsReportedConfirmed()
    Satellite.globalEventListener?.trackReport(conversationId = message?.conversationId)
}

@Composable
private fun renderMarkAction(
    state: ConversationDialogState,
    message: ConversationMessage?
) {
    // The button is labelled cancel, but its click still records a mark event through
    // onMarkConfirmed.
    StyledBareButton(
        state = ButtonConfig(
            text = stringResource(id = StringResources.cancel)
        ),
        onClick = {
            onMarkConfirmed(state, message)
        }
    )
}

/**
 * Closes the report dialog without calling any caller callback; only the tracking event leaves
 * this screen.
 */
private fun onMarkConfirmed(state: ConversationDialogState, message: ConversationMessage?) {
    state.reportedDialogShown.value = null
    Satellite.globalEventListener?.trackMark(conversationId = message?.conversationId)
}

@Composable
private fun renderTitle(message: ConversationMessage?) {
    // Falls back to a generic name when the message carries no landlord name
    val landlordName = message?.landlordName ?: stringResource(id = StringResources.defaultLandlordName)
    Text(
        text = stringResource(id = StringResources.reportLandlordPrompt, landlordName),
        style = ConstellationThemeValues.typography.body
    )
}

/**
 * An outside tap or back press closes the report dialog without sending the tracking event that
 * both of its buttons send.
 */
private fun resetFlagCFromBackRequest(state: ConversationDialogState) {
    state.reportedDialogShown.value = null
}

@Composable
private fun renderDismissButton(state: ConversationDialogState) {
    BrandedStyledBareButton(
        text = stringResource(id = StringResources.ok),
        onClick = { resetFlagBFromDialog(state) }
    )
}

private fun resetFlagBFromDialog(state: ConversationDialogState) {
    state.emptyUrlDialogShown.value = null
}

@Composable
private fun renderStatusText(message: ConversationMessage?) {
    // Only an explicit true selects the active text; a null message or a null or false isActive
    // all fall to statusInactive.
    val resId = if (message?.isActive == true) {
        StringResources.statusActive
    } else {
        StringResources.statusInactive
    }
    Text(
        text = stringResource(id = resId),
        style = ConstellationThemeValues.typography.body
    )
}

/**
 * The same reset as resetFlagAFromCancel; the discard dialog's dismissal and its cancel button end
 * in the same state.
 */
private fun resetFlagAFromBanner(state: ConversationDialogState) {
    state.draftDialogShown.value = null
}

private fun resetFlagAFromCancel(state: ConversationDialogState) {
    state.draftDialogShown.value = null
}
