/*
 * Builds the conversation screen in Compose. ConversationScreen reads flows and a message pager
 * from SatelliteViewModel, then either shows an error screen or passes a ConversationScreenState
 * and callbacks to ConversationScreenContent. The first paged message also serves as the
 * conversation's metadata. It supplies the title, the listing alias used to fetch the syndication
 * URL, and the context for sends and deletes. ConversationScreenContent holds only UI state
 * (sheets, dialogs, snackbar host) and reports user actions through the callbacks, which
 * onItemAction and the view-model extensions turn into deletes, downloads and sends. Lifecycle
 * events register the download receiver and, when the websocket flag is on, subscribe to and
 * unsubscribe from the conversation.
 */
package com.galvedex.satellite.ui.conversation

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.galvedex.satellite.ui.compose.ConversationHeading
import com.galvedex.satellite.ui.compose.StartCenterContent
import com.galvedex.satellite.ui.inbox.InboxSnackbarVisuals
import com.galvedex.satellite.ui.inbox.getFolderMode
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galvedex.satellite.util.writeBoolToPref
import kotlinx.coroutines.launch
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.galvedex.android.constellation.lib.compose.m3.snackbar.SnackbarType
import satellite.Satellite
import satellite.StringResources
import com.galvedex.satellite.data.local.ConversationMessage
import com.galvedex.satellite.model.moshi.addMessage.NestedAttachment
import com.galvedex.satellite.ui.SatelliteViewModel
import com.galvedex.satellite.ui.broadcast.DownloadBroadcastReceiver
import com.galvedex.satellite.ui.compose.ConversationErrorScreen
import com.galvedex.satellite.ui.deleteAttachment
import com.galvedex.satellite.ui.downloadAttachments
import com.galvedex.satellite.ui.downloadFile
import com.galvedex.satellite.ui.clearPendingAttachments
import com.galvedex.satellite.ui.clearPendingMessages
import com.galvedex.satellite.ui.clearSnackbar
import com.galvedex.satellite.ui.createMessagePager
import com.galvedex.satellite.ui.markConversationRead
import com.galvedex.satellite.ui.sendMessage
import com.galvedex.satellite.ui.showSnackbar
import com.galvedex.satellite.ui.inbox.OnLifecycleEventHandler
import com.galvedex.satellite.util.currentCallerLocation
import com.galvedex.satellite.util.logToRemote

/**
 * Entry point for the conversation screen.
 * Sets up the lifecycle observers, message pager, and provides state/callbacks to
 * [ConversationScreenContent].
 */
