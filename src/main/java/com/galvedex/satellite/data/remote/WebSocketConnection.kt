/*
 * Wraps one OkHttp WebSocket, turning its listener events into a suspending connect and three
 * plain callbacks. connect resumes with true once the socket opens, or throws the first failure.
 * Events after that point reach only the callbacks. State is shared between caller threads and
 * OkHttp's listener thread. A close started by the peer is reported through onFailure, while a
 * local close() clears the reference first, so onClosed stays silent.
 */
package com.galvedex.satellite.data.remote

import com.galvedex.satellite.util.forceLog
import com.galvedex.satellite.util.logTag
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class WebSocketConnection(
    private val okHttpClient: OkHttpClient,
    private val request: Request,
    private val onOpen: () -> Unit,
    private val onMessage: (String) -> Unit,
    private val onFailure: (Throwable) -> Unit,
) {
    /**
     * Both fields are volatile because OkHttp's listener thread writes them while callers read
     * them.
     */
    @Volatile private var webSocket: WebSocket? = null
    @Volatile private var isConnected: Boolean = false

    fun isConnected(): Boolean = isConnected

    /**
     * Returns false when no socket is held. Otherwise it returns OkHttp's own result, which is
     * false when the socket is closing or its outgoing buffer is full.
     */
    fun sendMessage(message: String): Boolean {
        val sent = webSocket?.send(message) ?: return false
        forceLog(logTag(), "WebSocket Message sent: $sent - $message")
        return sent
    }

    /**
     * The socket reference is stored at once, before the open event arrives, so sendMessage and
     * close can reach a socket that is still connecting.
     */
    suspend fun connect(): Boolean = suspendCancellableCoroutine { continuation ->
        webSocket = okHttpClient.newWebSocket(
            request,
            object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    isConnected = true
                    this@WebSocketConnection.onOpen()
                    forceLog(logTag(), "WebSocket connection opened")
                    // The isActive check lets the continuation resume only once. A failure after
                    // opening therefore reaches only the onFailure callback and never rethrows.
                    if (continuation.isActive) continuation.resume(true)
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    this@WebSocketConnection.onMessage(text)
                }

                // The close is answered so that onClosed below follows a close by the peer.
                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    webSocket.close(1000, null)
                }

                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                    // A socket closed locally through close() has already been cleared.
                    val closedByPeer = this@WebSocketConnection.webSocket === webSocket
                    isConnected = false
                    this@WebSocketConnection.webSocket = null
                    forceLog(logTag(), "WebSocket closed: $code $reason")
                    if (closedByPeer) {
                        this@WebSocketConnection.onFailure(
                            IllegalStateException("WebSocket closed: $code $reason"),
                        )
                    }
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    isConnected = false
                    this@WebSocketConnection.webSocket = null
                    this@WebSocketConnection.onFailure(t)
                    // A failure before opening makes connect throw t, after the onFailure callback
                    // has already run.
                    if (continuation.isActive) continuation.resumeWithException(t)
                }
            },
        )
    }

    /**
     * OkHttp rejects invalid close codes with IllegalArgumentException, which is routed to
     * onFailure. The finally block clears state in every case, so onClosed later finds no matching
     * socket and does not report a peer close.
     */
    fun close(code: Int = 1000, reason: String? = null) {
        try {
            webSocket?.close(code, reason)
        } catch (e: IllegalArgumentException) {
            onFailure(e)
        } finally {
            isConnected = false
            webSocket = null
        }
    }
}
