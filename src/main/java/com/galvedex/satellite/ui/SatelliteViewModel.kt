/*
 * Backs the Satellite messaging screens by holding UI state as LiveData, Compose state and
 * StateFlows, and by running repository work in viewModelScope, mostly on Dispatchers.IO. A sent
 * message is built as a pending message and sent remotely. The delivered response is then saved
 * and a 30-second websocket loader starts, or the message is marked failed.
 * getRemoteLatestConversations is the shared refresh path for polling and websocket REFRESH
 * events; it publishes the result through remoteResult and ends the loader. The archive, inbox and
 * reported moves change local data only after the server reports success, then show the outcome
 * with optional undo data.
 */
package com.galvedex.satellite.ui

import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvedex.android.constellation.lib.compose.m3.snackbar.SnackbarType
import com.galvedex.satellite.data.getRemoteLatestConversations
import com.galvedex.satellite.data.logAddMessageFailure
import com.galvedex.satellite.data.SatelliteRepository
import com.galvedex.satellite.data.local.ConversationMessage
import com.galvedex.satellite.data.remote.SatelliteWebSocketEvents
import com.galvedex.satellite.data.remote.loggingExceptionHandler
import com.galvedex.satellite.model.Result
import com.galvedex.satellite.model.moshi.addMessage.AddMessageResponse
import com.galvedex.satellite.model.moshi.conversationCount.ConversationsCountResponse
import com.galvedex.satellite.util.HostAppManager
import com.galvedex.satellite.util.HostAppType
import com.galvedex.satellite.util.currentCallerLocation
import com.galvedex.satellite.util.logLong
import com.galvedex.satellite.util.logToRemote
import com.galvedex.satellite.util.readBoolFromPrefFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException
import java.sql.SQLException
import satellite.Satellite
import satellite.StringResources

/**
 * Open so it can be subclassed; every operation goes through the single SatelliteRepository passed
 * in, which is also exposed as repository.
 */
internal open class SatelliteViewModel(satelliteRepository: SatelliteRepository) : ViewModel() {
    val repository = satelliteRepository

    /**
     * Messages observed from the repository.
     */
    val conversations = satelliteRepository.observeMessages()

    /**
     * Holds null while a refresh is in flight, because getRemoteLatestConversations posts null
     * before fetching and the response afterwards, so observers see null and then the result.
     */
    private val _remoteResult = MutableLiveData<Result<*>?>(null)
    val remoteResult: LiveData<Result<*>?> = _remoteResult
    /**
     * Only the reference has a private setter; the MutableLiveData type still lets outside callers
     * post values. requestToApply posts the repository result here from a background thread.
     */
    var authenticatedState: MutableLiveData<Boolean?> = MutableLiveData()
        private set

    private val _conversationsCount = MutableLiveData<ConversationsCountResponse?>()
    val conversationsCount: LiveData<ConversationsCountResponse?> = _conversationsCount

    /**
     * Indicates whether the user is able to use Satellite: true for landlords and property managers.
     */
    private val _canUseSatellite = MutableLiveData<Boolean?>()
    /**
     * Stays null until getUserInfo finishes; any failed or throwing lookup posts false rather than
     * leaving it null.
     */
    val canUseSatellite: LiveData<Boolean?> = _canUseSatellite

    private val _conversationId = MutableLiveData<String?>()
    val conversationIdState: LiveData<String?> = _conversationId

    /**
     * URIs selected as message attachments.
     */
    val attachments: SnapshotStateList<Uri> = mutableStateListOf()

    val isAddingAttachment: MutableState<Boolean> = mutableStateOf(false)

    val isInputEnabled: MutableState<Boolean> = mutableStateOf(true)

    val attachmentNames: SnapshotStateList<String> = mutableStateListOf()

    /**
     * Starts at 0.0f; uploadProgress is a read-only view of this same flow, so writes must go
     * through uploadProgressFlow.
     */
    val uploadProgressFlow = MutableStateFlow(0.0f)
    val uploadProgress = uploadProgressFlow.asStateFlow()

