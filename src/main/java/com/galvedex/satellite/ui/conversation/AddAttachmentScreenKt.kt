/*
 * Builds the screen for adding media to a conversation as a Scaffold with a titled top bar, a
 * full-width button at the bottom and a centered description. The screen sends events back only
 * through onAction. Both the back arrow and the add-media button send
 * ConversationEvent.DismissScreen, so either one closes the screen. The caller's modifier is
 * reused on the top bar, the button, the body column and the body text, so anything it carries
 * applies to each of them.
 */
package com.galvedex.satellite.ui.conversation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.galvedex.satellite.ui.compose.BrandedStyledFilledButton
import com.galvedex.satellite.ui.compose.brandTopAppBarColors

import app.appbar.StyledTopAppBarTitled

import buttonstyle.ButtonConfig

import resources.Drawables

import resources.Strings

import app.theme4.ConstellationTheme as SatelliteTheme

@Composable
internal fun AddAttachmentScreen(
    modifier: Modifier = Modifier,
    onAction: (ConversationEvent) -> Unit
) {
    // Scaffold measures the top and bottom bars and hands the remaining insets to the content
    // lambda as innerPadding, which Body applies so its text is not drawn under either bar.
    Scaffold(
        topBar = {
            TopBar(modifier, onAction)
        },
        bottomBar = {
            BottomBar(onAction, modifier)
        },
    ) { innerPadding ->
        Body(modifier, innerPadding)
    }
}

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
private fun TopBar(
    modifier: Modifier,
    onAction: (ConversationEvent) -> Unit
) {
    // The back arrow dispatches the same DismissScreen event as the bottom button, so any change
    // to one exit path should be checked against the other.
    StyledTopAppBarTitled(
        title = stringResource(Strings.media),
        modifier = modifier.fillMaxWidth(),
        navigationIconResId = Drawables.ic_back,
        navigationContentDescription = stringResource(Strings.back),
        colors = brandTopAppBarColors(),
        onNavigationClick = { onAction(ConversationEvent.DismissScreen) },
    )
}

@Composable
private fun BottomBar(
    onAction: (ConversationEvent) -> Unit,
    modifier: Modifier
) {
    Column {
        // fillMaxWidth comes before both paddings, so the button keeps the full width and the
        // default spacing insets it on the left, right and bottom.
        BrandedStyledFilledButton(
            state = ButtonConfig(
                text = stringResource(Strings.add_media_button)
            ),
            onClick = { onAction(ConversationEvent.DismissScreen) },
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = SatelliteTheme.dimensions.spacing.default)
                .padding(bottom = SatelliteTheme.dimensions.spacing.default)
        )
        // Keeps the button above the system navigation bar.
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}

@Composable
private fun Body(
    modifier: Modifier,
    innerPadding: PaddingValues
) {
    // The scaffold padding is applied before fillMaxSize, so the column fills only the space
    // between the bars, and Center arrangement places the text in the middle of that space.
    Column(
        modifier = modifier
            .padding(innerPadding)
            .fillMaxSize(),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
        horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
    ) {
        // The text is padded horizontally inside a full-width slot, so long descriptions wrap
        // within the default spacing.
        Text(
            text = stringResource(Strings.add_media_description),
            style = SatelliteTheme.typography.body,
            modifier = modifier.fillMaxWidth().padding(horizontal = SatelliteTheme.dimensions.spacing.default)
        )
    }
}
