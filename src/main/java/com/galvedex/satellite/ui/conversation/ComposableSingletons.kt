/*
 * Holds composable lambdas as single shared values, grouped by screen: conversation dialog,
 * property card, conversation screen, message bottom bar, compose icon and top app bar. Most feed
 * fake data from FakeMessage into the real composables, with callbacks that show a toast or do
 * nothing. A common pattern pairs a content lambda with a second lambda that wraps it in a
 * Surface. Most wrappers read their content val when the enclosing object is initialized, so the
 * content must be declared above its wrapper. Because each lambda is a val, the same instance is
 * handed over on every recomposition.
 */
package com.galvedex.satellite.ui.conversation

import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import app.theme4.ConstellationTheme
import ui.snackbar.StyledSnackbar
import com.galvedex.satellite.model.FakeMessage
import com.galvedex.satellite.model.toConversationProperty
import com.galvedex.satellite.ui.compose.brandTextColor
import com.galvedex.satellite.ui.inbox.InboxSnackbarMessage
import kotlinx.coroutines.flow.flowOf
import resources.Drawables
import resources.R
import resources.Strings
import textstyle.toTextStyle

/**
 * Each nested object is initialized on first access, and its vals are set in declaration order.
 */
object ComposableSingletons {

    object ConversationDialogKt {
        /**
         * Each of these five lambdas has an empty body, so any of them passed as content emits no
         * UI.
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
     * Groups the image, card and surface lambdas used for the conversation property card.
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
         * Surface uses its default parameters here, and lambda2 is read when this val is
         * initialized, which is why it is declared first.
         */
        val lambda3: @Composable () -> Unit = {
            Surface(content = lambda2)
        }
    }

