/*
 * Shows the messaging inbox: InboxScreen reads conversations, request results, flags and queued
 * messages from the activity's view model into an InboxScreenState, and turns each InboxAction
 * coming back from the UI into a callback, a Satellite config or listener call, or a view-model
 * request. InboxScreenContent draws the scaffold, filters the list by the selected folder and
 * shows every snackbar through one SnackbarHostState. Results of folder moves reach the UI through
 * Satellite.documentStore, which each composed inbox replaces with its own controller. A move that
 * finishes while no inbox is composed waits in pendingMove until the next one installs itself;
 * both fields are guarded by synchronized(Satellite). Polling and the inbox web socket are started
 * on lifecycle start and stopped on stop, each only when its flag is on.
 */
package com.galvedex.satellite.ui.inbox

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galvedex.android.constellation.lib.compose.m3.snackbar.SnackbarType
import com.galvedex.satellite.data.local.ConversationMessage
import com.galvedex.satellite.model.Result
import com.galvedex.satellite.model.notHandledError
import com.galvedex.satellite.ui.clearSnackbar
import com.galvedex.satellite.ui.compose.brandProgressColor
import com.galvedex.satellite.ui.conversation.MessageTopAppBar
import com.galvedex.satellite.ui.conversation.TopAppBarConfig
import com.galvedex.satellite.ui.conversation.navigateToNotificationSettings
import com.galvedex.satellite.ui.conversation.isInboxPollingEnabled
import com.galvedex.satellite.ui.conversation.isMessagingWebSocketsEnabled
import com.galvedex.satellite.ui.conversation.isMessagingWebSocketsFlagFlow
import com.galvedex.satellite.ui.conversation.pollingEnabledFlow
import com.galvedex.satellite.ui.conversation.activitySatelliteViewModel

import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import snackbar.UndoSnackbarController

import progressindicator.IndeterminateProgressIndicator

import androidx.compose.ui.res.stringResource

import satellite.R as SatelliteR
import satellite.Satellite

import ui.snackbar.StyledSnackbar

import app.theme4.ConstellationThemeValues

/**
 * Nothing but the lifecycle handler is composed until the conversations flow emits its first
 * non-null list. isInRenterHub both routes conversation clicks and hides the header when it is
 * null.
 */
@Composable
fun InboxScreen(
    modifier: Modifier = Modifier,
    isInRenterHub: Boolean?,
    headerConfig: TopAppBarConfig = TopAppBarConfig(),
    onNavigationIconClick: () -> Unit = {},
    callback: InboxListener
) {
    val context = LocalContext.current
    val viewModel = activitySatelliteViewModel(context)
    // The initial value of null is what holds back InboxScreenContent until a first list arrives,
    // even an empty one.
    val conversations by viewModel.conversations.collectAsStateWithLifecycle(initialValue = null)
    val remoteResult by viewModel.remoteResult.observeAsState()
    // Keyless remember, so the host-app check runs once each time InboxScreen enters composition
    // rather than on every recomposition.
    val hasZrm = remember { viewModel.isHostAppInstalled() }
    val isLandlord by viewModel.canUseSatellite.observeAsState()
    // The pair carries the snackbar text first and its SnackbarType second; either may be null.
    val snackBarMessage by viewModel.snackbarMessagesState.collectAsStateWithLifecycle()
    // Both start from the flag's current value: the lifecycle start below comes before the flows emit.
    val isPollingEnabled by pollingEnabledFlow().collectAsStateWithLifecycle(
        initialValue = isInboxPollingEnabled()
    )
    val enableMessagingWebSocket by isMessagingWebSocketsFlagFlow().collectAsStateWithLifecycle(
        initialValue = isMessagingWebSocketsEnabled()
    )

    // Keyed on Unit, so both requests run once per entry into composition and are not repeated on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.getRemoteLatestConversations()
        viewModel.getUserInfo()
    }

    conversations?.let { list ->
        InboxScreenContent(
            modifier = modifier,
            state = InboxScreenState(
                list,
                remoteResult,
                hasZrm,
                isLandlord,
                isInRenterHub,
                snackBarMessage?.first,
                snackBarMessage?.second
            ),
            headerConfig = headerConfig,
            onNavigationIconClick = onNavigationIconClick,
            onAction = { action ->
                when (action) {
                    is InboxAction.ConversationClicked -> {
                        Satellite.globalEventListener?.onConversationClicked(action.conversationId)
                        // isInRenterHub is nullable, so only an explicit true opens the page
                        // through the Satellite config; false and null both go to
                        // callback.onNavigate.
                        if (isInRenterHub == true) {
                            Satellite.satelliteConfig?.openConversationPage(action.conversationId)
                        } else {
                            callback.onNavigate(action.conversationId)
                        }
                    }
                    InboxAction.NavigationIconClicked -> navigateToNotificationSettings(context)
                    InboxAction.EmptyCtaClicked -> callback.onEmptyCtaClick()
                    // The refreshing flag is set inside the content through onRefresh and cleared
                    // there when the next non-null remoteResult arrives.
                    InboxAction.PullToRefresh -> {
                        callback.onPullToRefresh()
                        viewModel.getRemoteLatestConversations()
                    }
                    // Sent by the content only after a view-model snackbar has finished showing,
                    // so the same message is not shown again.
                    InboxAction.ClearSnackBarMessage -> viewModel.clearSnackbar()
                    is InboxAction.UnarchiveConversationClicked ->
                        viewModel.moveConversationToInbox(action.conversationId, null)
                    is InboxAction.ArchiveConversationClicked ->
                        viewModel.moveConversationToArchive(action.conversationId, null)
                    is InboxAction.ReportedConversationClicked ->
                        viewModel.moveConversationToReported(action.conversationId, null)
                }
            }
        )
    }

    OnLifecycleEventHandler(
        onStart = {
            callback.onStartLifecycleEvent()
            Satellite.globalEventListener?.onInboxStarted()
            if (isPollingEnabled) {
                viewModel.startPolling()
            }
            if (enableMessagingWebSocket) viewModel.subscribeWebSocketInbox()
        },
        onResume = {
            // Reload only once the previous request has completed
            if (remoteResult == Result.Finished) {
                viewModel.getRemoteLatestConversations()
            }
        },
        onStop = {
            if (isPollingEnabled) {
                viewModel.stopPolling()
            }
            if (enableMessagingWebSocket) viewModel.unsubscribeWebSocketInbox()
        }
    )
}

