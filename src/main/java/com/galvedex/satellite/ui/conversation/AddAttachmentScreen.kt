/*
 * Shows a screen for adding an attachment, with a top app bar, a centered message and a primary
 * button pinned to the bottom. The screen holds no state of its own. Every user interaction is
 * reported to the caller through onAction, and the caller decides what happens next.
 */
package com.galvedex.satellite.ui.conversation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme4.ConstellationTheme
import com.galvedex.android.constellation.lib.compose.m3.appbar.StyledTopAppBar
import com.galvedex.android.constellation.lib.compose.m3.button.BareButtonConfig
import com.galvedex.satellite.ui.compose.brandTopAppBarColors
import com.galvedex.satellite.ui.compose.brandedPrimaryButton
import resources.Drawables
import resources.Strings

/**
 * Both the navigation icon and the bottom button send AddAttachmentAction.Back, so the caller
 * cannot tell them apart by the action alone. All visible text comes from string resources, so it
 * follows the current locale.
 */
@Composable
fun AddAttachmentScreen(
    modifier: Modifier = Modifier,
    onAction: (AddAttachmentAction) -> Unit
) {
    Scaffold(
        topBar = {
            StyledTopAppBar(
                title = stringResource(Strings.addAttachmentTitle),
                modifier = modifier.fillMaxWidth(),
                navigationIcon = Drawables.navigationIcon,
                navigationFallbackContentDescription = stringResource(Strings.navigationContentDescription),
                onNavigationClick = { onAction(AddAttachmentAction.Back) },
                colors = brandTopAppBarColors()
            )
        },
        bottomBar = {
            Column {
                // The button's bottom padding sits above the navigation-bar spacer, so the gap
                // between the button and the system bar is the theme's bottom padding.
                brandedPrimaryButton(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(horizontal = ConstellationTheme.spacing.horizontalPadding)
                        .padding(bottom = ConstellationTheme.spacing.bottomPadding),
                    onClick = { onAction(AddAttachmentAction.Back) },
                    config = BareButtonConfig(stringResource(Strings.addAttachmentButton))
                )
                // Reserves the height of the system navigation bar inset so the button stays clear
                // of it. Where there is no such inset, the height is zero.
                Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
            }
        }
    ) { padding ->
        Column(
            modifier = modifier
                .padding(padding)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The Scaffold's content padding, applied to the enclosing Column, keeps this centered
            // message from sliding under the top or bottom bar.
            Text(
                text = stringResource(Strings.addAttachmentMessage),
                modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = ConstellationTheme.spacing.horizontalPadding),
                style = ConstellationTheme.typography.body
            )
        }
    }
}