@Composable
internal fun ConversationScreen(
    modifier: Modifier = Modifier,
    conversationId: String?,
) {
    val context = LocalContext.current
    // Obtained from the context rather than created here; every read and action below goes through
    // this one instance.
    val viewModel = activitySatelliteViewModel(context)
    // The lifecycle handler at the end registers this receiver on create and unregisters it on
    // destroy, using the same context.
    val broadcastReceiver = DownloadBroadcastReceiver()

    // Starts from the flag's current value: the lifecycle start below comes before the flow emits.
    val enableMessagingWebSocket by isMessagingWebSocketsFlagFlow().collectAsStateWithLifecycle(
        initialValue = isMessagingWebSocketsEnabled()
    )

    // With no id there is nothing to page or mark read, so the user gets a warning snackbar, the
    // case is logged remotely and no content is composed; the lifecycle handler below still runs.
    if (conversationId == null) {
        viewModel.showSnackbar(
            stringResource(StringResources.ERROR_MESSAGE),
            SnackbarType.WARNING
        )
        logToRemote(
            tag = currentCallerLocation(),
            message = "conversationId is null"
        )
    } else {
        // Keyed on Unit, so the conversation is marked read once when this branch enters
        // composition, not on every recomposition.
        LaunchedEffect(Unit) {
            viewModel.markConversationRead(conversationId)
        }

        val uploadProgress by viewModel.uploadProgress.collectAsStateWithLifecycle()
        val snackbarMessages by viewModel.snackbarMessagesState.collectAsStateWithLifecycle()
        val syndicationUrlState by viewModel.syndicationUrlState.collectAsStateWithLifecycle()

        // remember has no key, so the pager built for the first conversationId is kept across
        // recompositions and paging is not restarted.
        val messagePager =
            remember { viewModel.createMessagePager(conversationId) }
        // Until the flow emits, this reads false, which routes the plus button to the
        // add-attachment screen.
        val hasVisitedAddAttachmentState by viewModel.hasVisitedAddAttachment.collectAsStateWithLifecycle(
            initialValue = false
        )
        val messageItems = messagePager.flow.collectAsLazyPagingItems()
        // Only already loaded items are in the snapshot, so this is null while the first page
        // loads; the title, alias and isUserOrOtherMessage then start empty. Index 0 is the item
        // the reversed list draws at the bottom.
        val firstMessage =
            messageItems
                .itemSnapshotList
                .firstOrNull()
                ?.message
        // Only the refresh state is checked. An append failure leaves errorMessage null and the
        // content visible.
        val loadState = messageItems.loadState.refresh
        val errorThrowable = (loadState as? LoadState.Error)?.error
        val errorMessage = errorThrowable?.message

        val listingAlias = firstMessage?.listingAlias
        // Keyed on the alias, so the syndication URL is fetched once the first message arrives and
        // again only if the alias changes; while it is null nothing is requested.
        LaunchedEffect(listingAlias) {
            firstMessage?.listingAlias?.let { alias -> viewModel.getSyndicationUrl(alias) }
        }

        // A refresh error whose message is null or empty falls through to the normal content.
        if ((errorMessage)?.isNotEmpty() == true) {
            ConversationErrorScreen(error = errorMessage)
        } else {
            // Here onRetryLoad clears the shown snackbar, onRefresh clears pending attachments and
            // onRequestPermission calls handleBackPress. ConversationScreenContent only sees these
            // callbacks.
            ConversationScreenContent(
                modifier = modifier.systemBarsPadding(),
                state =
                    ConversationScreenState(
                        syndicationUrl = syndicationUrlState,
                        userMetadata = firstMessage,
                        snackbarMessage = snackbarMessages?.first,
                        snackbarType = snackbarMessages?.second,
                        bottomBarState =
                            MessageBottomBarState(
                                inputEnabled = viewModel.isInputEnabled.value,
                                loading = viewModel.isAddingAttachment.value,
                                attachments = viewModel.attachments,
                                uploadProgress = uploadProgress,
                            ),
                        messageItems = messageItems,
                        hasVisitedAddAttachment = hasVisitedAddAttachmentState,
                        websocketLoading = viewModel.websocketLoading.collectAsStateWithLifecycle().value,
                        isUserOrOtherMessage = firstMessage?.messageDate != null
                    ),
                onMenuAction = { action ->
                    handleMenuAction(context, firstMessage, conversationId, syndicationUrlState, viewModel, action)
                },
                onSubmit = { message: String ->
                    viewModel.sendMessage(firstMessage, message)
                    firstMessage?.listingAlias?.let { listingAlias ->
                        Satellite.globalEventListener?.msgSuccess(listingAlias, conversationId)
                    }
                },
                onAttachmentPick = { uri: Uri -> viewModel.attachments.add(uri) },
                onCriticalSnackbar = { message: String ->
                    viewModel.showSnackbar(message, SnackbarType.CRITICAL)
                },
                onItemAction = { action -> onItemAction(viewModel, conversationId, firstMessage, action) },
                onRetryLoad = {
                    viewModel.clearSnackbar()
                },
                onRefresh = {
                    viewModel.clearPendingAttachments()
                },
                onRequestPermission = {
                    handleBackPress(context)
                },
            )
        }
    }

    // Registered whether or not conversationId is null. On start, the event listener is told the
    // conversation was viewed and, with the flag on, the websocket subscribes. On stop, pending
    // messages are cleared before the unsubscribe.
    OnLifecycleEventHandler(
        onCreate = { event -> broadcastReceiver.register(context) },
        onStart = { event ->
            Satellite.globalEventListener?.conversationViewed(conversationId)
            if (enableMessagingWebSocket) {
                viewModel.subscribeWebSocketConversation(conversationId)
            }
        },
        onStop = { event ->
            viewModel.clearPendingMessages()
            if (enableMessagingWebSocket) viewModel.unsubscribeWebSocketConversation()
        },
        onDestroy = { event -> broadcastReceiver.unregister(context) },
    )
}

/**
 * Maps a message-row event to a view-model call or a download; firstMessage only supplies the
 * listing alias for attachment deletes.
 */
