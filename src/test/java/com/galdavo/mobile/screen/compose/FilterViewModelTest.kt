/*
 * Runs FilterViewModel against an in-process HTTP server on a free port, which the API client
 * reaches through the galdavo.apiHost and galdavo.apiSecure properties set as the server starts.
 * The server records the query of each listing-count request and answers 4 units when the query
 * mentions pets and 9 otherwise, so the asserted total shows which filter the model last sent.
 * awaitCount then waits for both the request and the finished load.
 */
package com.galdavo.mobile.screen.compose

import com.galdavo.mobile.LocalApi
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

/** The compose filter screen's model: an edit refetches the listing count, reset clears the edit and counts again. */
@RunWith(RobolectricTestRunner::class)
class FilterViewModelTest {

    /**
     * Query strings of the byCoordsV2 requests, in arrival order; locked because the server thread
     * appends while the test thread reads the size.
     */
    private val counts = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/") { ex ->
            val query = ex.requestURI.query ?: ""
            if (ex.requestURI.path.endsWith("/listing/byCoordsV2")) synchronized(counts) { counts += query }
            // numListingsAvailable stays 3 in every reply, so the totals the test asserts (4 and
            // 9) come from numUnits.
            val units = if ("pets" in query) 4 else 9
            val bytes = """{"success":true,"data":{"numListingsAvailable":3,"numUnits":$units,"buildings":[]}}""".toByteArray()
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        start()
        // Set in the initializer, so each test instance points the client at its own server before
        // the model is built.
        System.setProperty("galdavo.apiHost", "localhost:${address.port}")
        System.setProperty("galdavo.apiSecure", "false")
    }

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty("galdavo.apiHost")
        System.clearProperty("galdavo.apiSecure")
    }

    private fun awaitCount(model: FilterViewModel, n: Int) {
        // Both conditions are needed: the request can arrive before its response has been applied
        // to uiState.
        LocalApi.waitFor { synchronized(counts) { counts.size } >= n && !model.uiState.value.isLoading }
    }

    @Test
    fun editCountsListingsAndResetClearsIt() {
        val model = FilterViewModel()
        model.applyFilterUpdate { it.dogs = true }
        awaitCount(model, 1)
        assertEquals(true, model.uiState.value.mobileListingFilter.dogs)
        assertEquals(4, model.uiState.value.totalListings)

        model.resetFilter()
        awaitCount(model, 2)
        assertEquals(false, model.uiState.value.mobileListingFilter.dogs)
        assertEquals(9, model.uiState.value.totalListings)
    }
}
