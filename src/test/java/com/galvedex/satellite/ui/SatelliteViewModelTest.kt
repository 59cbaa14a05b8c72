/*
 * Runs the view model against a real HTTP server on a free loopback port, so requests pass through
 * the real client, repository and database. The server strips the API prefix, logs each request as
 * path plus query, and answers from a reply table looked up by path plus start parameter, then by
 * path alone, else 404. The lazily built view model initializes the Satellite singletons against
 * that port. Tests fill replies, start the work and wait with LocalApi.waitFor for its background
 * result. A hand-made WebSocket server covers live subscriptions.
 */
package com.galvedex.satellite.ui

import android.app.Application
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.paging.LoadType
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.galdavo.mobile.LocalApi
import com.galvedex.satellite.data.ConversationRemoteMediator
import com.galvedex.satellite.data.SatelliteRepository
import com.galvedex.satellite.data.local.Attachment
import com.galvedex.satellite.data.local.Message
import com.galvedex.satellite.data.local.MessageWithAttachments
import com.galvedex.satellite.model.Result
import com.galvedex.satellite.ui.inbox.FolderMode
import com.galvedex.satellite.ui.inbox.InboxSnackbarAction
import com.galvedex.satellite.data.remote.SatelliteWebSocketManager
import com.galvedex.satellite.util.EventTracker
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import satellite.Satellite
import snackbar.UndoSnackbarController
import java.net.InetSocketAddress
import java.util.Collections