private fun onItemAction(
    viewModel: SatelliteViewModel,
    conversationId: String,
    firstMessage: ConversationMessage?,
    itemAction: ConversationMessageEvent,
) {
    when (itemAction) {
        is ConversationMessageEvent.OnDelete -> {
            // The event's attachment is rebuilt as a NestedAttachment carrying just its message id
            // and zDocId, the two fields passed to the delete call here.
            viewModel.deleteAttachment(
                conversationId = conversationId,
                listingAlias = firstMessage?.listingAlias,
                attachmentToBeDeleted =
                    NestedAttachment(
                        messageId = itemAction.attachment.messageId,
                        zDocId = itemAction.attachment.zDocId
                    )
            )
        }

        is ConversationMessageEvent.OnImageDownload -> {
            // Images are saved from their preview URL, while the file case below uses the download
            // URL.
            downloadFile(
                itemAction.previewUrl,
                itemAction.fileName
            )
        }

        is ConversationMessageEvent.OnFileDownload -> {
            downloadFile(
                itemAction.downloadUrl,
                itemAction.fileName
            )
        }

        is ConversationMessageEvent.OnImagesDownload -> {
            // Several attachments are handed over in one call rather than as one download each.
            downloadAttachments(itemAction.attachments)
        }

        is ConversationMessageEvent.DeleteClicked -> viewModel.deleteDatabaseMessage(itemAction.message)
        is ConversationMessageEvent.TryAgainClicked -> {
            // Drop the failed message, then send its text again
            viewModel.deleteDatabaseMessage(itemAction.message)
            // The failed message itself is the metadata for the resend; a null message text sends
            // an empty string.
            viewModel.sendMessage(
                metadata = itemAction.message,
                input = itemAction.message?.message.orEmpty()
            )
        }
    }
}

