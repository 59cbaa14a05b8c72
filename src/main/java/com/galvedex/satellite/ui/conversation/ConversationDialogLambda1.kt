/*
 * Composable content that shows the string resource conversation_dialog_top_text in the theme's
 * heading style.
 */
package com.galvedex.satellite.ui.conversation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.theme4.ConstellationTheme

/**
 * As a stored value, it can be passed directly as a content slot.
 */
internal val ConversationDialogLambda1: @Composable () -> Unit = {
    Text(
        stringResource(resources.R.string.conversation_dialog_top_text),
        style = ConstellationTheme.typography.heading,
    )
}
