/*
 * Drives PerimeterXTool through the entry points the app uses. startWithFlag sets dalviTroEnabled
 * in the app's registry, empties MobileSdk's sessions, calls initialize and returns the session
 * found under APP_ID, or null. One local HTTP server records each request path together with its
 * app-id header. It serves the API client through ApiHost's two properties and the session
 * collector through Session.COLLECTOR_PROPERTY. stop clears all three properties so later tests do
 * not reach a stopped server.
 */
package com.galdavo.mobile.util

import app.session.MobileSdk
import app.session.Session
import app.session.SessionTaskScheduler
import com.dalvitro.mobile_sdk.local_data.StorageKey
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.ApiHost
import com.galdavo.mobile.api.RetrofitInstance
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import registry.Registry
import java.net.InetSocketAddress
import java.util.Collections

/** The bot-defence client as the app starts and calls it: the registry flag, the signed-in user, the API headers, the timer. */
@RunWith(RobolectricTestRunner::class)
class PerimeterXToolTest {
    private val app = GaldaVoApplication.getInstance()
    /**
     * Synchronized because the server thread appends while the test reads.
     */
    private val seen = Collections.synchronizedList(mutableListOf<String>())
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            seen += "${exchange.requestURI.path} ${exchange.requestHeaders.getFirst(Session.HEADER_APP_ID)}"
            // Length 2 is the byte count of the {} body written next.
            exchange.sendResponseHeaders(200, 2)
            exchange.responseBody.use { it.write("{}".toByteArray()) }
        }
        start()
    }

    private fun startWithFlag(enabled: Boolean): Session? {
        // The registry field is private, so it is replaced by reflection with a Registry that
        // holds only the flag.
        GaldaVoApplication::class.java.getDeclaredField("registry").apply { isAccessible = true }
            .set(app, Registry.fromJson(JSONObject().put("dalviTroEnabled", enabled)))
        // Sessions registered by an earlier test would otherwise remain in the shared MobileSdk,
        // and findSession could return them.
        MobileSdk.sessions.clear()
        PerimeterXTool.initialize(app)
        return MobileSdk.findSession(APP_ID)
    }

    @After
    fun stop() {
        server.stop(0)
        listOf(ApiHost.PROPERTY_HOST, ApiHost.PROPERTY_SECURE, Session.COLLECTOR_PROPERTY).forEach { System.clearProperty(it) }
    }

    @Test
    fun withTheFlagOffNothingStarts() {
        assertNull(startWithFlag(false))
    }

    @Test
    fun signedInUserIsSetAtStartAndMovedAsideOnLogout() {
        app.sessionManager.setLoggedIn(true)
        // The token is written straight into galdavoPrefsFile under userToken, where initialize is
        // expected to find the signed-in user's id.
        app.getSharedPreferences("galdavoPrefsFile", 0).edit().putString("userToken", "tok-1").commit()
        val storage = startWithFlag(true)!!.storage
        assertEquals("tok-1", storage[StorageKey.USER_ID, APP_ID])

        // The same storage object is read before and after: clearLocalData moves the id from
        // USER_ID to OLD_USER_ID.
        app.sessionManager.clearLocalData()
        assertNull(storage[StorageKey.USER_ID, APP_ID])
        assertEquals("tok-1", storage[StorageKey.OLD_USER_ID, APP_ID])
    }

    @Test
    fun apiRequestsCarryTheClientHeaders() {
        startWithFlag(true)
        // The host is set after initialize; the request below is expected to read it when it is
        // sent.
        System.setProperty(ApiHost.PROPERTY_HOST, "127.0.0.1:${server.address.port}")
        System.setProperty(ApiHost.PROPERTY_SECURE, "false")
        runBlocking { RetrofitInstance.api.getScheduledTour() }
        // Exactly one request, whose app-id header equals APP_ID, the id the started session was
        // found under.
        assertEquals(listOf("/rentals-api/api/v3/hpTours/scheduledToursForUser $APP_ID"), seen)
    }

    @Test
    fun timerRefreshesTheSessionsOnceTheIntervalHasPassed() {
        startWithFlag(true)
        System.setProperty(Session.COLLECTOR_PROPERTY, "http://127.0.0.1:${server.address.port}")
        // A fresh timestamp: this first run finds the interval not yet passed and posts nothing.
        MobileSdk.lastTimestamp = System.currentTimeMillis()
        SessionTaskScheduler().run()
        // 290,000 ms, about 4.8 minutes back, which the second run has to treat as past the
        // interval.
        MobileSdk.lastTimestamp = System.currentTimeMillis() - 290_000
        SessionTaskScheduler().run()
        // Up to 100 checks 50 ms apart, about 5 seconds, because the collector post arrives on the
        // server thread.
        for (i in 0 until 100) if (seen.isEmpty()) Thread.sleep(50)
        // One entry only, so the first run sent nothing; the collector post carries no app-id
        // header, hence null.
        assertEquals(listOf("/api/v1/collector/mobile null"), seen)
    }

    private companion object {
        const val APP_ID = "YOUR_HUMAN_APP_ID"
    }
}