/** The view model's jobs against a local messaging server: sync, paging, folder move with undo, mark read, send, download. */
@OptIn(androidx.paging.ExperimentalPagingApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SatelliteViewModelTest {
    /**
     * Synchronized because the server thread appends while the test thread reads. Each entry is
     * the path without the prefix, a question mark and the decoded query, which reads "null" when
     * the request has none.
     */
    private val requests = Collections.synchronizedList(mutableListOf<String>())
    /**
     * Canned status and JSON per key, set by a test before its requests and read on the server
     * thread.
     */
    private val replies = mutableMapOf<String, Pair<Int, String>>()
    /**
     * Port 0 takes any free port and backlog 0 the default; the server starts as the test instance
     * is built and stop() ends it after each test.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val path = exchange.requestURI.path.removePrefix("/renter-hub-api/api")
            requests += "$path?${exchange.requestURI.query}"
            // Pulls out a parameter such as "start=20" so paged calls can get a reply per page;
            // null when the query has no start.
            val start = Regex("start=\\d+").find(exchange.requestURI.query ?: "")?.value
            // For a call without start the first key becomes "path?null", which no test sets, so
            // the path alone answers it; unknown paths get 404 with an empty object.
            val (code, json) = replies["$path?$start"] ?: replies[path] ?: (404 to "{}")
            val bytes = json.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // A fixed body length is sent; in this server a length of 0 would switch to chunked
            // output.
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private val app: Application = RuntimeEnvironment.getApplication()
    private val events = Collections.synchronizedList(mutableListOf<String>())
    /**
     * Keeps only event names so a test can compare the exact sequence; errors are dropped.
     */
    private val telemetry = object : EventTracker {
        override fun trackEvent(event: String, properties: Map<String, Any?>) { events += event }
        override fun reportError(throwable: Throwable) {}
    }
    /**
     * Lazy, so Satellite.initialize only runs in tests that touch this view model. It points the
     * shared API and database at this test's server port.
     */
    private val viewModel: SatelliteViewModel by lazy {
        Satellite.initialize(app, OkHttpClient(), "http://127.0.0.1:${server.address.port}")
        SatelliteViewModel(SatelliteRepository(Satellite.messageAPI, Satellite.satelliteDatabase, telemetry, Satellite.satelliteWebSocket))
    }

    @After
    fun stop() = server.stop(0)

    /**
     * A minimal local message in conversation c1, used as a seeded row or as the conversation a
     * reply goes to.
     */
    private fun message(id: String) = Message(messageId = id, conversationId = "c1", listingAlias = "a", messageDate = 1)

    /**
     * A 200 getLatestConversations reply with one conversation; hasNextPage decides whether the
     * sync asks for another page.
     */
    private fun latestPage(conversationId: String, hasNextPage: Boolean) = 200 to """{"success":true,"httpStatus":200,
        "response":{"hasNextPage":$hasNextPage,"conversations":[${conversation(conversationId)}]}}"""

    /**
     * One unread conversation with a single message whose id is "m-" plus the conversation id, for
     * example "m-c1", so stored rows can be told apart.
     */
    private fun conversation(conversationId: String) = """{"conversationId":"$conversationId","listingAlias":"a",
        "address":"1 Main St","isApplicationEnabledByLandlord":false,"lastReadTimestampMs":null,"isActive":true,
        "referenceEmail":null,"hasUnreadMessage":true,"status":{"isArchived":false,"isSpam":false},"isMultifamily":false,
        "acceptsReplies":true,"isConversationBlockedByZillow":false,"mostRecentMessageTimestampMs":5,
        "conversation":[{"messageId":"m-$conversationId","conversationId":"$conversationId","senderName":"Pat",
        "senderEmail":null,"isMessageOwner":false,"message":"Hi","messageDateMs":5,"messageType":"text","attachments":[]}]}"""

    @Test
    fun conversationPagingEndsOnAShortPageAndAppendsBeforeTheLastMessage() = runBlocking {
        // A page of one message; the refresh below must report the end of pagination for it.
        replies["/v1/users/listingConversation/getAllForConversation"] = 200 to
            """{"success":true,"httpStatus":200,"response":{"pageConversationCount":1,"conversations":[${conversation("c1")}]}}"""
        val mediator = ConversationRemoteMediator("c1", viewModel.repository)

        // A refresh with no loaded pages must ask with start=0 and no beforeMessageId.
        val refresh = mediator.load(LoadType.REFRESH, PagingState(emptyList(), null, PagingConfig(20), 0))
        // Reads back the row the refresh stored, to serve as the last loaded item of the append.
        val stored = Satellite.satelliteDatabase.messageDao.observeMessages().first().single()
        val loaded = PagingSource.LoadResult.Page<Int, MessageWithAttachments>(listOf(MessageWithAttachments(stored, emptyList())), null, null)
        // An append whose last item is m-c1 must ask for messages before that id instead of by
        // start offset.
        mediator.load(LoadType.APPEND, PagingState(listOf(loaded), null, PagingConfig(20), 0))

        // The cast fails the test if the refresh returned an error instead of Success.
        assertTrue((refresh as RemoteMediator.MediatorResult.Success).endOfPaginationReached)
        assertEquals("m-c1", stored.messageId)
        assertTrue(requests[0].contains("start=0") && !requests[0].contains("beforeMessageId"))
        assertTrue(requests[1].contains("beforeMessageId=m-c1") && !requests[1].contains("start="))
    }

    @Test
    fun inboxSyncStoresEveryPageOfLatestConversations() = runBlocking {
        replies["/v1/users/listingConversation/getLatestConversations?start=0"] = latestPage("c1", hasNextPage = true)
        replies["/v1/users/listingConversation/getLatestConversations?start=20"] = latestPage("c2", hasNextPage = false)

        // The sync runs in the background; remoteResult stays null until it ends, which is what
        // the wait watches.
        viewModel.getRemoteLatestConversations()
        LocalApi.waitFor { viewModel.remoteResult.value != null }

        assertEquals(Result.Finished, viewModel.remoteResult.value)
        // Page one says hasNextPage, so the sync asks again at start=20, twenty further on; page
        // two says false, so it stops after two requests.
        assertEquals(listOf("start=0", "start=20"), requests.map { Regex("start=\\d+").find(it)!!.value })
        val inbox = Satellite.satelliteDatabase.messageDao.observeMessages().first()
        assertEquals(setOf("m-c1", "m-c2"), inbox.map { it.messageId }.toSet())
        // Messages from both pages are stored, each keeping the unread flag from its JSON.
        assertTrue(inbox.all { it.hasUnreadMessage })
    }

    @Test
    fun inboxPollingSyncsAtOnceAndStopsOnRequest() {
        replies["/v1/users/listingConversation/getLatestConversations?start=0"] = latestPage("c1", hasNextPage = false)

        // Polling must sync at once rather than after a first interval; one request in total shows
        // nothing else ran before stopPolling.
        viewModel.startPolling()
        LocalApi.waitFor { viewModel.remoteResult.value != null }
        viewModel.stopPolling()

        assertEquals(Result.Finished, viewModel.remoteResult.value)
        assertEquals(1, requests.size)
    }

    @Test
    fun attachmentDownloadGoesToTheDownloadsFolder() {
        // This test never calls Satellite.initialize, so the application is set by hand before the
        // download.
        Satellite.app = app
        downloadAttachments(listOf(Attachment(docId = "d1", fileName = "lease.pdf", previewUrl = "https://files.test/lease.pdf")))

        // Robolectric's DownloadManager shadow records enqueued requests instead of downloading.
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        val request = shadowOf(downloads.getRequest(0))
        assertEquals("https://files.test/lease.pdf", request.uri.toString())
        assertEquals("lease.pdf", request.title)
        // Only the ending is checked because the root of the downloads directory depends on the
        // environment.
        assertTrue(request.destination.toString().endsWith("/Download/lease.pdf"))
    }

    @Test
    fun archivingClearsTheConversationAndOffersUndoBackToInbox() = runBlocking {
        replies["/v1/users/listingConversation/updateStatus"] = 200 to """{"success":true}"""
        val shown = mutableListOf<Triple<String, Boolean, InboxSnackbarAction?>>()
        // The undo controller in Satellite.documentStore is replaced by a recorder; its callback
        // is the signal the test waits on.
        Satellite.documentStore = object : UndoSnackbarController {
            override fun onConversationMoved(message: String, isSuccess: Boolean, actionType: InboxSnackbarAction?) {
                shown += Triple(message, isSuccess, actionType)
            }
        }
        // Seeds the local row for c1 off the test thread, which Robolectric runs as the main
        // thread.
        withContext(Dispatchers.IO) { viewModel.repository.updateLocalMessage(message("m1")) }

        // Moving out of the inbox, so the offered undo must be an UnarchiveAction for c1.
        viewModel.moveConversationToArchive("c1", UndoFolderMoveData(FolderMode.INBOX))
        LocalApi.waitFor { shown.isNotEmpty() }

        assertEquals(listOf(Triple("Conversation archived", true, InboxSnackbarAction.UnarchiveAction("c1"))), shown)
        // One request carrying isArchived=true, and the stored row is marked archived as well.
        assertTrue(requests.single().contains("isArchived=true"))
        assertTrue(Satellite.satelliteDatabase.messageDao.observeMessages().first().single().isArchived)
    }

    @Test
    fun markingReadTellsTheHostToRefreshTheUnreadCount() {
        replies["/v1/users/listingConversation/updateStatus"] = 200 to """{"success":true,"httpStatus":200}"""
        var refreshes = 0
        // The host learns of the read only through this local broadcast, so the test counts
        // deliveries of that action.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { refreshes++ }
        }, IntentFilter("com.galvedex.satellite.REFRESH_MESSAGES_COUNT"))

        viewModel.markConversationRead("c1")
        LocalApi.waitFor { refreshes > 0 }

        assertEquals(1, refreshes)
        // Only the prefix is checked: lastReadMs must follow conversationId=c1, but its value is
        // left open.
        assertTrue(requests.single().startsWith("/v1/users/listingConversation/updateStatus?conversationId=c1&lastReadMs="))
    }

    @Test
    fun aMessageTheServerRejectsStaysAsFailedForRetry() = runBlocking {
        // The v2 send endpoint fails with 500.
        replies["/v2/users/listingConversation/addMessage"] = 500 to "{}"

        viewModel.sendMessage("Is it still available?", message("m1"))
        val dao = Satellite.satelliteDatabase.messageDao
        // waitFor takes a plain condition, so the flow read is wrapped in runBlocking.
        LocalApi.waitFor { runBlocking { dao.observeMessages().first().any { it.status == "Failed" } } }

        // The sent text stays as the only local row, owned by the user and marked Failed.
        val pending = dao.observeMessages().first().single()
        assertEquals("Failed", pending.status)
        assertEquals("Is it still available?", pending.message)
        assertTrue(pending.isMessageOwner)
        // One attempt only; the text appears unescaped because the server logs the decoded query.
        assertEquals(listOf("/v2/users/listingConversation/addMessage?conversationId=c1&message=Is it still available?"), requests)
    }

    @Test
    fun aForbiddenInboxSyncBlocksTheInboxAndReportsTheBlockedUser() {
        // Keyed by path alone, so the 403 answers the sync whatever its start.
        replies["/v1/users/listingConversation/getLatestConversations"] = 403 to "{}"

        viewModel.getRemoteLatestConversations()
        LocalApi.waitFor { viewModel.remoteResult.value != null }

        // The 403 becomes an ApiError, and two events are tracked in order: the failed sync, then
        // the blocked user.
        assertEquals(Result.ApiError(403), viewModel.remoteResult.value)
        assertEquals(listOf("RachelSatellite.getLatestConversationsFailed", "RachelSatellite.blockedUser"), events)
    }

    /** A WebSocket server on this machine: answers "id|" with a user token and a subscription with an event. */
    private fun webSocketServer(subscriptions: MutableList<String>) = java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress()).also { server ->
        Thread {
            // Serves one client on a daemon thread, so the thread never keeps the JVM running.
            server.accept().use { socket ->
                val input = java.io.DataInputStream(socket.getInputStream())
                val out = socket.getOutputStream()
                // Reads the upgrade request's header lines up to the blank line and takes the
                // client's Sec-WebSocket-Key.
                val key = generateSequence { input.readLine() }.takeWhile { it.isNotEmpty() }.toList()
                    .first { it.startsWith("Sec-WebSocket-Key:", true) }.substringAfter(":").trim()
                // The accept value is the Base64 SHA-1 of that key joined with the protocol's
                // fixed GUID; the client checks it before the socket opens.
                val accept = java.util.Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
                out.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
                // 0x81 marks a final text frame; server frames go unmasked with a one-byte length,
                // enough for the short replies sent here.
                fun send(text: String) = out.write(byteArrayOf(0x81.toByte(), text.length.toByte()) + text.toByteArray())
                while (true) {
                    // The first byte, holding the final flag and opcode, is ignored.
                    input.readUnsignedByte()
                    // The low seven bits give the length, with the mask flag dropped; 126 means
                    // the real length follows as a 16-bit value.
                    val length = (input.readUnsignedByte() and 0x7f).let { if (it == 126) input.readUnsignedShort() else it }
                    // Client frames carry a four-byte mask; byte i of the payload is XORed with
                    // mask[i % 4].
                    val mask = ByteArray(4).also(input::readFully)
                    val text = String(ByteArray(length).also(input::readFully).mapIndexed { i, b -> (b.toInt() xor mask[i % 4].toInt()).toByte() }.toByteArray())
                    // "id|" is answered with user token t1; anything else is recorded as a
                    // subscription and answered 300 ms later with a newMessage event.
                    if (text == "id|") send("""{"userToken":"t1"}""") else { subscriptions += text; Thread.sleep(300); send("""{"event":"newMessage"}""") }
                }
            }
        }.apply { isDaemon = true }.start()
    }

    @Test
    fun aWebSocketEventOnTheOpenConversationSyncsTheInbox() {
        replies["/v1/users/listingConversation/getLatestConversations"] = latestPage("c1", hasNextPage = false)
        val subscriptions = Collections.synchronizedList(mutableListOf<String>())
        val ws = webSocketServer(subscriptions)
        // This test builds its own view model with a live socket manager, so it initializes
        // Satellite itself instead of using the lazy one.
        Satellite.initialize(app, OkHttpClient(), "http://127.0.0.1:${server.address.port}")
        // No event tracker here, and the socket manager points at the local socket server.
        val live = SatelliteViewModel(SatelliteRepository(Satellite.messageAPI, Satellite.satelliteDatabase, null,
            SatelliteWebSocketManager(OkHttpClient(), "http://127.0.0.1:${ws.localPort}")))

        // Subscribing must fetch the token, subscribe to c1 and, on the server's event, run the
        // inbox sync whose result ends the wait.
        live.subscribeWebSocketConversation("c1")
        LocalApi.waitFor { live.remoteResult.value != null }
        ws.close()

        // Exactly one subscription, its topic built from token t1 and conversation c1.
        assertEquals(listOf("""websocketSubscription|{"command":"subscribe","topic":"t1|conversation:c1:renter"}"""), subscriptions)
        assertEquals(Result.Finished, live.remoteResult.value)
    }
}