/** A folder move that ended while no inbox was composed, with what it shows. */
private var pendingMove: Triple<String, Boolean, InboxSnackbarAction?>? = null

/** Installs the inbox's controller in Satellite.documentStore and shows a move left pending. */
private fun installDocumentStore(store: UndoSnackbarController) = synchronized(Satellite) {
    // The store swap and the read-and-clear of pendingMove share one lock with handOverMove, so a
    // move stashed just before the swap is picked up here, and one arriving after it finds the new
    // store. The show call itself runs after the lock is released.
    Satellite.documentStore = store
    // also returns the stored triple and then clears the field; when nothing is pending the block
    // yields null and no snackbar is shown.
    pendingMove?.also { pendingMove = null }
}?.let { (message, isSuccess, actionType) -> store.show(message, isSuccess, actionType) }

/** Hands a move that a left inbox's controller got to the inbox installed since, or keeps it for the next one. */
private fun handOverMove(from: UndoSnackbarController, message: String, isSuccess: Boolean, actionType: InboxSnackbarAction?) {
    // If the installed store is still the leaving controller, the move is kept for the next
    // install, replacing any move already pending, so only the latest one survives. Otherwise it
    // is shown on the newer controller, outside the lock.
    val current = synchronized(Satellite) {
        Satellite.documentStore.takeIf { it !== from } ?: run { pendingMove = Triple(message, isSuccess, actionType); null }
    }
    current?.show(message, isSuccess, actionType)
}

/**
 * Draws from the state and callbacks it is given, apart from folder selection, refresh flag and
 * snackbar queue, which it keeps itself.
 */
