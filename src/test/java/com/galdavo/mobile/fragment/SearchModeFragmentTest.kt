package com.galdavo.mobile.fragment

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.callback.FilterHolder
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.fragment.compose.viewmodels.SearchModeViewModel
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.net.InetSocketAddress

/** The Search tab: SearchModeFragment on its host's filter lists the listings that the API returns. */
@RunWith(RobolectricTestRunner::class)
class SearchModeFragmentTest {

    class Host : FragmentActivity(), FilterHolder {
        private var current = MobileListingFilter()
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = 1 })
        }
        override fun getFilter() = current
        override fun updateFilter(mobileListingFilter: MobileListingFilter) { current = mobileListingFilter }
    }

    private val searches = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/") { ex ->
            val body = if (ex.requestURI.path.endsWith("/listing/byCoordsV2")) {
                synchronized(searches) { searches += ex.requestURI.query }
                """{"success":true,"data":{"numListingsAvailable":2,"buildings":[
                    {"geo":{"lat":47.6,"lon":-122.3},"listings":[{"aliasEncoded":"a1"}]},
                    {"geo":{"lat":47.7,"lon":-122.4},"listings":[{"aliasEncoded":"a2"}]}]}}"""
            } else """{"success":true,"data":{}}"""
            val bytes = body.toByteArray()
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        start()
    }

    @Before
    fun pointApiHere() {
        System.setProperty("galdavo.apiHost", "localhost:${server.address.port}")
        System.setProperty("galdavo.apiSecure", "false")
    }

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty("galdavo.apiHost")
        System.clearProperty("galdavo.apiSecure")
    }

    @Test
    fun searchTabListsTheListingsOfTheHostFilter() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = SearchModeFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(1, fragment).commitNow()
        val viewModel = ViewModelProvider(fragment)[SearchModeViewModel::class.java]

        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (viewModel.listUiState.value.listings.isNotEmpty()) break
            Thread.sleep(50)
        }

        assertEquals(listOf("a1", "a2"), viewModel.listUiState.value.listings.map { it.alias })
        assertEquals(2, viewModel.listUiState.value.numResults)
        assertEquals(1, synchronized(searches) { searches.count { "offset=0" in it } })
    }
}
