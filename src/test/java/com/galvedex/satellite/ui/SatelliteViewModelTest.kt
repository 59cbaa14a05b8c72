package com.galvedex.satellite.ui

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galvedex.satellite.data.SatelliteRepository
import com.galvedex.satellite.data.local.Message
import com.galvedex.satellite.ui.inbox.FolderMode
import com.galvedex.satellite.ui.inbox.InboxAction2
import com.galvedex.satellite.ui.inbox.InboxSnackbarAction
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

/** The view model's jobs against a local messaging server: folder move with undo, mark read, send. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SatelliteViewModelTest {
    private val requests = Collections.synchronizedList(mutableListOf<String>())
    private val replies = mutableMapOf<String, Pair<Int, String>>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val path = exchange.requestURI.path.removePrefix("/renter-hub-api/api")
            requests += "$path?${exchange.requestURI.query}"
            val (code, json) = replies[path] ?: (404 to "{}")
            val bytes = json.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private val app: Application = RuntimeEnvironment.getApplication()
    private val viewModel: SatelliteViewModel by lazy {
        Satellite.initialize(app, OkHttpClient(), "http://127.0.0.1:${server.address.port}")
        SatelliteViewModel(SatelliteRepository(Satellite.messageAPI, Satellite.satelliteDatabase, null, Satellite.satelliteWebSocket))
    }

    @After
    fun stop() = server.stop(0)

    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun message(id: String) = Message(messageId = id, conversationId = "c1", listingAlias = "a", messageDate = 1)

    @Test
    fun archivingClearsTheConversationAndOffersUndoBackToInbox() = runBlocking {
        replies["/v1/users/listingConversation/updateStatus"] = 200 to """{"success":true}"""
        val shown = mutableListOf<Triple<String, Boolean, InboxSnackbarAction?>>()
        Satellite.documentStore = object : UndoSnackbarController {
            override fun onConversationMoved(message: String, isSuccess: Boolean, actionType: InboxSnackbarAction?) {
                shown += Triple(message, isSuccess, actionType)
            }
        }
        withContext(Dispatchers.IO) { viewModel.repository.updateLocalMessage(message("m1")) }

        viewModel.moveConversationToArchive("c1", UndoFolderMoveData(FolderMode.INBOX))
        await { shown.isNotEmpty() }

        assertEquals(listOf(Triple("Conversation archived", true, InboxAction2.UnarchiveAction("c1"))), shown)
        assertTrue(requests.single().contains("isArchived=true"))
        assertTrue(Satellite.satelliteDatabase.messageDao.observeMessages().first().isEmpty())
    }

    @Test
    fun markingReadTellsTheHostToRefreshTheUnreadCount() {
        replies["/v1/users/listingConversation/updateStatus"] = 200 to """{"success":true,"httpStatus":200}"""
        var refreshes = 0
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { refreshes++ }
        }, IntentFilter("com.galvedex.satellite.REFRESH_MESSAGES_COUNT"))

        viewModel.markConversationRead("c1")
        await { refreshes > 0 }

        assertEquals(1, refreshes)
        assertTrue(requests.single().startsWith("/v1/users/listingConversation/updateStatus?conversationId=c1&lastReadMs="))
    }

    @Test
    fun aMessageTheServerRejectsStaysAsFailedForRetry() = runBlocking {
        replies["/v2/users/listingConversation/addMessage"] = 500 to "{}"

        viewModel.sendMessage("Is it still available?", message("m1"))
        val dao = Satellite.satelliteDatabase.messageDao
        await { runBlocking { dao.observeMessages().first().any { it.status == "Failed" } } }

        val pending = dao.observeMessages().first().single()
        assertEquals("Failed", pending.status)
        assertEquals("Is it still available?", pending.message)
        assertTrue(pending.isMessageOwner)
        assertEquals(listOf("/v2/users/listingConversation/addMessage?conversationId=c1&message=Is it still available?"), requests)
    }
}