@Suppress("LongMethod", "ComposableParamOrder", "ComposeModifierMissing")
@Composable
fun InboxScreenContent(
    modifier: Modifier = Modifier,
    state: InboxScreenState,
    headerConfig: TopAppBarConfig = TopAppBarConfig(),
    onNavigationIconClick: () -> Unit = {},
    onAction: (InboxAction) -> Unit
) {
    // rememberSaveable keeps the chosen folder across configuration changes; a fresh screen starts
    // on INBOX.
    var folderModeState = rememberSaveable { mutableStateOf(FolderMode.INBOX) }
    val folderMode = folderModeState.value

    // Keyed on both the list and the folder, so a new list or a folder switch builds a fresh
    // filtered list.
    val conversations by remember(state.conversations, folderMode) {
        derivedStateOf { filterByFolderMode(state.conversations, folderMode) }
    }

    // Shared by move results, network errors, view-model messages and the ZRM notice; showSnackbar
    // suspends until a snackbar is dismissed, so calls that overlap wait their turn.
    val snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    var context = LocalContext.current
    // Set to true by onRefresh and set back to false by every non-null remoteResult handled below.
    var isRefreshing by remember { mutableStateOf(false) }

    // Shows the result of moving a conversation, with an undo action when one is given
    val documentStore = object : UndoSnackbarController {
        // The object is rebuilt on each recomposition and installed by the SideEffect below, so
        // the store always points at the most recent one. scope is this composition's scope and
        // stops being active once InboxScreenContent leaves.
        override fun onConversationMoved(message: String, isSuccess: Boolean, actionType: InboxSnackbarAction?) {
            // A move that ends after this inbox has left (its conversation screen closing) goes to
            // the inbox composed next.
            if (!scope.isActive) return handOverMove(this, message, isSuccess, actionType)
            // Each move gets its own coroutine, so the caller does not wait while the snackbar is
            // shown.
            scope.launch {
                // An undo label is set only when there is an action for it to run;
                // renderSnackbarHost uses this label as the button text.
                val undoActionLabel = if (actionType != null) {
                    context.getString(SatelliteR.string.constellation_action_undo)
                } else {
                    null
                }

                val snackbarType = if (isSuccess) {
                    SnackbarType.SUCCESS
                } else {
                    SnackbarType.CRITICAL
                }

                snackbarHostState.showSnackbar(
                    InboxSnackbarVisuals(
                        snackbarType = snackbarType,
                        actionType = actionType,
                        message = message,
                        actionLabel = undoActionLabel,
                        duration = SnackbarDuration.Short
                    )
                )
            }
        }
    }
    // Runs after every committed composition, re-installing the newest controller and showing any
    // move left pending while no inbox was composed.
    SideEffect { installDocumentStore(documentStore) }

    // Restarts whenever remoteResult changes. The snackbar coroutine is launched in the
    // composition scope, so a later change restarting this effect does not cancel a snackbar
    // already showing.
    LaunchedEffect(state.remoteResult) {
        scope.launch {
            when (state.remoteResult) {
                is Result.NetworkError -> {
                    isRefreshing = false
                    snackbarHostState.showSnackbar(
                        InboxSnackbarVisuals(
                            snackbarType = SnackbarType.WARNING,
                            message = context.getString(
                                SatelliteR.string.common_no_internet_subtitle
                            ),
                            actionLabel = null,
                            duration = SnackbarDuration.Short
                        )
                    )
                }
                is Result.ApiError -> {
                    isRefreshing = false
                    // API errors stop the refresh in every case but show a snackbar only when
                    // notHandledError is true for the status code.
                    if ((state.remoteResult as Result.ApiError).statusCode.notHandledError()) {
                        snackbarHostState.showSnackbar(
                            InboxSnackbarVisuals(
                                snackbarType = SnackbarType.WARNING,
                                message = context.getString(
                                    SatelliteR.string.common_something_went_wrong
                                ),
                                actionLabel = null,
                                duration = SnackbarDuration.Short
                            )
                        )
                    }
                }
                is Result.Success<*> -> {
                    isRefreshing = false
                }
                Result.Finished -> {
                    isRefreshing = false
                }

                // null means no result has arrived yet; the header shows its progress bar in that
                // case.
                null -> {}
            }
        }
    }

    // The message is cleared only after showSnackbar returns, that is once the snackbar is gone,
    // which in turn changes the keys. Null or blank text neither shows anything nor clears.
    LaunchedEffect(state.snackBarText, state.snackBarType) {
        if (!state.snackBarText.isNullOrBlank()) {
            snackbarHostState.showSnackbar(
                InboxSnackbarVisuals(
                    snackbarType = state.snackBarType ?: SnackbarType.INFO,
                    message = state.snackBarText,
                    actionLabel = null,
                    duration = SnackbarDuration.Short
                )
            )
            onAction(InboxAction.ClearSnackBarMessage)
        }
    }

    // Conversations are passed as a lambda, so the derived list is read inside
    // renderScaffoldContent.
    Scaffold(
        modifier = modifier,
        topBar = { renderHeader(state, headerConfig, onNavigationIconClick, onAction) },
        snackbarHost = { renderSnackbarHost(state = snackbarHostState, onAction = onAction) }
    ) { paddingValues ->
        renderScaffoldContent(
            paddingValues = paddingValues,
            conversations = { conversations },
            folderMode = folderModeState,
            isRefreshing = isRefreshing,
            onRefresh = { isRefreshing = true },
            uiState = state,
            onAction = onAction,
            snackbarHostState = snackbarHostState
        )
    }
}

