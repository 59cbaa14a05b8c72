package com.galdavo.mobile.fragment

import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.OpenedScreens
import com.galdavo.mobile.util.OkHttpClientUtil
import androidx.appcompat.app.AppCompatActivity
import app.callback.DismissCallback
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import satellite.Satellite
import com.galvedex.satellite.data.local.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import java.net.InetAddress
import java.net.URLDecoder
import java.util.Collections
import java.util.concurrent.TimeUnit

/** The Messages tab's wrapper: the inbox lists the server's conversations; a tap opens the conversation's messages; sending adds a row
 * and the heading keeps the home's size; a message that arrives over the WebSocket shows in the open conversation;
 * archiving from the conversation's menu offers Undo in the inbox; on a small screen the newest message shows above the composer;
 * a message's single incomplete image shows only its placeholder. */
// A phone-sized screen (the small-screen test names its own).
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class SatelliteConversationComposeFragmentTest {
    companion object {
        private val messages = mutableListOf(message("m1", "Is the flat still free?", owner = false))
        private lateinit var server: MockWebServer
        private val statusChanges = Collections.synchronizedList(mutableListOf<String>())
        /** The subscription commands that the app sent over its messaging WebSocket, and the socket that sent the last. */
        @Volatile private var socket: WebSocket? = null
        private val subscriptions = Collections.synchronizedList(mutableListOf<String>())
        /** How many times the server has answered for the conversation's pages. */
        @Volatile private var pagesServed = 0

        private fun message(id: String, text: String, owner: Boolean) = """{"messageId":"$id","conversationId":"c1",
            "senderName":"Pat","senderEmail":null,"isMessageOwner":$owner,"message":"$text","messageDateMs":5,
            "messageType":"text","attachments":[]}"""

        private fun conversation() = """{"conversationId":"c1","listingAlias":"a","address":"1 Main St",
            "isApplicationEnabledByLandlord":false,"lastReadTimestampMs":null,"isActive":true,"referenceEmail":null,
            "hasUnreadMessage":false,"status":{"isArchived":${statusChanges.lastOrNull() ?: false},"isSpam":false},"isMultifamily":false,"acceptsReplies":true,"squareFeetLow":"480","squareFeetHigh":"980",
            "isConversationBlockedByZillow":false,"mostRecentMessageTimestampMs":5,"conversation":[${messages.reversed().joinToString(",")}]}"""

        // Starts before the Application, which hands satellite.hostUrl to Satellite.initialize.
        @BeforeClass @JvmStatic
        fun startServer() {
            server = MockWebServer().apply {
                dispatcher = object : Dispatcher() {
                    override fun dispatch(request: RecordedRequest): MockResponse {
                        val path = request.requestUrl!!.encodedPath
                        val query = request.requestUrl!!.encodedQuery.orEmpty()
                        val response = when {
                            path.endsWith("/rental/satellite/ws/services") -> return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                                // The app closes its socket once no screen shows messages; the server answers so that it ends.
                                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { webSocket.close(1000, null) }
                                override fun onMessage(webSocket: WebSocket, text: String) {
                                    if (text == "id|") webSocket.send("""{"userToken":"u1"}""") else subscriptions += text.also {
                                        // the socket that subscribes to the conversation: an earlier test's app may still send on its own
                                        if ("conversation:c1" in it && "\"subscribe\"" in it) socket = webSocket
                                    }
                                }
                            })
                            path.endsWith("getLatestConversations") -> """{"hasNextPage":false,"conversations":[${conversation()}]}"""
                            path.endsWith("getAllForConversation") -> """{"pageConversationCount":1,"conversations":[${conversation()}]}""".also { pagesServed++ }
                            path.endsWith("addMessage") -> {
                                val text = URLDecoder.decode(Regex("message=([^&]*)").find(query)!!.groupValues[1], "UTF-8")
                                messages += message("m${messages.size + 1}", text, owner = true)
                                conversation()
                            }
                            path.endsWith("updateStatus") -> {
                                Regex("isArchived=(\\w+)").find(query)?.let { statusChanges += it.groupValues[1] }
                                "null"
                            }
                            else -> null
                        }
                        return MockResponse().setResponseCode(if (response == null) 404 else 200).setHeader("Content-Type", "application/json")
                            .setBody(response?.let { """{"success":true,"httpStatus":200,"response":$it}""" } ?: """{"loggedIn":true}""")
                    }
                }
                start(InetAddress.getLoopbackAddress(), 0)
            }
            System.setProperty("satellite.hostUrl", server.url("").toString().trimEnd('/'))
            System.setProperty("galdavo.apiHost", "${server.hostName}:${server.port}")
            System.setProperty("galdavo.apiSecure", "false")
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.shutdown()
            listOf("satellite.hostUrl", "galdavo.apiHost", "galdavo.apiSecure").forEach(System::clearProperty)
        }
    }

    @get:Rule val screens = OpenedScreens()

    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.texts(): List<String> = all().flatMap { node ->
        node.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text }
    }

    // Every window's views: the conversation's menu is a bottom sheet in its own window.
    private fun Host.roots() = WindowManagerGlobal.getInstance().let { windows -> windows.viewRootNames.flatMap { roots(windows.getRootView(it)) } }

    private fun Host.nodes() = roots().flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }

    private fun Host.waitFor(done: (List<SemanticsNode>) -> Boolean): List<SemanticsNode> {
        // Past the conversation's 30-second loader: here a sent or pushed message has at times shown only once it ended.
        val deadline = System.currentTimeMillis() + 45_000
        while (!done(nodes()) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            // As Compose's test idling does: a layout that Compose asked for inside a layout pass is run here.
            roots().forEach { it.measureAndLayoutForTest() }
            Thread.sleep(20)
        }
        return nodes()
    }

    private fun List<SemanticsNode>.texts() = flatMap { it.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty() }.map { it.text }

    private fun Host.click(text: String) = waitFor { nodes -> nodes.any { SemanticsActions.OnClick in it.config && text in it.texts() } }
        .last { SemanticsActions.OnClick in it.config && text in it.texts() }.config[SemanticsActions.OnClick].action!!.invoke()

    private fun Host.clickDescribed(description: String) = waitFor { nodes -> nodes.any { description in it.descriptions() } }
        .last { description in it.descriptions() }.let { generateSequence(it) { node -> node.parent }.first { node -> SemanticsActions.OnClick in node.config } }
        .config[SemanticsActions.OnClick].action!!.invoke()

    private fun SemanticsNode.descriptions() = config.getOrElseNullable(SemanticsProperties.ContentDescription) { null }.orEmpty()

    /** Starts the Messages tab's wrapper signed in and taps the conversation's row in the inbox. */
    private fun openConversationFromTheInbox(): Host {
        // Frames at the vsync interval: the conversation's loading dots and shimmers ask for a frame every frame, and
        // unpaused frames move the clock themselves, so idling the looper could run frames without end.
        ShadowChoreographer.setPaused(true)
        GaldaVoApplication.getInstance().sessionManager.setLoggedIn(true)
        Satellite.accountId = "t1"
        val main = screens.open(Robolectric.buildActivity(Host::class.java).setup())
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, InboxWrapperFragment.newInstance(null, true, false)).commitNow()
        main.click("1 Main St")
        return main
    }

    @Test
    fun aConversationOpenedFromTheInboxShowsItsMessagesAndSendingAddsARow() {
        val served = pagesServed
        val main = openConversationFromTheInbox()
        main.waitFor { nodes -> nodes.any { SemanticsActions.SetText in it.config } && "Is the flat still free?" in nodes.texts() && pagesServed > served }
        // The stored messages show before the conversation's first refresh rewrites them; a row written while the page that
        // follows is still loading is missed by that page (Room's paging source), so the test types once the screen has
        // settled, as a user would.
        val settled = System.currentTimeMillis() + 2_000
        val conversation = main.waitFor { System.currentTimeMillis() > settled }
        assertTrue(conversation.texts().toString(), "Is the flat still free?" in conversation.texts())

        conversation.first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Can I see it on Friday?"))
        main.waitFor { nodes -> nodes.any { it.config.getOrElseNullable(SemanticsProperties.TestTag) { null } == "MessageScreen-message-bottom-bar-send-tag" } }
            .first { it.config.getOrElseNullable(SemanticsProperties.TestTag) { null } == "MessageScreen-message-bottom-bar-send-tag" }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val after = main.waitFor { nodes -> "Can I see it on Friday?" in nodes.texts() }
        assertTrue(after.texts().toString(), "Can I see it on Friday?" in after.texts() && "Is the flat still free?" in after.texts())
        // the heading reads the newest message, the one just sent, and keeps the home's size
        assertTrue(after.texts().toString(), after.texts().any { it.endsWith("480-980 sqft") })
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun onASmallScreenTheNewestMessageShowsAboveTheComposer() {
        val newest = Regex("\"message\":\"([^\"]*)\"").find(messages.last())!!.groupValues[1]
        val nodes = openConversationFromTheInbox().waitFor { nodes -> nodes.any { SemanticsActions.SetText in it.config } && newest in nodes.texts() }
        val text = nodes.first { newest in listOf(it).texts() }.boundsInRoot
        val composer = nodes.first { SemanticsActions.SetText in it.config }.boundsInRoot
        assertTrue("$text above $composer", text.height > 0 && text.bottom <= composer.top)
    }

    @Test
    fun aMessageThatArrivesOverTheWebSocketShowsInTheOpenConversation() {
        subscriptions.clear()
        val main = openConversationFromTheInbox()
        main.waitFor { subscriptions.any { "conversation:c1" in it && "\"subscribe\"" in it } }
        messages += message("m${messages.size + 1}", "Yes, Friday at noon suits.", owner = false)
        try {
            // The app collects the socket's events only after it has sent its subscription, and an earlier test's app may
            // subscribe late on its own socket: the server pushes the event again each second until the message shows.
            var pushed = 0L
            val after = main.waitFor { nodes ->
                if (System.currentTimeMillis() - pushed > 1_000) socket!!.send("""{"event":{"conversationId":"c1"}}""").also { pushed = System.currentTimeMillis() }
                "Yes, Friday at noon suits." in nodes.texts()
            }
            assertTrue(after.texts().toString(), "Yes, Friday at noon suits." in after.texts())
        } finally {
            messages.removeAt(messages.size - 1)
        }
    }

    @Test
    fun aSingleIncompleteImageShowsOnlyItsPlaceholder() {
        messages += message("m${messages.size + 1}", "A photo", owner = false).replace("\"attachments\":[]",
            """"attachments":[{"docId":"d1","fileType":"image/jpeg","previewUrl":null,"attachmentMetadataStatus":"Incomplete"}]""")
        try {
            val nodes = openConversationFromTheInbox().waitFor { nodes -> "Preview unavailable" in nodes.texts() }
            assertTrue(nodes.texts().toString(), "Preview unavailable" in nodes.texts() && nodes.none { "Attached image" in it.descriptions() })
        } finally {
            messages.removeAt(messages.size - 1)
        }
    }

    @Test
    fun archivingFromTheConversationOffersUndoInTheInboxWhichMovesItBack() {
        // Frames at the vsync interval: the menu's popup polls its position every frame.
        ShadowChoreographer.setPaused(true)
        val main = openConversationFromTheInbox()
        main.clickDescribed("More options")
        main.click("Archive")
        main.click("Undo")
        main.waitFor { statusChanges.size == 2 }
        assertEquals(listOf("true", "false"), statusChanges)
    }

    @Test
    fun clearingTheSessionOnLogoutEmptiesTheStoredMessages() {
        val dao = Satellite.satelliteDatabase.messageDao
        runBlocking(Dispatchers.IO) { dao.insertMessage(Message(messageId = "m1", conversationId = "c1", listingAlias = "a", messageDate = 1)) }

        GaldaVoApplication.getInstance().sessionManager.clearLocalData()
        val deadline = System.currentTimeMillis() + 5_000
        while (runBlocking { dao.observeMessages().first() }.isNotEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)

        assertEquals(emptyList<Any>(), runBlocking { dao.observeMessages().first() })
    }

    @Test
    fun theAppsClientSendsTheCurrentUsersTokenAndNoneWhileNoUserIsSignedIn() {
        val app = GaldaVoApplication.getInstance()
        val client = OkHttpClientUtil.createOkHttpClient(app)
        fun sentToken() = client.newCall(Request.Builder().url(server.url("/getLatestConversations")).build()).execute().use { response ->
            assertEquals(200, response.code)
            response.request.header("X-User-Token")
        }
        app.getSharedPreferences("galdavoPrefsFile", 0).edit().putString("userToken", "first-user").commit()
        assertEquals("first-user", sentToken())
        app.sessionManager.clearLocalData()
        assertEquals(null, sentToken())
        app.getSharedPreferences("galdavoPrefsFile", 0).edit().putString("userToken", "second-user").commit()
        assertEquals("second-user", sentToken())
    }

    /** The wrapper's host (MainActivity hosts it in the app; its tab shell is tested in MainActivityTest). */
    class Host : AppCompatActivity(), DismissCallback {
        override fun dismiss() {}
    }
}
