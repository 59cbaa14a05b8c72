/*
 * Runs PostContactRecommendationViewModel against an in-process HTTP server. The server returns
 * similar listings only for byAliasV2 with alias a0 and answers success false to every other
 * request. The two listings differ only in userItemTypes, so the favorites set shows which field
 * the model reads. Both tests wait for a SuccessResult, since fetchSimilarListings completes
 * asynchronously, then read uiState directly.
 */
package com.galdavo.mobile.viewmodel

import com.galdavo.mobile.LocalApi
import com.galdavo.mobile.composeui.postcontact.PostContactResult
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

/** "Message similar homes": after a contact, the similar listings load with all selected and the saved favorites marked; a favorite tapped again is unsaved. */
@RunWith(RobolectricTestRunner::class)
class PostContactRecommendationViewModelTest {

    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        // A wrong path or alias gets the failure body, so the wait below would never see a
        // SuccessResult.
        createContext("/") { ex ->
            val body = if (ex.requestURI.path.endsWith("/listing/similar/byAliasV2") && "alias=a0" in ex.requestURI.query)
                """{"success":true,"status":"SUCCESS","data":[{"listings":[{"aliasEncoded":"s1","userItemTypes":["favorite"]},{"aliasEncoded":"s2"}]}]}"""
            else """{"success":false}"""
            val bytes = body.toByteArray()
            // The HTTP status is 200 in both cases; only the body differs.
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
    fun similarListingsLoadSelectedWithFavorites() {
        val model = PostContactRecommendationViewModel()
        model.fetchSimilarListings("a0")
        LocalApi.waitFor { model.uiState.value is PostContactResult.SuccessResult }
        val result = model.uiState.value as PostContactResult.SuccessResult
        assertEquals(listOf("s1", "s2"), result.listings.map { it.alias })
        // Every loaded listing starts out selected.
        assertEquals(setOf("s1", "s2"), result.selectedAliases)
        assertEquals(setOf("s1"), result.favorites)
    }

    @Test
    fun secondTapOnFavoriteUnsavesIt() {
        val model = PostContactRecommendationViewModel()
        model.fetchSimilarListings("a0")
        LocalApi.waitFor { model.uiState.value is PostContactResult.SuccessResult }
        // s2 starts out unsaved, so the first toggle adds it and the second removes it. Because
        // there is no wait in between, each toggle has to update uiState before it returns.
        model.toggleFavorite("s2")
        assertEquals(setOf("s1", "s2"), (model.uiState.value as PostContactResult.SuccessResult).favorites)
        model.toggleFavorite("s2")
        assertEquals(setOf("s1"), (model.uiState.value as PostContactResult.SuccessResult).favorites)
    }
}
