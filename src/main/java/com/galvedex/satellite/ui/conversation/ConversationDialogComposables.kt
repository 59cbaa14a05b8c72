/*
 * Supplies shared text slots for the conversation dialog's title, confirm and cancel buttons. It
 * also builds two sample setups of ConversationDialog with a message taken from the test factory.
 * The two setups differ only in which flag starts as true: pickerDialog starts with the draft flag
 * set, and attachmentPicker starts with the reported flag set. Every callback in both setups just
 * shows a Toast naming the callback, so a tester can see which one fired. attachmentSurface and
 * emptySurface wrap the two setups in a Material Surface, so they get the theme's background and
 * content colors.
 */
package com.galvedex.satellite.ui.conversation

import android.content.Context
import android.widget.Toast
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.galvedex.satellite.model.MessageWithAttachmentsTestFactory
import satellite.StringResources
import app.theme4.ConstellationThemeValues

object ConversationDialogComposables {

    /**
     * These slot lambdas are public so dialogs can pass them straight into their title and button
     * parameters.
     */
    val titleText: @Composable () -> Unit = {
        Text(
            stringResource(StringResources.accessibility_conversation_dialog_title),
            style = ConstellationThemeValues.typography.headingSmall,
        )
    }

    val confirmText: @Composable () -> Unit = {
        Text(
            stringResource(StringResources.text_ok),
            style = ConstellationThemeValues.typography.body,
        )
    }

    val cancelText: @Composable () -> Unit = {
        Text(
            stringResource(StringResources.cancel),
            style = ConstellationThemeValues.typography.body,
        )
    }

    /**
     * Each flag is a remembered MutableState, so writes to it survive recomposition and redraw the
     * dialog; the other two flags start as null rather than false.
     */
    private val pickerDialog: @Composable () -> Unit = {
        val didReportConfirm = remember { mutableStateOf<Boolean?>(null) }
        val hasEmptyUrl = remember { mutableStateOf<Boolean?>(null) }
        val isDraft = remember { mutableStateOf<Boolean?>(true) }
        val context = LocalContext.current
        val dialogState = ConversationDialogState(
            reportedDialogShown = didReportConfirm,
            emptyUrlDialogShown = hasEmptyUrl,
            draftDialogShown = isDraft,
        )
        ConversationDialog(
            state = dialogState,
            message = MessageWithAttachmentsTestFactory.getLeftMessage().message,
            clearSelectedAttachments = { onClearPickerClicked(context) },
            onBackRequested = { onBackPickerToast(context) },
            markAsReportedConfirmed = { onMarkPickerToast(context) },
        )
    }

    private val attachmentSurface: @Composable () -> Unit = {
        Surface(content = pickerDialog)
    }

    /**
     * attachmentPicker is read only when this lambda runs, after the object has finished
     * initializing, so declaring it below is fine.
     */
    private val emptySurface: @Composable () -> Unit = {
        Surface(content = attachmentPicker)
    }

    /**
     * Same wiring as pickerDialog, but here the reported flag starts as true, so this setup opens
     * on the report confirmation state.
     */
    private val attachmentPicker: @Composable () -> Unit = {
        val didReportConfirm = remember { mutableStateOf<Boolean?>(true) }
        val hasEmptyUrl = remember { mutableStateOf<Boolean?>(null) }
        val isDraft = remember { mutableStateOf<Boolean?>(null) }
        val context = LocalContext.current
        val dialogState = ConversationDialogState(
            reportedDialogShown = didReportConfirm,
            emptyUrlDialogShown = hasEmptyUrl,
            draftDialogShown = isDraft,
        )
        ConversationDialog(
            state = dialogState,
            message = MessageWithAttachmentsTestFactory.getLeftMessage().message,
            clearSelectedAttachments = { onClearAttachmentsClicked(context) },
            onBackRequested = { onBackRequestedToast(context) },
            markAsReportedConfirmed = { onMarkReportedToast(context) },
        )
    }

    /**
     * The picker variants below show the same texts; only the function names differ.
     */
    private fun onClearAttachmentsClicked(context: Context) {
        Toast.makeText(context, "clearSelectedAttachments", Toast.LENGTH_SHORT).show()
    }

    private fun onBackRequestedToast(context: Context) {
        Toast.makeText(context, "onBackRequested", Toast.LENGTH_SHORT).show()
    }

    private fun onMarkReportedToast(context: Context) {
        Toast.makeText(context, "markAsReportedConfirmed", Toast.LENGTH_SHORT).show()
    }

    private fun onClearPickerClicked(context: Context) {
        Toast.makeText(context, "clearSelectedAttachments", Toast.LENGTH_SHORT).show()
    }

    private fun onBackPickerToast(context: Context) {
        Toast.makeText(context, "onBackRequested", Toast.LENGTH_SHORT).show()
    }

    private fun onMarkPickerToast(context: Context) {
        Toast.makeText(context, "markAsReportedConfirmed", Toast.LENGTH_SHORT).show()
    }
}