/**
 * The whole header, progress bar included, is omitted when isInRenterHub is null. The bar shows
 * only while remoteResult is still null.
 */
@Composable
private fun renderHeader(
    uiState: InboxScreenState,
    headerConfig: TopAppBarConfig,
    onNavigationIconClick: () -> Unit,
    onAction: (InboxAction) -> Unit
) {
    Column {
        if (uiState.isInRenterHub != null) {
            MessageTopAppBar(
                title = stringResource(SatelliteR.string.common_messages_title),
                config = headerConfig,
                onNavigationIconClick = onNavigationIconClick,
                onSettingsClick = {
                    onAction(InboxAction.NavigationIconClicked)
                }
            )
            if (uiState.remoteResult == null) {
                IndeterminateProgressIndicator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(ConstellationThemeValues.sizeT3.progressIndicator.linearStrokeWidth),
                    color = brandProgressColor()
                )
            }
        }
    }
}

/**
 * Only InboxSnackbarVisuals are drawn; any other visuals give an empty host slot. The action
 * button turns the snackbar's action type into the matching folder-move InboxAction and then
 * dismisses the snackbar.
 */
@Composable
private fun renderSnackbarHost(
    state: SnackbarHostState,
    onAction: (InboxAction) -> Unit
) {
    SnackbarHost(
        hostState = state,
        modifier = Modifier.padding(ConstellationThemeValues.spacing.tighter)
    ) { data ->
        (data.visuals as? InboxSnackbarVisuals)?.let { visuals ->
            StyledSnackbar(
                snackbarType = visuals.snackbarType,
                message = visuals.message,
                actionText = data.visuals.actionLabel,
                actionIconContentDescription = data.visuals.actionLabel,
                onActionClick = {
                    visuals.actionType?.also { actionType ->
                        when (actionType) {
                            is InboxSnackbarAction.UnarchiveAction ->
                                onAction(InboxAction.UnarchiveConversationClicked(actionType.messageId))
                            is InboxSnackbarAction.ArchiveAction ->
                                onAction(InboxAction.ArchiveConversationClicked(actionType.messageId))
                            is InboxSnackbarAction.ReportedAction ->
                                onAction(InboxAction.ReportedConversationClicked(actionType.messageId))
                        }
                    }
                    data.dismiss()
                }
            )
        }
    }
}

/**
 * Only the top scaffold padding is applied. The ZRM notice and the folder FAB check the unfiltered
 * list, so both stay visible when the selected folder is empty but others are not.
 */
@Composable
private fun renderScaffoldContent(
    paddingValues: PaddingValues,
    conversations: () -> List<ConversationMessage>,
    folderMode: MutableState<FolderMode>,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    uiState: InboxScreenState,
    onAction: (InboxAction) -> Unit,
    snackbarHostState: SnackbarHostState
) {
    Box(
        modifier = Modifier
            .padding(top = paddingValues.calculateTopPadding()),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            if (uiState.conversations.isNotEmpty()) {
                InboxZrmNotice(
                    snackbarHostState = snackbarHostState,
                    hasComeFromOutreach = uiState.isLandlord,
                    zrmFeatureAndUsageTracking = uiState.hasZrm,
                    latestTccVersion = uiState.remoteResult
                )
            }
            // The list receives the filtered conversations, while its loading and error display
            // follows the same remoteResult.
            InboxListContent(
                filtered = conversations(),
                result = uiState.remoteResult,
                onAction = onAction,
                isRefreshing = isRefreshing,
                onRefresh = onRefresh
            )
        }
        if (uiState.conversations.isNotEmpty()) {
            // Writing the new folder into the shared state changes the key of the filtered list in
            // InboxScreenContent, which recomputes it.
            InboxFab(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(bottom = ConstellationThemeValues.spacing.looser)
                    .padding(horizontal = ConstellationThemeValues.spacing.tight),
                folderMode = folderMode.value,
                onFolderUpdated = { newFolderMode ->
                    folderMode.value = newFolderMode
                }
            )
        }
    }
}
