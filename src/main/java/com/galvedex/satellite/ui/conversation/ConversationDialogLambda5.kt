/*
 * Places the dialog content from ConversationDialogLambda4 on a full-width Surface filled with the
 * theme's background color.
 */
package com.galvedex.satellite.ui.conversation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.theme4.ConstellationTheme

/**
 * The stored lambda goes in unchanged as the Surface content.
 */
internal val ConversationDialogLambda5: @Composable () -> Unit = {
    Surface(
        color = ConstellationTheme.colors.background,
        modifier = Modifier
            .fillMaxWidth(),
        content = ConversationDialogLambda4)
}