    /**
     * Whether the user has visited "add attachment" before.
     */
    val hasVisitedAddAttachment = Satellite.app.readBoolFromPrefFlow(
        "visited-add-attachment-key"
    )

    // Snackbar messages
    val snackbarMessages = MutableStateFlow<Pair<String, SnackbarType>?>(null)
    /**
     * The same MutableStateFlow instance, exposed under the read-only type; writers use
     * snackbarMessages.
     */
    val snackbarMessagesState: StateFlow<Pair<String, SnackbarType>?> = snackbarMessages

    // Syndication URL for listings
    private val _syndicationUrlState = MutableStateFlow<String?>(null)
    /**
     * Keeps its last value, starting at null, when a lookup fails or returns success false; only a
     * successful lookup for a known host app emits.
     */
    val syndicationUrlState = _syndicationUrlState.asStateFlow()

    // True after a message is delivered, until conversations are refreshed or the timer runs out.
    private val _websocketLoading = MutableStateFlow(false)
    val websocketLoading = _websocketLoading.asStateFlow()
    /**
     * Kept so a later delivery can restart the loader and a refresh can end it early.
     */
    private var websocketTimerJob: Job? = null
    /**
     * Non-null only while the polling loop started by startPolling is active; stopPolling cancels
     * it and resets it to null.
     */
    private var pollingJob: Job? = null

    companion object

    /**
     * Shows the websocket loader for up to 30 seconds, restarting a running timer.
     */
    private fun startWebsocketLoadingTimer() {
        // Cancelling only while loading restarts the window; with deliveries at 0 s and 20 s, the
        // first timer is cancelled and the loader stays on until 50 s instead of switching off at
        // 30 s.
        if (_websocketLoading.value) {
            websocketTimerJob?.cancel()
        }
        // Set before the timer launches so the loader shows at once; StateFlow.value can be
        // written from the IO thread that calls this.
        _websocketLoading.value = true

        // The timer belongs to viewModelScope, so clearing the ViewModel cancels it along with any
        // pending reset.
        websocketTimerJob = viewModelScope.launch(Dispatchers.IO + loggingExceptionHandler { }) {
            delay(30_000)
            _websocketLoading.value = false
        }
    }

    /**
     * Sends the message remotely and loads the conversation's first page.
     *
     * On success the delivered message is saved, otherwise the message is marked as failed.
     */
    fun sendMessage(input: String, metadata: ConversationMessage) {
        // Built once, outside the coroutine, so the same object is sent, then either saved as
        // delivered or marked failed.
        val newMessage = buildPendingMessage(input, metadata)

        // Anything thrown by addMessage or the later steps lands here, so the pending message is
        // logged and marked failed.
        viewModelScope.launch(Dispatchers.IO + loggingExceptionHandler {
            repository.logAddMessageFailure(it)
            updateFailedSendingMessage(newMessage)
        }) {
            // A non-Success Result goes to the else branch below; a thrown exception goes to the
            // handler above. Either way the message ends up marked failed.
            val result = repository.addMessage(newMessage)
            // Launched as a separate child of viewModelScope and not awaited, so the first page is
            // fetched whatever addMessage returned. Its errors reach only the empty handler and do
            // not mark the message failed.
            viewModelScope.launch(Dispatchers.IO + loggingExceptionHandler { }) {
                repository.getFirstPageForConversation(metadata.conversationId)
            }

            // If result.data is not an AddMessageResponse, the cast throws and the outer handler
            // marks the message failed.
            when (result) {
                is Result.Success -> saveDeliveredMessage(newMessage, result.data as AddMessageResponse)
                else -> {
                    updateFailedSendingMessage(newMessage)
                }
            }
        }
    }

    /**
     * Deletes provided message from the database.
     */
    fun deleteDatabaseMessage(message: ConversationMessage?) {
        // A null message is ignored without logging.
        message ?: return
        // Starts on the scope's default dispatcher and switches to IO only for the database
        // delete.
        viewModelScope.launch(loggingExceptionHandler { }) {
            withContext(
                Dispatchers.IO
            ) {
                repository.deleteMessage(message)
            }
        }
    }

