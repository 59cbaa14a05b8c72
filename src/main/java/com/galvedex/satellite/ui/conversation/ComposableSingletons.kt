package com.galvedex.satellite.ui.conversation

import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme4.ConstellationTheme
import ui.snackbar.StyledSnackbar
import com.galvedex.satellite.model.FakeMessage
import com.galvedex.satellite.model.toConversationProperty
import com.galvedex.satellite.ui.inbox.InboxSnackbarMessage
import resources.Drawables
import resources.Strings

/**
 * Each composable lambda is kept as a val in an object, so every use shares one instance instead
 * of building a new lambda.
 */
object ComposableSingletons {

    /**
     * The dialog state starts visible with no email or error details, and each callback only shows
     * a toast.
     */
    object ConversationDialogKt {
        /**
         * lambda1 to lambda5 are empty, so invoking any of them emits no UI.
         */
        val lambda1: @Composable () -> Unit = {}

        val lambda2: @Composable () -> Unit = {}

        val lambda3: @Composable () -> Unit = {}

        val lambda4: @Composable () -> Unit = {}

        val lambda5: @Composable () -> Unit = {}

        /**
         * Conversation dialog shown with the fake left message, each callback showing a toast
         */
        val lambda6: @Composable () -> Unit = {
            val isVisible = remember { mutableStateOf(true) }
            val email = remember { mutableStateOf<String?>(null) }
            val errorDetails = remember { mutableStateOf<String?>(null) }
            val context = LocalContext.current
            ConversationDialog(
                ConversationDialogState(isVisible, email, errorDetails),
                FakeMessage.leftMessage.text,
                { Toast.makeText(context, "Attachments cleared", Toast.LENGTH_SHORT).show() },
                { Toast.makeText(context, "Back requested", Toast.LENGTH_SHORT).show() },
                { Toast.makeText(context, "Report confirmed", Toast.LENGTH_SHORT).show() },
            )
        }

        /**
         * Full-width surface in the theme's background color holding [lambda6]
         */
        val lambda7: @Composable () -> Unit = {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = ConstellationTheme.colors.background,
                content = lambda6,
            )
        }
    }

    /**
     * In lambda2 the actions panel starts closed, and URL clicks do nothing.
     */
    object ConversationPropertyCardKt {
        /**
         * Padded property card image
         */
        val lambda1: @Composable () -> Unit = {
            Image(
                modifier = Modifier.padding(ConstellationTheme.spacing.medium),
                painter = painterResource(Drawables.propertyCardImage),
                contentDescription = stringResource(Strings.propertyCardImageDescription),
            )
        }

        /**
         * Full-width property card built from the fake property
         */
        val lambda2: @Composable () -> Unit = {
            val context = LocalContext.current
            val showActionsPanel = remember { mutableStateOf(false) }
            ConversationPropertyCard(
                modifier = Modifier.fillMaxWidth(),
                property = FakeMessage.property.toConversationProperty(context),
                showActionsPanel = showActionsPanel,
                propertyUrl = "https://homes.example/homedetails/12345678_zpid/",
                onUrlClick = {},
            )
        }

        /**
         * The default Surface supplies the theme's surface color and content color behind the
         * card.
         */
        val lambda3: @Composable () -> Unit = {
            Surface(content = lambda2)
        }
    }

    /**
     * lambda1 has the (SnackbarData) -> Unit shape that a SnackbarHost's snackbar slot expects.
     */
    object ConversationScreenKt {
        /**
         * Renders a styled snackbar when the snackbar visuals are an [InboxSnackbarMessage]
         *
         * @param data The data used to display a snackbar
         */
        val lambda1: @Composable (SnackbarData) -> Unit = { data ->
            val snackbarMessage = data.visuals as? InboxSnackbarMessage
            if (snackbarMessage != null) {
                // Only InboxSnackbarMessage visuals are drawn, so any other visuals show nothing;
                // the action button only dismisses the snackbar.
                StyledSnackbar(
                    message = snackbarMessage.message,
                    type = snackbarMessage.type,
                    actionLabel = data.visuals.actionLabel,
                    onAction = { data.dismiss() },
                )
            }
        }

        // No-op callbacks handed to the conversation screen
        val noOpActionHandler: (ConversationAction) -> Unit = {}

        /**
         * Each handler ignores its argument, so screen interactions change no state.
         */
        val noOpTextHandler: (String) -> Unit = {}

        val noOpUriHandler: (Uri) -> Unit = {}

        val noOpOtherTextHandler: (String) -> Unit = {}

        val noOpEventHandler: (ConversationEvent) -> Unit = {}

        val noOpHandler: () -> Unit = {}
    }
}