/**
 * Lays out the conversation: the top bar with its action menu, the paged messages (newest at the
 * bottom, the start-of-conversation text and the listing heading above the oldest) with the typing
 * dots, the bottom bar with its attachment chooser, the dialogs and the snackbar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ConversationScreenContent(
    modifier: Modifier = Modifier,
    state: ConversationScreenState,
    onMenuAction: (ConversationActionEvent) -> Unit,
    onSubmit: (String) -> Unit,
    onAttachmentPick: (Uri) -> Unit,
    onCriticalSnackbar: (String) -> Unit,
    onItemAction: (ConversationMessageEvent) -> Unit,
    onRetryLoad: () -> Unit,
    onRefresh: () -> Unit,
    onRequestPermission: () -> Unit,
) {
    val metadata = state.userMetadata
    val messages = state.messageItems
    // Kept across recompositions so a snackbar that is showing is not dropped when the state
    // changes.
    val snackbarHostState = remember { SnackbarHostState() }
    var showActionMenu by remember { mutableStateOf(false) }
    // rememberSaveable keeps the chooser open across configuration changes; the action-menu and
    // add-attachment flags use plain remember and reset.
    var showSourceChooser by rememberSaveable { mutableStateOf(false) }
    var showAddAttachment by remember { mutableStateOf(false) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Each flag starts null. The code below sets draftDialogShown, emptyUrlDialogShown or
    // reportedDialogShown to true to open a dialog, and ConversationDialog reads them.
    val dialogState = remember {
        ConversationDialogState(mutableStateOf(null), mutableStateOf(null), mutableStateOf(null))
    }
    // Leaving with attachments still selected asks first whether to discard them.
    val hasDraft = state.bottomBarState.attachments.isNotEmpty()
    // Used by the top bar's navigation icon: with a draft it opens the discard dialog, otherwise
    // onRequestPermission runs directly.
    val onBack = { if (hasDraft) dialogState.draftDialogShown.value = true else onRequestPermission() }
    // Intercepts system back only while a draft exists; without one, the default back handling
    // applies.
    BackHandler(enabled = hasDraft) { dialogState.draftDialogShown.value = true }

    // Each message is shown once, then cleared in the view model.
    LaunchedEffect(state.snackbarMessage, state.snackbarType) {
        val message = state.snackbarMessage
        if (!message.isNullOrBlank()) {
            // showSnackbar suspends until the snackbar is dismissed or times out, so onRetryLoad
            // clears the message only afterwards. A null type is shown as INFO.
            snackbarHostState.showSnackbar(
                InboxSnackbarVisuals(
                    snackbarType = state.snackbarType ?: SnackbarType.INFO,
                    message = message,
                    actionLabel = null,
                    duration = SnackbarDuration.Short,
                )
            )
            onRetryLoad()
        }
    }

    Scaffold(
        modifier = modifier,
        topBar = {
            Column {
                // The title falls back from landlord name to address to an empty string while no
                // message is loaded.
                ConversationTopAppBar(
                    title = metadata?.landlordName ?: metadata?.address.orEmpty(),
                    photoUrl = metadata?.photoUrl.orEmpty(),
                    onNavigationIconClick = onBack,
                    onActionClick = { showActionMenu = true },
                )
            }
        },
        bottomBar = {
            ConversationBottomBar(
                barState = state.bottomBarState,
                onSend = onSubmit,
                // The first tap ever shows the add-attachment screen; leaving it records the visit and opens the chooser.
                onPlus = { if (state.hasVisitedAddAttachment) showSourceChooser = true else showAddAttachment = true },
                onError = onCriticalSnackbar,
            )
        },
        snackbarHost = {
            SnackbarHost(snackbarHostState, snackbar = ConversationScreenContentSingletons.snackbarContent)
        },
    ) { padding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding), reverseLayout = true) {
            // With reverseLayout the first item is drawn at the bottom, so the loading row sits
            // below the newest message.
            if (state.websocketLoading) {
                item(content = ConversationScreenContentSingletons.loadingItem)
            }
            // Index 0 is the newest message. Indexing messages[index] can trigger loading the next
            // page, while peek for the neighbour does not. The oldest loaded item gets a null
            // timestamp.
            items(count = messages.itemCount) { index ->
                messages[index]?.let { item ->
                    // The older neighbour's date decides whether a day divider goes with this one.
                    ConversationItem(
                        message = item.message,
                        attachments = item.attachments,
                        timestamp = if (index + 1 < messages.itemCount) messages.peek(index + 1)?.message?.messageDate else null,
                        onConversationItemAction = onItemAction,
                    )
                }
            }
            // The start-of-conversation text appears only after the oldest page has loaded and the
            // first message has a date.
            if (state.isUserOrOtherMessage && messages.loadState.append.endOfPaginationReached) {
                item { StartCenterContent(disclaimer = metadata?.eliseAIDisclaimer) }
            }
            // The listing's heading opens the conversation: it scrolls away as messages come.
            metadata?.let {
                // Emitted after the start text, so in the reversed list it sits above everything
                // else. When the URL is empty, onEmptyUrl opens the empty-URL dialog.
                item {
                    ConversationHeading(
                        metadata = it,
                        url = state.syndicationUrl,
                        onAction = onMenuAction,
                        onEmptyUrl = { dialogState.emptyUrlDialogShown.value = true },
                    )
                }
            }
        }
    }

    if (showActionMenu) {
        // Dismissing the sheet only hides it; choosing an action hides it and forwards the action.
        ModalBottomSheet(onDismissRequest = { showActionMenu = false }) {
            ConversationActionMenu(
                conversation = metadata,
                onAction = { action ->
                    showActionMenu = false
                    // Reporting asks for confirmation in a dialog first.
                    if (action is ConversationActionEvent.MoveToReportedClicked) {
                        // The action is still forwarded right after this, so onMenuAction receives
                        // both the click and, on confirmation, ReportedPositiveButtonClicked.
                        dialogState.reportedDialogShown.value = true
                    }
                    onMenuAction(action)
                },
            )
        }
    }

    if (showAddAttachment) {
        // Turning off the platform default width lets the dialog's content set its own width.
        Dialog(onDismissRequest = { showAddAttachment = false }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            // Any action from this screen counts as a visit. The preference write is launched in
            // the composable's scope, while the chooser opens at once without waiting for it.
            AddAttachmentScreen(onAction = {
                showAddAttachment = false
                scope.launch { context.writeBoolToPref("visited-add-attachment-key", true) }
                showSourceChooser = true
            })
        }
    }

    if (showSourceChooser) {
        ModalBottomSheet(onDismissRequest = { showSourceChooser = false }) {
            // The sheet closes before the Uri is passed on, so each pick adds one entry to the
            // view model's attachments.
            AttachmentSourceChooser(onUri = { uri ->
                showSourceChooser = false
                onAttachmentPick(uri)
            })
        }
    }

    // Always composed; dialogState decides which dialog, if any, is visible. Confirming a report
    // sends ReportedPositiveButtonClicked with the folder mode that getFolderMode computes from
    // the possibly null metadata.
    ConversationDialog(
        state = dialogState,
        message = metadata,
        clearSelectedAttachments = onRefresh,
        onBackRequested = onRequestPermission,
        markAsReportedConfirmed = {
            onMenuAction(ConversationActionEvent.ReportedPositiveButtonClicked(metadata.getFolderMode()))
        },
    )
}
