/*
 * Composable content that shows the string resource conversation_dialog_middle_text in the theme's
 * heading style.
 */
package com.galvedex.satellite.ui.conversation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.theme4.ConstellationTheme

/**
 * Like the top text, it is a value that can fill a content slot.
 */
internal val ConversationDialogLambda2: @Composable () -> Unit = {
    Text(
        stringResource(resources.R.string.conversation_dialog_middle_text),
        style = ConstellationTheme.typography.heading,
    )
}
