package com.galvedex.satellite.ui.conversation

import android.net.Uri
import android.widget.Toast
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.t0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import app.theme4.ConstellationTheme
import com.galvedex.satellite.model.FakeMessage
import kotlinx.coroutines.flow.flowOf
import resources.R
import textstyle.toTextStyle

// Composable content shared by the message bottom bar and conversation screen previews.
internal object ComposableSingletons {

    /**
     * Lambdas for the message bottom bar: the hint, plus bars on FakeMessage state and on empty
     * state.
     */
    object MessageBottomBarKt {
        // Hint shown in the empty message field.
        val lambda1: @Composable () -> Unit = {
            Text(
                text = stringResource(id = R.string.hint_send_message),
                style = ConstellationTheme.typography.body.toTextStyle(),
            )
        }
        /**
         * Fills the bar with FakeMessage state. Send ignores the typed message and only shows a
         * toast.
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
         * Surface supplies the theme's background and content colour that the bar has no way to
         * set itself.
         */
        val lambda3: @Composable () -> Unit = {
            Surface(
                content = MessageBottomBarKt.lambda2,
            )
        }
        /**
         * Upload allowed, not loading, no error, no images, and a headline percentage of 0.1f.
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
         * Same Surface wrapping as lambda3, around the empty-state bar.
         */
        val lambda5: @Composable () -> Unit = {
            Surface(
                content = MessageBottomBarKt.lambda4,
            )
        }
    }

    /**
     * Lambdas for the conversation screen, built on FakeMessage data.
     */
    object ConversationScreenKt {
        /**
         * Snackbar content that ignores its data and draws nothing.
         */
        val lambda1: @Composable (t0_2) -> Unit = { snackbarData ->
        }
        /**
         * The field starts with a fixed listing URL; tv is never written here, so the text stays
         * the same across recompositions. flowOf emits a single PagingData of nine items,
         * alternating left and right and ending with an incomplete attachment, so no further pages
         * ever load. Every callback is a no-op, so interacting never changes the state.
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
         * Surface supplies the themed background and content colour behind the conversation
         * screen.
         */
        val lambda3: @Composable () -> Unit = {
            Surface(
                content = ConversationScreenKt.lambda2,
            )
        }
    }
}
