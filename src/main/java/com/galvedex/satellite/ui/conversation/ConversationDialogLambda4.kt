/*
 * Builds a ConversationDialog from remembered state and the sample message
 * FakeMessage.leftMessage.message, with each of its three callbacks showing a short Toast of its
 * own name.
 */
package com.galvedex.satellite.ui.conversation

import android.widget.Toast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import com.galvedex.satellite.model.FakeMessage

/**
 * The three state holders start at null, null and true, and remember returns the same holders on
 * each recomposition; the context is read here because the Toast callbacks run outside
 * composition.
 */
internal val ConversationDialogLambda4: @Composable () -> Unit = {
    val state = ConversationDialogState(
        remember { mutableStateOf(null) },
        remember { mutableStateOf(null) },
        remember { mutableStateOf(true) })
    val context = LocalContext.current
    ConversationDialog(
        state = state,
        message = FakeMessage.leftMessage.message,
        clearSelectedAttachments = {
            Toast.makeText(context, "clearSelectedAttachments", Toast.LENGTH_SHORT).show()
        },
        onBackRequested = {
            Toast.makeText(context, "onBackRequested", Toast.LENGTH_SHORT).show()
        },
        markAsReportedConfirmed = {
            Toast.makeText(context, "markAsReportedConfirmed", Toast.LENGTH_SHORT).show()
        })
}
