/*
 * Shows a given error string in a full-screen scaffold with a top app bar whose only action goes
 * back. The composition's context is passed to the bar so its click can reach the hosting
 * activity's back dispatcher. The scaffold's inner padding is passed to the content so the
 * centered text sits below the bar.
 */
package com.galvedex.satellite.ui.compose

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import com.galvedex.satellite.ui.conversation.MessageTopAppBar
import com.galvedex.satellite.ui.conversation.findActivity
import app.theme4.ConstellationThemeValues

@Composable
fun ConversationErrorScreen(error: String) {
    // Read here during composition so the click lambda can use it later, outside composition.
    val context = LocalContext.current

    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        topBar = { TopAppBar(context) },
    ) { paddingValues -> ErrorContent(error, paddingValues) }
}

@Composable
private fun TopAppBar(context: Context) {
    MessageTopAppBar(
        modifier = Modifier
            .shadow(ConstellationThemeValues.dimensions.elevation.sm)
            .testTag("MessageScreen-message-top-app-bar-tag"),
        title = "",
        onNavigationIconClick = { navigateBack(context) }
    )
}

private fun navigateBack(context: Context) {
    val activity = context.findActivity()
    // If the context resolves to no activity, the click does nothing; otherwise the dispatcher
    // runs its registered back callbacks.
    activity?.onBackPressedDispatcher?.onBackPressed()
}

@Composable
private fun ErrorContent(error: String, paddingValues: PaddingValues) {
    Box(
        modifier = Modifier.fillMaxSize().padding(paddingValues),
        contentAlignment = Alignment.TopStart
    ) {
        // Modifier.align on this child overrides the box's TopStart alignment, so the text is
        // centered.
        Text(
            text = error,
            modifier = Modifier.align(Alignment.Center).padding(ConstellationThemeValues.dimensions.spacing.default),
            textAlign = TextAlign.Center,
            style = ConstellationThemeValues.typography.body
        )
    }
}