    /**
     * Marks the message as failed and saves it.
     */
    fun updateFailedSendingMessage(message: ConversationMessage) {
        viewModelScope.launch(Dispatchers.IO + loggingExceptionHandler { }) {
            // Mutates the caller's object in place before saving it, so any other holder of this
            // instance also sees the Failed status.
            message.status = "Failed"
            repository.updateLocalMessage(message)
        }
    }

    /**
     * Archives the conversation remotely, clears it locally on success and shows the result.
     */
    fun moveConversationToArchive(conversationId: String, undoFolderMoveData: UndoFolderMoveData?) {
        // The four caught exception types are logged and show nothing. Any other exception reaches
        // the empty loggingExceptionHandler.
        viewModelScope.launch(Dispatchers.IO + loggingExceptionHandler { }) {
            try {
                logLong(currentCallerLocation(), "archive remote conversation")
                val response = repository.archiveConversation(conversationId)
                // A null response counts as a failure, the same as success false.
                val isSuccessful = response?.success == true

                if (isSuccessful) {
                    // Local messages are cleared only after the server confirms; on failure the
                    // local copy is left untouched.
                    repository.clearConversationMessages(conversationId)
                } else {
                    logToRemote(
                        currentCallerLocation(),
                        "Remote archive failed: ${response?.response.toString()}"
                    )
                }

                // Nothing is shown when documentStore is null. Undo data is passed only on
                // success, so a failed move offers no undo.
                Satellite.documentStore?.show(
                    Satellite.app.getString(StringResources.conversationArchived),
                    isSuccessful,
                    if (isSuccessful) undoFolderMoveData?.toConversationMove(conversationId) else null,
                )
            } catch (e: IOException) {
                logToRemote(currentCallerLocation(), "Network error: ${e.message}")
            } catch (e: HttpException) {
                logToRemote(currentCallerLocation(), "Http error: ${e.message}")
            } catch (e: SQLException) {
                logToRemote(currentCallerLocation(), "Database error: ${e.message}")
            } catch (e: IllegalStateException) {
                logToRemote(currentCallerLocation(), "Unexpected error: ${e.message}")
            }
        }
    }

    /**
     * Moves the conversation to the inbox remotely, updates it locally on success and shows the result.
     */
    fun moveConversationToInbox(conversationId: String, undoFolderMoveData: UndoFolderMoveData?) {
        viewModelScope.launch(Dispatchers.IO + loggingExceptionHandler { }) {
            try {
                logLong(currentCallerLocation(), "inbox remote conversation")
                val response = repository.moveConversationToInbox(conversationId)
                val isSuccessful = response?.success == true

                if (isSuccessful) {
                    // Same flow as the archive move, but a confirmed move hides the conversation
                    // locally instead of clearing its messages.
                    repository.hideConversation(conversationId)
                } else {
                    logToRemote(
                        currentCallerLocation(),
                        "Remote inbox failed: ${response?.response.toString()}"
                    )
                }

                Satellite.documentStore?.show(
                    Satellite.app.getString(StringResources.conversationMovedToInbox),
                    isSuccessful,
                    if (isSuccessful) undoFolderMoveData?.toConversationMove(conversationId) else null,
                )
            } catch (e: IOException) {
                logToRemote(currentCallerLocation(), "Network error: ${e.message}")
            } catch (e: HttpException) {
                logToRemote(currentCallerLocation(), "Http error: ${e.message}")
            } catch (e: SQLException) {
                logToRemote(currentCallerLocation(), "Database error: ${e.message}")
            } catch (e: IllegalStateException) {
                logToRemote(currentCallerLocation(), "Unexpected error: ${e.message}")
            }
        }
    }

