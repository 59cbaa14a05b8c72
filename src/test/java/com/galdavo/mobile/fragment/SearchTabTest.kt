/*
 * Tests the search screen's view model against a local stub server that answers the coordinate
 * search with two buildings of one listing each. Every test goes through open, which hosts the
 * fragment in a Robolectric activity, waits until both listings have loaded and then empties the
 * recorded requests, so later checks see only what the action under test sends.
 */
package com.galdavo.mobile.fragment

import androidx.lifecycle.ViewModelProvider
import com.galdavo.mobile.LocalApi
import com.galdavo.mobile.enums.Sort
import com.galdavo.mobile.fragment.compose.viewmodels.MapBounds
import com.galdavo.mobile.fragment.compose.viewmodels.SearchModeViewModel
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Search tab's actions as its screens call them: sort asks again in that order, favorite saves the listing, the map marks each home. */
@RunWith(RobolectricTestRunner::class)
class SearchTabTest {
    /**
     * Two buildings at distinct coordinates give two list entries and, on the map, two markers;
     * the favorite test looks for alias a1, the first listing.
     */
    private val api = LocalApi().answer("/listing/byCoordsV2", """{"success":true,"data":{"numListingsAvailable":2,"numUnits":2,"buildings":[
        {"geo":{"lat":47.6,"lon":-122.3},"listings":[{"aliasEncoded":"a1"}]},
        {"geo":{"lat":47.7,"lon":-122.4},"listings":[{"aliasEncoded":"a2"}]}]}}""")

    @After
    fun stop() = api.close()

    private fun open(): SearchModeViewModel {
        val host = Robolectric.buildActivity(SearchModeFragmentTest.Host::class.java).setup().get()
        val fragment = SearchModeFragment.newInstance()
        // commitNow attaches the fragment at once, so the view model fetched next is scoped to a
        // live fragment.
        host.supportFragmentManager.beginTransaction().add(1, fragment).commitNow()
        val model = ViewModelProvider(fragment)[SearchModeViewModel::class.java]
        LocalApi.waitFor { model.listUiState.value.listings.size == 2 }
        // Dropping the initial load here makes await in each test match the request its own action
        // sends.
        api.requests.clear()
        return model
    }

    @Test
    fun sortAsksAgainInTheNewOrder() {
        open().updateSort(Sort.PRICE_LOW)
        assertTrue(api.await("/listing/byCoordsV2").contains("orderBy=lowPrice&ascending=true"))
    }

    @Test
    fun favoriteSavesTheListing() {
        val model = open()
        model.toggleListFavorite(org.robolectric.RuntimeEnvironment.getApplication(), model.listUiState.value.listings[0], true)
        assertTrue(api.await("/user/item/create").contains("a1"))
        assertTrue(model.listUiState.value.listings[0].isFavorite)
    }

    @Test
    fun mapMarksEachListingInView() {
        val model = open()
        model.switchToMap()
        // Both stub buildings lie inside these bounds: latitudes 47.6 and 47.7 fall between 47 and
        // 48, and longitudes -122.3 and -122.4 between -123 and -122.
        model.onCameraIdle(MapBounds(LatLng(48.0, -122.0), LatLng(47.0, -123.0)), 12f)
        LocalApi.waitFor { model.mapUiState.value.markers.size == 2 }
        assertEquals(2, model.mapUiState.value.markers.size)
    }
}