    /**
     * Groups the snackbar renderer, the no-op handlers and the sample conversation screen with its
     * surface wrapper.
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
                // The action button calls dismiss rather than performAction, so a showSnackbar
                // caller receives SnackbarResult.Dismissed even when the action is tapped.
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

        val noOpTextHandler: (String) -> Unit = {}

        val noOpUriHandler: (Uri) -> Unit = {}

        val noOpOtherTextHandler: (String) -> Unit = {}

        val noOpEventHandler: (ConversationEvent) -> Unit = {}

        val noOpHandler: () -> Unit = {}

        val noOpSnackbar: @Composable (SnackbarData) -> Unit = { snackbarData ->
        }
        /**
         * Builds the sample screen. tv is remembered and starts as the listing URL, and because
         * onTextChange ignores its input the field keeps that URL. flowOf emits a single
         * PagingData of nine items: four left/right pairs followed by leftIncompleteAttachment.
         * collectAsLazyPagingItems collects it during composition. The snackbar is requested up
         * front with a fixed message and sender, and every screen callback is an empty lambda.
         */
        val lambda2: @Composable () -> Unit = {
            val zpid = "https://www.homes.example/homedetails/12345678_zpid/"
            val tv = remember { mutableStateOf(zpid) }
            val context = LocalContext.current
            val uiState = ConversationUiState(
                message = tv.value,
                chatMessage = FakeMessage.leftMessage.chatMessage,
                bottomBarState = FakeMessage.getBottomBarState(context),
                showSnackbar = true,
                snackbarMessage = "This is a snackbar",
                sender = "SUCCESS",
                pagingDataFlow = flowOf(
                    PagingData.from(
                        listOf(
                            FakeMessage.leftMessage,
                            FakeMessage.rightMessage,
                            FakeMessage.leftMessage,
                            FakeMessage.rightMessage,
                            FakeMessage.leftMessage,
                            FakeMessage.rightMessage,
                            FakeMessage.leftMessage,
                            FakeMessage.rightMessage,
                            FakeMessage.leftIncompleteAttachment,
                        ),
                    ),
                ).collectAsLazyPagingItems(),
            )
            ConversationScreen(
                conversationUiState = uiState,
                onMessageClick = { messageInput -> },
                onTextChange = { chat -> },
                onAttachmentSelect = { context, uriList -> },
                onTextSubmit = { messageInput, chatMessage -> },
                onAction = { input -> },
                onNoop = { message -> },
                navigateToRoute = {},
                hideHighlightEducationCard = {},
            )
        }
        /**
         * The Surface takes ConversationScreenKt.lambda2 when this val is initialized, so that
         * lambda must already be set above it.
         */
        val lambda3: @Composable () -> Unit = {
            Surface(
                content = ConversationScreenKt.lambda2,
            )
        }
    }

    // Composable content shared by the message bottom bar and conversation screen previews.
    object MessageBottomBarKt {
        // Hint shown in the empty message field.
        val lambda1: @Composable () -> Unit = {
            Text(
                text = stringResource(id = R.string.hint_send_message),
                style = ConstellationTheme.typography.body.toTextStyle(),
            )
        }
        /**
         * Bottom bar built from FakeMessage's state. The send toast ignores the typed message, and
         * the help-text toast shows the tapped text itself.
         */
        val lambda2: @Composable () -> Unit = {
            val context = LocalContext.current
            MessageBottomBar(
                bottomBarState = FakeMessage.getBottomBarState(context),
                onSend = { message ->
                    Toast.makeText(context, "Send CTA clicked", Toast.LENGTH_SHORT).show()
                },
                onPlusClicked = { Toast.makeText(context, "Plus sign clicked", Toast.LENGTH_SHORT).show() },
                onHelpTextClicked = { text ->
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
                },
            )
        }
        /**
         * Surface around lambda2, which is read at initialization and so has to be declared
         * earlier in the object.
         */
        val lambda3: @Composable () -> Unit = {
            Surface(
                content = MessageBottomBarKt.lambda2,
            )
        }
        /**
         * Bottom bar with state written out in full: uploads allowed, no loading, no network error
         * and an empty image list. This shows the bar with no attachments.
         */
        val lambda4: @Composable () -> Unit = {
            val context = LocalContext.current
            MessageBottomBar(
                bottomBarState = BottomBarState(
                    uploadAllowed = true,
                    isLoading = false,
                    showNoInternetError = false,
                    imageUriList = SnapshotStateList<Uri>(),
                    headlinePercentage = 0.1f,
                ),
                onSend = { message ->
                    Toast.makeText(context, "Send CTA clicked", Toast.LENGTH_SHORT).show()
                },
                onPlusClicked = { Toast.makeText(context, "Plus sign clicked", Toast.LENGTH_SHORT).show() },
                onHelpTextClicked = { text ->
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
                },
            )
        }
        /**
         * Surface around lambda4, which is read at initialization and therefore declared above.
         */
        val lambda5: @Composable () -> Unit = {
            Surface(
                content = MessageBottomBarKt.lambda4,
            )
        }
    }

    // Composable lambdas shared as singletons by the message compose and top app bar screens.
    object MessageComposeExtKt {
        /**
         * Compose icon tinted with the theme's iconPrimary color. Its drawable and description
         * come from two different R classes.
         */
        val lambda1Internal: @Composable () -> Unit = {
            Icon(
                painter = painterResource(messaging.R.drawable.ic_message_compose),
                contentDescription = stringResource(common.R.string.message_compose_icon_description),
                tint = ConstellationTheme.colors.iconPrimary
            )
        }

        /**
         * Returns the stored instance, so every caller gets the same lambda object.
         */
        fun getLambda1(): @Composable () -> Unit = lambda1Internal
    }

    /**
     * Groups the overflow icon, the back icon, a sample top app bar and its Surface wrapper.
     */
    object MessageTopAppBarKt {
        /**
         * Overflow icon sized to the theme's icon size. Its tint comes from brandTextColor(),
         * which is called during composition.
         */
        val lambda1Internal: @Composable () -> Unit = {
            Icon(
                painter = painterResource(messaging.R.drawable.ic_overflow),
                contentDescription = stringResource(messaging.R.string.more_options),
                modifier = Modifier.size(
                    ConstellationTheme.sizes.iconSize
                ),
                tint = brandTextColor()
            )
        }

        /**
         * Returns the stored overflow-icon lambda and does not create a new one.
         */
        fun getLambda1(): @Composable () -> Unit = lambda1Internal

        /**
         * Back-navigation icon at the theme's icon size. No tint is passed, so Icon falls back to
         * its default tint.
         */
        val lambda2Internal: @Composable () -> Unit = {
            Icon(
                painter = painterResource(messaging.R.drawable.ic_navigation_back),
                contentDescription = stringResource(common.R.string.navigate_back),
                modifier = Modifier.size(
                    ConstellationTheme.sizes.iconSize
                )
            )
        }

        /**
         * Returns the stored back-icon lambda.
         */
        fun getLambda2(): @Composable () -> Unit = lambda2Internal

        /**
         * Top app bar with a fixed title. Each of the two click callbacks shows its own toast,
         * which tells the two icons apart.
         */
        val lambda3Internal: @Composable () -> Unit = {
            val context = LocalContext.current
            MessageTopAppBar(
                title = "Alex Sample",
                onNavigationBackIconClicked = {
                    Toast.makeText(context, "Navigation icon clicked", Toast.LENGTH_SHORT).show()
                },
                onOptionsClicked = {
                    Toast.makeText(context, "Overflow icon clicked", Toast.LENGTH_SHORT).show()
                }
            )
        }

        /**
         * Returns the stored top-app-bar lambda.
         */
        fun getLambda3(): @Composable () -> Unit = lambda3Internal

        /**
         * getLambda3 is called inside the composable body, so it runs at composition time and not
         * at object initialization. This wrapper therefore works whatever the declaration order.
         */
        val lambda4Internal: @Composable () -> Unit = {
            Surface(
                content = getLambda3()
            )
        }
    }
}
