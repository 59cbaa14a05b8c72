/*
 * Keeps one shared WebSocket to the satellite service and one active subscription over it, either
 * the inbox or a conversation. switchSubscription connects, gets a user token by sending an id
 * request and awaiting the JSON reply, and then swaps subscriptions. Each incoming message either
 * delivers that token or becomes a REFRESH event on eventFlow. A ref-count of visible screens
 * drives a delayed idle disconnect. Disconnect and connection failure both clear the token, the
 * pending request and the subscription.
 */
package com.galvedex.satellite.data.remote

import com.galvedex.satellite.util.WebSocketSubscriptions
import com.galvedex.satellite.util.currentCallerLocation
import com.galvedex.satellite.util.logLong
import com.galvedex.satellite.util.logToRemote
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class SatelliteWebSocketManager(private val okHttpClient: OkHttpClient, hostUrl: String ) {

    /**
     * Replaced on each reconnect and cleared by disconnect or failure; onFailure compares against
     * it by identity.
     */
    @Volatile
    private var webSocket: WebSocketConnection? = null

    // Cached after handshake
    @Volatile
    private var userToken: String? = null

    private val wsUrl: String = buildWebSocketUrl(hostUrl)
    /**
     * Shared by concurrent token waiters. It is completed by a token message, failed by a
     * connection failure and cancelled by disconnect.
     */
    @Volatile
    private var pendingToken: CompletableDeferred<String>? = null
    /**
     * SupervisorJob keeps the scope usable for later disconnect jobs after one fails.
     */
    private val scope = CoroutineScope(SupervisorJob())
    private val connectMutex = Mutex()

    private var disconnectJob: Job? = null

    /** Ref-count of visible screens. */
    @Volatile private var visibleRefCount = 0

    /** Current active subscription. */
    @Volatile private var subscription: Route? = null

    /**
     * Cancelling the pending idle disconnect lets renewed activity within the grace period keep
     * the socket open.
     */
    private fun cancelDisconnectJob() {
        disconnectJob?.cancel()
        disconnectJob = null
    }


    val eventFlow: SharedFlow<SatelliteWebSocketEvents>
        get() = events

    /**
     * Reuses the current socket if it reports connected. Otherwise it stores a new connection as
     * current and returns connect(), or false if that reference was cleared meanwhile.
     */
    suspend fun ensureConnected(): Boolean {
        cancelDisconnectJob()
        connectMutex.withLock {
        val existing = webSocket
        if (existing?.isConnected() == true) return true
        val request = Request.Builder().url(wsUrl).build()
        // lateinit lets the onFailure lambda refer to the connection it belongs to.
        lateinit var connection: WebSocketConnection
        connection = WebSocketConnection(
            okHttpClient = okHttpClient,
            request = request,
            onOpen = { logLong(currentCallerLocation(), "WebSocket connected -> $wsUrl") },
            onMessage = ::handleIncomingMessage,
            onFailure = { error ->
                synchronized(this@SatelliteWebSocketManager) {
                    // The identity check ignores late failures from a replaced socket, so they
                    // cannot wipe the newer connection's state.
                    if (webSocket === connection) handleConnectionFailure(error)
                }
            }
        )
        webSocket = connection
        return webSocket?.connect() ?: false
        }
    }

    suspend fun ensureConnectedAndAwaitToken(): String {
        cancelDisconnectJob()
        ensureConnected()
        userToken?.let { return it }

        // An unfinished pending request is reused, so concurrent callers share one id command.
        // await throws if that request fails or is cancelled.
        val deferred = synchronized(this) {
            (pendingToken?.takeIf { !it.isCompleted && !it.isCancelled }
                ?: CompletableDeferred<String>().also {
                    pendingToken = it
                    logLong(currentCallerLocation(),"WebSocket Sending ID command to request token")
                    webSocket?.sendMessage("id|")
                })
        }

        return deferred.await()
    }

    fun setVisible(visible: Boolean) {
        if (visible) {
            val refs = synchronized(this) {
                visibleRefCount++
                visibleRefCount
            }
            logLong(currentCallerLocation(),"WebSocket setVisible(true) → refs=$refs")
            cancelDisconnectJob()
        } else {
            // The count never drops below zero. With two screens visible (2), one hiding gives 1
            // and nothing is scheduled; the second gives 0 and schedules a disconnect. An extra
            // hide at 0 stays 0 and schedules again.
            val refs = synchronized(this) {
                if (visibleRefCount > 0) {
                    visibleRefCount--
                    visibleRefCount
                } else {
                    0
                }
            }
            logLong(currentCallerLocation(),"WebSocket setVisible(false) → refs=$refs")
            if (refs == 0) {
                scheduleDisconnectIfIdle()
            }
        }
    }

    suspend fun switchSubscription(newType: Route?) {
        cancelDisconnectJob()

        // An explicit unsubscribe is ignored while screens are still visible.
        if (newType == null && synchronized(this) { visibleRefCount } > 0) return

        // Disconnect and failure reset this to null, so after a reconnect the new route is
        // subscribed afresh without an unsubscribe.
        val old = subscription
        if (old == newType) return // no-op

        // The token is fetched before either command, so a failure here leaves subscription
        // unchanged.
        val token = ensureConnectedAndAwaitToken()
        if (old != null) {
            unsubscribe(old, token)
        }
        if (newType != null) {
            subscribe(newType, token)
        }
        subscription = newType
    }

    private fun scheduleDisconnectIfIdle(delayMs: Long = 3_000) {
        cancelDisconnectJob()
        // Any exception in the job still ends in disconnect through the logging handler, and
        // cancelling the job interrupts the delay.
        disconnectJob = scope.launch(loggingExceptionHandler { disconnect() }) {
            logLong(currentCallerLocation(), "WebSocket Scheduling disconnect in ${delayMs}ms (refs=$visibleRefCount, sub=$subscription)")
            delay(delayMs)
            // Checked again under the lock because a screen may have become visible during the
            // wait.
            val shouldDisconnect = synchronized(this@SatelliteWebSocketManager) {
                visibleRefCount == 0
            }
            if (shouldDisconnect) {
                logLong(currentCallerLocation(),"WebSocket Disconnecting now (idle).")
                disconnect()
            } else {
                logLong(currentCallerLocation(), "WebSocket Abort disconnect: refs=$visibleRefCount (still visible).")
            }
        }
    }

    /**
     * Sends the route's command if a socket exists, and emits the matching SUBSCRIBED event
     * whether or not it was sent.
     */
    private fun subscribe(to: Route, token: String) {
        when (to) {
            Route.InboxRoute -> {
                val command = WebSocketSubscriptions.subscribeInbox(token)
                webSocket?.sendMessage(command)
                mutableEvents.tryEmit(SatelliteWebSocketEvents.SUBSCRIBED_TO_INBOX)
            }
            is Route.ConversationRoute -> {
                val command = WebSocketSubscriptions.subscribeConversation(token, to.conversationId)
                webSocket?.sendMessage(command)
                mutableEvents.tryEmit(SatelliteWebSocketEvents.SUBSCRIBED_TO_CONVERSATION)
            }

        }
    }

    private fun unsubscribe(from: Route, token: String) {
        when (from) {
            Route.InboxRoute -> {
                val command = WebSocketSubscriptions.unsubscribeInbox(token)
                webSocket?.sendMessage(command)
                mutableEvents.tryEmit(SatelliteWebSocketEvents.UNSUBSCRIBED_FROM_INBOX)
            }
            is Route.ConversationRoute -> {
                val command = WebSocketSubscriptions.unsubscribeConversation(token, from.conversationId)
                webSocket?.sendMessage(command)
                mutableEvents.tryEmit(SatelliteWebSocketEvents.UNSUBSCRIBED_FROM_CONVERSATION)
            }
        }
        logLong(currentCallerLocation(),"WebSocket Unsubscribed from $from")
    }

    /**
     * tryEmit never suspends. Without collectors, events are dropped; with slow collectors, up to
     * 64 are buffered and any beyond that are dropped.
     */
    private val mutableEvents = MutableSharedFlow<SatelliteWebSocketEvents>(
        extraBufferCapacity = 64
    )

    private val events: SharedFlow<SatelliteWebSocketEvents> = mutableEvents

    /**
     * Cancelling pendingToken makes waiters in ensureConnectedAndAwaitToken throw, and clearing
     * subscription makes the next switchSubscription subscribe again.
     */
    private fun disconnect() {
        pendingToken?.cancel()
        pendingToken = null
        userToken = null
        subscription = null
        webSocket?.close()
        webSocket = null
        logLong(currentCallerLocation(),"WebSocket disconnected")
    }


    /**
     * Runs under the manager lock from onFailure. It fails waiters with the error, or with a
     * generic RuntimeException when the error is null.
     */
    private fun handleConnectionFailure(error: Throwable?) {
        logToRemote(currentCallerLocation(),"WebSocket connection failed: ${error?.message}")
        pendingToken?.let {
            if (!it.isCompleted && !it.isCancelled) {
                it.completeExceptionally(error ?: RuntimeException("WS failure"))
            }
        }
        pendingToken = null
        userToken = null
        webSocket = null
        subscription = null
    }

    private fun handleIncomingMessage(message: String) {
        logLong(currentCallerLocation(),"WebSocket Received message: $message")
        // Messages that are not JSON objects are ignored.
        val parsed = runCatching { JSONObject(message) }.getOrNull() ?: return

        when {
            parsed.has("userToken") -> {
                val token = parsed.optString("userToken").takeIf { it.isNotEmpty() } ?: return
                // Stores the token and completes the pending request under the same lock that
                // ensureConnectedAndAwaitToken uses to create it.
                synchronized(this) {
                    userToken = token
                    pendingToken?.let {
                        if (!it.isCompleted && !it.isCancelled) {
                            it.complete(token)
                        }
                    }
                    pendingToken = null
                }
            }

            parsed.has("event") -> {
                // Uses the nested object under event, or the whole message when event is not an
                // object, such as a string.
                val eventPayload = parsed.optJSONObject("event") ?: parsed
                handleEvent(eventPayload)
            }

            else -> {
                logLong(currentCallerLocation(),"WebSocket Unhandled message")
            }
        }
    }

    private fun handleEvent(event: JSONObject) {
        logLong(currentCallerLocation(),"WebSocket Handling event: $event")

        // All events are currently emitted as REFRESH
        mutableEvents.tryEmit(SatelliteWebSocketEvents.REFRESH)
    }

    private fun buildWebSocketUrl(hostUrl: String): String {
        val trimmed = hostUrl.trimEnd('/')

        val wsBase = when {
            trimmed.startsWith("https://", ignoreCase = true) -> "wss://${trimmed.removePrefix("https://")}"
            trimmed.startsWith("http://", ignoreCase = true) -> "ws://${trimmed.removePrefix("http://")}"
            else -> trimmed
        }

        return "$wsBase/rental/satellite/ws/services"
    }

    companion object
}
