/*
 * Composable content that shows the string resource conversation_dialog_bottom_text in the theme's
 * body style, unlike the heading used for the other two texts.
 */
package com.galvedex.satellite.ui.conversation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.theme4.ConstellationTheme

internal val ConversationDialogLambda3: @Composable () -> Unit = {
    Text(
        stringResource(resources.R.string.conversation_dialog_bottom_text),
        style = ConstellationTheme.typography.body,
    )
}
