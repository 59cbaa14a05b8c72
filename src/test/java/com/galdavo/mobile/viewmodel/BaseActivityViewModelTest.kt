package com.galdavo.mobile.viewmodel

import com.galdavo.mobile.GaldaVoApplication
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.net.InetSocketAddress

/** Remote feature flags: loadTreatments stores each treatment in the preferences and then reports that loading ended. */
@RunWith(RobolectricTestRunner::class)
class BaseActivityViewModelTest {

    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/api/v2/experiment/getTreatments") { ex ->
            val bytes = """{"success":true,"data":[
                {"featureName":"GALDAVO_ANDROID_ENABLE_FILTER_COMPOSE_UI","treatment":"ON"},
                {"featureName":"GALDAVO_ANDROID_ENABLE_POST_CONTACT_RECOMMENDATION","treatment":"off"}]}""".toByteArray()
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        start()
        System.setProperty("galdavo.apiHost", "localhost:${address.port}")
        System.setProperty("galdavo.apiSecure", "false")
    }

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty("galdavo.apiHost")
        System.clearProperty("galdavo.apiSecure")
    }

    @Test
    fun treatmentsAreStoredInThePreferences() {
        val prefs = GaldaVoApplication.getInstance().analyticsManager
        prefs.setPostContactRecommendation(true)
        val model = BaseActivityViewModel()
        model.loadTreatments()
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (model.getFeatureFlagsLoaded().value == true) break
            Thread.sleep(50)
        }
        assertEquals(true, model.getFeatureFlagsLoaded().value)
        assertEquals(true, prefs.getEnableFilterComposeUi())
        assertEquals(false, prefs.getPostContactRecommendation())
    }
}