    /**
     * Reports the conversation as spam remotely, removes it locally on success and shows the result.
     */
    fun moveConversationToReported(conversationId: String, undoFolderMoveData: UndoFolderMoveData?) {
        viewModelScope.launch(Dispatchers.IO + loggingExceptionHandler { }) {
            try {
                logLong(currentCallerLocation(), "reported remote conversation")
                val response = repository.markAsReported(conversationId)
                val isSuccessful = response?.success == true

                if (isSuccessful) {
                    // A confirmed report removes the conversation locally; a failed one leaves it
                    // and logs the server response.
                    repository.removeConversation(conversationId)
                } else {
                    logToRemote(
                        currentCallerLocation(),
                        "Remote spam failed: ${response?.response.toString()}"
                    )
                }

                Satellite.documentStore?.show(
                    Satellite.app.getString(StringResources.conversationReported),
                    isSuccessful,
                    if (isSuccessful) undoFolderMoveData?.toConversationMove(conversationId) else null,
                )
            } catch (e: IOException) {
                logToRemote(currentCallerLocation(), "Network error: ${e.message}")
            } catch (e: HttpException) {
                logToRemote(currentCallerLocation(), "Http error: ${e.message}")
            } catch (e: SQLException) {
                logToRemote(currentCallerLocation(), "Database error: ${e.message}")
            } catch (e: IllegalStateException) {
                logToRemote(currentCallerLocation(), "Unexpected error: ${e.message}")
            }
        }
    }

    /**
     * Fetches the listing's syndication URL for the current host app.
     */
    fun getSyndicationUrl(listingAlias: String) {
        viewModelScope.launch(Dispatchers.IO + loggingExceptionHandler { }) {
            try {
                val result = repository.getSyndicationUrls(listingAlias)
                if (result?.success == true) {
                    // Picks the URL field that matches HostAppManager.hostApp; a null URL in the
                    // response still emits null.
                    when (HostAppManager.hostApp) {
                        HostAppType.GALDAVO -> _syndicationUrlState.emit(result.response?.galdavoUrl)
                        HostAppType.ZILLOW -> _syndicationUrlState.emit(result.response?.zillowUrl)
                    }
                }
            } catch (e: IOException) {
                logToRemote(currentCallerLocation(), "Network error: ${e.message}")
            } catch (e: HttpException) {
                logToRemote(currentCallerLocation(), "Http error: ${e.message}")
            } catch (e: IllegalStateException) {
                logToRemote(currentCallerLocation(), "Unexpected error: ${e.message}")
            }
        }
    }

    /**
     * Sends a request to apply for the listing if the user is authenticated.
     */
    fun requestToApply(renterName: String, listingAlias: String, renterPhoneNumber: String? = null) {
        viewModelScope.launch(Dispatchers.IO + loggingExceptionHandler { }) {
            // A null loggedInCheck counts as not authenticated, so the request is skipped and only
            // a log line is written.
            val authenticated = Satellite.loggedInCheck?.invoke()
            if (authenticated == true) {
                val theResult = repository.requestToApply(renterName, listingAlias, renterPhoneNumber)
                // postValue is used because this runs on an IO thread; the observer receives it
                // later on the main thread.
                authenticatedState.postValue(theResult)
            } else {
                logToRemote(currentCallerLocation(), "error in authenticating the user")
            }
        }
    }

    /**
     * Starts the websocket loader and saves the message delivered by the server.
     */
    fun saveDeliveredMessage(sendingMessage: ConversationMessage, addMessageResponse: AddMessageResponse) {
        viewModelScope.launch(Dispatchers.IO + loggingExceptionHandler { }) {
            // The loader starts before the save, so it is already visible while the delivered
            // message is being written.
            startWebsocketLoadingTimer()
            repository.saveAddMessageResponse(sendingMessage, addMessageResponse)
        }
    }

    /**
     * Subscribes to the conversation's web socket and refreshes the conversations on refresh events.
     */
    fun subscribeWebSocketConversation(conversationId: String?) {
        viewModelScope.launch(Dispatchers.IO + loggingExceptionHandler { }) {
            // A null conversationId makes requireNotNull throw. The handler then swallows it, so
            // there is no subscription and no event collection.
            repository.subscribeToConversationSocket(requireNotNull(conversationId))

            /**
             * Collect the events
             */
            repository.getWebSocketEvents().collectLatest { event ->
                when (event) {
                    SatelliteWebSocketEvents.REFRESH -> getRemoteLatestConversations()
                    else -> {}
                }
            }
        }
    }

    /**
     * Subscribes to the inbox web socket and refreshes the conversations on refresh events.
     */
    fun subscribeWebSocketInbox() {
        viewModelScope.launch(Dispatchers.IO + loggingExceptionHandler { }) {
            // Mirrors the conversation subscription; REFRESH triggers the same conversation
            // refresh, and other events are ignored.
            repository.subscribeToInboxSocket()
            repository.getWebSocketEvents().collectLatest { event ->
                when (event) {
                    SatelliteWebSocketEvents.REFRESH -> getRemoteLatestConversations()
                    else -> {}
                }
            }
        }
    }

    /**
     * Unsubscribe to web socket for conversation screen
     */
    fun unsubscribeWebSocketConversation() {
        viewModelScope.launch(Dispatchers.IO + loggingExceptionHandler { }) {
            // Goes through the repository only; it does not cancel the coroutine collecting
            // websocket events.
            repository.unsubscribeFromConversationSocket()
        }
    }

    /**
     * Unsubscribe to web socket for inbox
     */
    fun unsubscribeWebSocketInbox() {
        viewModelScope.launch(Dispatchers.IO + loggingExceptionHandler { }) {
            repository.unsubscribeFromInboxSocket()
        }
    }

    /**
     * Checks whether the user is a landlord or property manager.
     */
    fun getUserInfo() {
        viewModelScope.launch(Dispatchers.IO + loggingExceptionHandler { }) {
            try {
                val userInfoResult = repository.getUserInfo()
                if (userInfoResult?.success == true) {
                    val userInfoResponse = userInfoResult.response
                    // True when either profile flag is true; a null response or missing profiles
                    // gives false.
                    val isCanUseSatellite = userInfoResponse?.profiles?.isLandlord == true || userInfoResponse?.profiles?.isPropertyManager == true
                    _canUseSatellite.postValue(isCanUseSatellite)
                } else {
                    logToRemote(currentCallerLocation(), "error getting user info")
                    _canUseSatellite.postValue(false)
                }
            } catch (e: Exception) {
                logToRemote(currentCallerLocation(), "Exception ${e.message}")
                _canUseSatellite.postValue(false)
            }
        }
    }

    /**
     * Checks whether the host app package is installed.
     */
    fun isHostAppInstalled(): Boolean {
        // Runs synchronously on the caller's thread. A missing package is logged and returns
        // false; other exceptions propagate to the caller.
        return try {
            Satellite.app.packageManager.getPackageInfo(Satellite.app.getString(StringResources.hostAppPackageName), 1)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            logToRemote(currentCallerLocation(), "PackageManager.NameNotFoundException ${e.message}")
            false
        }
    }

    /**
     * Fetches the latest conversations now and then every 30 seconds until [stopPolling].
     */
    fun startPolling() {
        // Cancelling any earlier loop first keeps a single polling loop even when startPolling is
        // called twice.
        pollingJob?.cancel()
        // Fetches at 0 s, 30 s, 60 s and so on. Each iteration only launches a fetch, so a slow
        // fetch does not push back the next one. The loop ends only through stopPolling or when
        // the scope is cleared.
        pollingJob = viewModelScope.launch {
            while (true) {
                getRemoteLatestConversations()
                delay(30_000)
            }
        }
    }

    /**
     * Ends the polling loop; a fetch already launched keeps running, because it is a separate
     * child of viewModelScope.
     */
    fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    /**
     * Fetches the latest conversations and stops the websocket loader.
     */
    fun getRemoteLatestConversations() {
        // Posting null first signals observers that a refresh has started, before the response
        // arrives.
        _remoteResult.postValue(null)
        viewModelScope.launch(Dispatchers.IO + loggingExceptionHandler { }) {
            // The explicit receiver is required because this member has the same name; without it
            // the call would resolve to this method and recurse instead of fetching.
            val response = repository.getRemoteLatestConversations()
            // Whatever the repository returns, including a failure Result, is posted as is.
            _remoteResult.postValue(response)
            // Cancelling the timer and clearing the flag ends the loader as soon as any refresh
            // completes, even before the 30-second timeout and even when the fetch failed.
            websocketTimerJob?.cancel()
            _websocketLoading.value = false
        }
    }
}
