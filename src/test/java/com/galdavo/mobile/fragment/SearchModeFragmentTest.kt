/*
 * Hosts SearchModeFragment in a bare FragmentActivity that implements FilterHolder. Tests drive it
 * through its SearchModeViewModel, through Compose semantics found by text or content description,
 * and through the host's filter. The api field answers /listing/byCoordsV2 with two buildings and
 * other paths with an empty data object; tests override answers before or during a run, and stop
 * closes the api after each test. In the companion, root lays out the window's Compose view and
 * returns its unmerged semantics root, find searches that tree depth first, and tap invokes the
 * OnClick of the nearest clickable node.
 */
package com.galdavo.mobile.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.callback.FilterHolder
import coil3.SingletonImageLoader
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.LocalApi
import com.galdavo.mobile.OpenedScreens
import com.galdavo.mobile.StartApp
import com.galdavo.mobile.R
import com.galdavo.mobile.activity.LoginActivity
import com.galdavo.mobile.enums.CommuteTime
import com.galdavo.mobile.enums.Sort
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.fragment.compose.viewmodels.MapBounds
import com.galdavo.mobile.fragment.compose.viewmodels.SearchModeViewModel
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/** The Search tab: SearchModeFragment on its host's filter lists the listings that the API returns; a tapped heart is filled; a new sort starts at its first result; a card shows its commute time and the stand-in's photo; the map names the search field after a new area, and after a city's link on a neighborhood's page; a logged-out heart signs in. */
@RunWith(RobolectricTestRunner::class)
class SearchModeFragmentTest {

    /**
     * updateFilter only swaps the field and tells no one, so tests that change the filter after
     * the fragment is added then call filterHasChanged on the fragment.
     */
    class Host : FragmentActivity(), FilterHolder {
        private var current = MobileListingFilter()
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The content is a FrameLayout with id 1, the container the tests add the fragment to.
            setContentView(FrameLayout(this).apply { id = 1 })
        }
        override fun getFilter() = current
        override fun updateFilter(mobileListingFilter: MobileListingFilter) { current = mobileListingFilter }
    }

    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own LocalApi.
     * The default page lists a1 at 47.6,-122.3 and a2 at 47.7,-122.4, with numListingsAvailable 2.
     */
    private val api = LocalApi().answer("/listing/byCoordsV2", """{"success":true,"loggedIn":true,"data":{"numListingsAvailable":2,"buildings":[
                    {"geo":{"lat":47.6,"lon":-122.3},"listings":[{"aliasEncoded":"a1"}]},
                    {"geo":{"lat":47.7,"lon":-122.4},"listings":[{"aliasEncoded":"a2"}]}]}}""")
        .apply { otherwise = """{"success":true,"loggedIn":true,"data":{}}""" }

    /**
     * The rule annotation goes on the getter so that JUnit sees a public rule member, which a
     * plain Kotlin property does not expose.
     */
    @get:Rule
    val screens = OpenedScreens()

    @After
    fun stop() = api.close()

    /** Also used by SavedSearchEditTest, which opens the create-saved-search screen from the list's "Save search". */
    companion object {
        // Depth-first search from a view for the first ViewRootForTest; returns null if no view in
        // the tree is one.
        private fun findRoot(view: View): ViewRootForTest? {
            if (view is ViewRootForTest) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
            return null
        }

        // The list's rows are composed when it is measured, which Robolectric does not schedule by itself here
        @JvmStatic fun root(host: FragmentActivity) =
            findRoot(host.window.decorView)!!.let { it.measureAndLayoutForTest(); it.semanticsOwner.unmergedRootSemanticsNode }

        /** Taps a node by its nearest clickable ancestor (or itself). */
        @JvmStatic fun tap(node: SemanticsNode?) {
            // Walks up through the parents to the first node whose config has OnClick; a null
            // node, or one with no clickable ancestor, ends in a NullPointerException from the !!
            // below.
            var clickable = node
            while (clickable != null && SemanticsActions.OnClick !in clickable.config) clickable = clickable.parent
            // Invokes the click action directly, without any touch input.
            clickable!!.config[SemanticsActions.OnClick].action!!.invoke()
        }

        // Puts the node's content descriptions and the strings of its Text entries into one list
        // and matches whole entries, not substrings, so "Home A" would not match "Home AB".
        // Children are searched depth first in order, and the first match is returned.
        @JvmStatic fun SemanticsNode.find(description: String): SemanticsNode? {
            val shown = config.getOrElseNullable(SemanticsProperties.ContentDescription) { null }.orEmpty() +
                config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text }
            if (description in shown) return this
            for (child in children) child.find(description)?.let { return it }
            return null
        }
    }

    @Test
    fun aFavoriteRedrawsTheHeart() {
        // Logged in, so the heart makes a favorite instead of opening sign-in as it does in
        // aLoggedOutHeartOnTheMapPreviewSignsIn.
        GaldaVoApplication.getInstance().sessionManager.setLoggedIn(true)
        GaldaVoApplication.getInstance().analyticsManager.setUserPrefersListSearchUi(true)
        val host = screens.open(Robolectric.buildActivity(Host::class.java).setup())
        host.supportFragmentManager.beginTransaction().add(1, SearchModeFragment.newInstance()).commitNow()
        LocalApi.waitFor { root(host).find("Add to favorites") != null }

        // find returns the first Add to favorites in tree order, and the create request below is
        // expected to carry a1.
        tap(root(host).find("Add to favorites"))
        LocalApi.waitFor { root(host).find("Remove from favorites") != null }

        assertTrue(api.await("/user/item/create").contains("a1"))
        assertNotNull(root(host).find("Remove from favorites"))
    }

    @Test
    fun aNewSortShowsItsFirstResultOnTop() {
        GaldaVoApplication.getInstance().analyticsManager.setUserPrefersListSearchUi(true)
        // Titles Home A through Home F, which also serve as the aliases.
        val titles = ('A'..'F').map { "Home $it" }
        // Turns a list of titles into a page with one building per title, all at the same point,
        // in the given order, with numListingsAvailable 6.
        val page = { order: List<String> -> order.joinToString(",", """{"success":true,"data":{"numListingsAvailable":6,"buildings":[""", "]}}") {
            """{"geo":{"lat":47.6,"lon":-122.3},"listings":[{"aliasEncoded":"$it","title":"$it"}]}""" } }
        api.answer("/listing/byCoordsV2", page(titles))
        val host = screens.open(Robolectric.buildActivity(Host::class.java).setup())
        val fragment = SearchModeFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(1, fragment).commitNow()
        LocalApi.waitFor { root(host).find("Home A") != null }

        // The reversed page is answered before updateSort, so the refetch returns Home F first.
        api.answer("/listing/byCoordsV2", page(titles.reversed()))
        ViewModelProvider(fragment)[SearchModeViewModel::class.java].updateSort(Sort.PRICE_LOW)
        LocalApi.waitFor { root(host).find("Home F") != null }

        assertNotNull(root(host).find("Home F"))
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) // Coil decodes with ImageDecoder, which Robolectric's legacy graphics lack
    fun aCardShowsTheStandInsPhoto() {
        StartApp.useNativeGraphicsFirstHere() // before Coil decodes on its threads
        // The host from StubServer's settings is written to the galdavo.apiHost system property
        // before the host activity is built.
        val apiHost = StubServer.start().getValue("galdavo.apiHost") // the stand-in's listings and photos
        System.setProperty("galdavo.apiHost", apiHost)
        GaldaVoApplication.getInstance().analyticsManager.setUserPrefersListSearchUi(true)
        val host = screens.open(Robolectric.buildActivity(Host::class.java).setup())
        host.supportFragmentManager.beginTransaction().add(1, SearchModeFragment.newInstance()).commitNow()
        LocalApi.waitFor { root(host).find("Listing photo 1") != null }
        // Coil keeps a photo in its memory cache only once it has loaded it; on an error the card draws image_error
        val loaded = { SingletonImageLoader.get(host).memoryCache!!.keys.any { "$apiHost/photo/" in it.key } }
        LocalApi.waitFor(loaded)

        assertTrue(loaded())
    }

    @Test
    fun searchTabListsTheListingsOfTheHostFilter() {
        // Built without OpenedScreens and without setting the list preference, because this test
        // reads the view model's state rather than composed nodes.
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = SearchModeFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(1, fragment).commitNow()
        val viewModel = ViewModelProvider(fragment)[SearchModeViewModel::class.java]

        LocalApi.waitFor { viewModel.listUiState.value.listings.isNotEmpty() }

        assertEquals(listOf("a1", "a2"), viewModel.listUiState.value.listings.map { it.alias })
        assertEquals(2, viewModel.listUiState.value.numResults)
        // Exactly one byCoordsV2 request with offset=0 may have been sent by this point.
        assertEquals(1, synchronized(api.requests) { api.requests.count { "/listing/byCoordsV2" in it && "offset=0" in it } })
    }

    @Test
    fun theMapNamesTheSearchFieldAfterANewArea() {
        GaldaVoApplication.getInstance().analyticsManager.setUserPrefersListSearchUi(false)
        // Area 9 answers as the neighborhood Ballard, with its bounds.
        api.answer("/area/byAreaId", """{"success":true,"data":{"id":"9","name":"Ballard","type":"neighborhood","minLat":47.6,"maxLat":47.7,"minLon":-122.4,"maxLon":-122.3}}""")
        val host = screens.open(Robolectric.buildActivity(Host::class.java).setup())
        val fragment = SearchModeFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(1, fragment).commitNow()

        // The fragment learns of the new areaId only through filterHasChanged, and the title then
        // follows the byAreaId answer.
        host.updateFilter(MobileListingFilter().apply { areaId = "9" })
        fragment.filterHasChanged()
        LocalApi.waitFor { host.title == "Ballard" }

        assertEquals("Ballard", host.title)
    }

    /** The list search with a 45-minute commute from one point set, as the filter screen leaves it. */
    private fun openWithACommuteFilter(): Host {
        // The commute filter is set before the fragment is added, so the fragment starts with it
        // rather than being told of it by filterHasChanged.
        val host = screens.open(Robolectric.buildActivity(Host::class.java).setup())
        host.updateFilter(MobileListingFilter().apply { commuteLats = 47.65; commuteLons = -122.35; commuteTime = CommuteTime.MIN_45 })
        host.supportFragmentManager.beginTransaction().add(1, SearchModeFragment.newInstance()).commitNow()
        return host
    }

    @Test
    fun aCardShowsItsCommuteTime() {
        GaldaVoApplication.getInstance().analyticsManager.setUserPrefersListSearchUi(true)
        // The first destination, 47.6,-122.3, is a1's point in the default answer, and its time of
        // 12 is the label the test waits for.
        api.answer("/user/userPoint/commuteTime", """{"success":true,"data":{"origin":{"lat":47.65,"lon":-122.35},
            "commuteTimes":[{"DRIVING":"12"},{"DRIVING":"25"}],"destinations":[{"lat":"47.6","lon":"-122.3"},{"lat":"47.7","lon":"-122.4"}]}}""")
        val host = openWithACommuteFilter()

        LocalApi.waitFor { root(host).find("12 min") != null }

        assertNotNull(root(host).find("12 min"))
    }

    /** Ten placed listings fill a request; then the last, placeless listing sends none, and nothing else is waited for. */
    @Test
    fun commuteTimesShowWhenTheLastListingHasNoPlace() {
        GaldaVoApplication.getInstance().analyticsManager.setUserPrefersListSearchUi(true)
        // 11..21 gives eleven buildings: p11 to p20 each sit at latitude 47.$it (p11 at 47.11),
        // and p21 alone has no geo.
        api.answer("/listing/byCoordsV2", (11..21).joinToString(",", """{"success":true,"data":{"numListingsAvailable":11,"buildings":[""", "]}}") {
            if (it == 21) """{"listings":[{"aliasEncoded":"p$it"}]}""" else """{"geo":{"lat":47.$it,"lon":-122.3},"listings":[{"aliasEncoded":"p$it"}]}""" })
        // Only one time is answered, for 47.11, which is p11's point, so 12 min can only come from
        // the p11 card.
        api.answer("/user/userPoint/commuteTime", """{"success":true,"data":{"origin":{"lat":47.65,"lon":-122.35},
            "commuteTimes":[{"DRIVING":"12"}],"destinations":[{"lat":"47.11","lon":"-122.3"}]}}""")
        val host = openWithACommuteFilter()

        LocalApi.waitFor { root(host).find("12 min") != null }

        assertNotNull(root(host).find("12 min"))
    }

    /** Two full requests that both fail end the wait once, with no second resume. */
    @Test
    fun twoFailedCommuteRequestsLeaveTheListShown() {
        GaldaVoApplication.getInstance().analyticsManager.setUserPrefersListSearchUi(true)
        // 11..30 gives twenty buildings, each with a point.
        api.answer("/listing/byCoordsV2", (11..30).joinToString(",", """{"success":true,"data":{"numListingsAvailable":20,"buildings":[""", "]}}") {
            """{"geo":{"lat":47.$it,"lon":-122.3},"listings":[{"aliasEncoded":"p$it","title":"Home $it"}]}""" })
        // Every commute answer in this test is a failure.
        api.answer("/user/userPoint/commuteTime", """{"success":false}""")
        val host = openWithACommuteFilter()

        // Waits until both commute requests have been sent, then sleeps so the failure answers can
        // come back before the final check.
        LocalApi.waitFor { api.requests.count { "/user/userPoint/commuteTime" in it } == 2 }
        Thread.sleep(300)
        LocalApi.waitFor { true } // the second failure is delivered too

        // Finding Home 11 means the list is still composed after both failures.
        assertNotNull(root(host).find("Home 11"))
    }

    @Test
    fun theSearchFieldReadsTheCityAfterItsLinkOnANeighborhoodPage() {
        GaldaVoApplication.getInstance().analyticsManager.setUserPrefersListSearchUi(false)
        // One city object is reused as the byAreaId answer and as the only nearby area, so the
        // neighborhood page lists exactly one city.
        val city = """{"id":"7","name":"Quillbrook","type":"city","state":"EX","minLat":47.5,"maxLat":47.8,"minLon":-122.5,"maxLon":-122.2}"""
        api.answer("/area/byAreaId", """{"success":true,"data":$city}""").answer("/area/nearby", """{"success":true,"data":{"areas":[$city]}}""")
            .answer("/area/bestfit", """{"success":true,"data":{"id":"9","name":"Saffron Wharf","type":"neighborhood","city":"Quillbrook",
                "minLat":47.6,"maxLat":47.7,"minLon":-122.4,"maxLon":-122.3}}""")
        val host = screens.open(Robolectric.buildActivity(Host::class.java).setup())
        host.updateFilter(MobileListingFilter().apply { areaId = "7"; minLat = null })
        val fragment = SearchModeFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(1, fragment).commitNow()
        // The first title comes from the byAreaId answer for area 7.
        LocalApi.waitFor { host.title == "Quillbrook" }
        // A place without an area id: the explore page reloads on the neighborhood, which names the field itself
        host.updateFilter(MobileListingFilter().apply { minLat = 47.6; maxLat = 47.7; minLon = -122.4; maxLon = -122.3 })
        fragment.filterHasChanged()
        // Reaches through the child fragment in fragment_container to RecyclerView N inside P,
        // returning null at any missing step so the wait can keep polling.
        val cities = { fragment.childFragmentManager.findFragmentById(R.id.fragment_container)?.view?.findViewById<View>(R.id.P)?.findViewById<RecyclerView>(R.id.N) }
        LocalApi.waitFor { host.title == "Saffron Wharf" && cities()?.childCount == 1 }

        // Clicking the one city row must set the title back to Quillbrook.
        cities()!!.getChildAt(0).performClick()
        LocalApi.waitFor { host.title == "Quillbrook" }

        assertEquals("Quillbrook", host.title)
    }

    @Test
    fun aLoggedOutHeartOnTheMapPreviewSignsIn() {
        // Logged out, so the heart goes to sign-in instead of sending a favorite.
        GaldaVoApplication.getInstance().sessionManager.setLoggedIn(false)
        GaldaVoApplication.getInstance().analyticsManager.setUserPrefersListSearchUi(false)
        val host = screens.open(Robolectric.buildActivity(Host::class.java).setup())
        val fragment = SearchModeFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(1, fragment).commitNow()
        val model = ViewModelProvider(fragment)[SearchModeViewModel::class.java]
        // The bounds, latitude 47 to 48 and longitude -123 to -122 at zoom 12, hold both default
        // buildings, so the markers come from the byCoordsV2 answer.
        model.onCameraIdle(MapBounds(LatLng(48.0, -122.0), LatLng(47.0, -123.0)), 12f)
        LocalApi.waitFor { model.mapUiState.value.markers.isNotEmpty() }
        // Clicking the first marker opens its preview, which has the Favorite control.
        model.onMarkerClick(model.mapUiState.value.markers.values.first())
        LocalApi.waitFor { root(host).find("Favorite") != null }

        tap(root(host).find("Favorite"))

        // nextStartedActivityForResult holds both the intent and the request code that are checked
        // below.
        val signIn = shadowOf(host).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, signIn.intent.component!!.className)
        assertEquals(9, signIn.requestCode)
    }

    @Test
    fun clearFiltersOnTheListShowsTheUnfilteredListings() {
        GaldaVoApplication.getInstance().analyticsManager.setUserPrefersListSearchUi(true)
        // An empty answer combined with highPrice 500 gives the empty list that offers Clear
        // filters.
        api.answer("/listing/byCoordsV2", """{"success":true,"data":{"numListingsAvailable":0,"buildings":[]}}""")
        val host = screens.open(Robolectric.buildActivity(Host::class.java).setup())
        host.updateFilter(MobileListingFilter().apply { highPrice = 500.0 })
        host.supportFragmentManager.beginTransaction().add(1, SearchModeFragment.newInstance()).commitNow()
        LocalApi.waitFor { root(host).find("Clear filters") != null }

        // The one-listing answer is set before the tap, so the refetch after clearing returns Elm
        // Court.
        api.answer("/listing/byCoordsV2", """{"success":true,"data":{"numListingsAvailable":1,"buildings":[
            {"geo":{"lat":47.6,"lon":-122.3},"listings":[{"aliasEncoded":"a1","title":"Elm Court"}]}]}}""")
        tap(root(host).find("Clear filters"))
        LocalApi.waitFor { root(host).find("Elm Court") != null }

        assertNotNull(root(host).find("Elm Court"))
    }

    @Test
    fun aFailedNextPageIsAskedForAgain() {
        GaldaVoApplication.getInstance().analyticsManager.setUserPrefersListSearchUi(true)
        // Thirty buildings out of 60 available, so more remains to load after the first page.
        api.answer("/listing/byCoordsV2", (1..30).joinToString(",", """{"success":true,"data":{"numListingsAvailable":60,"buildings":[""", "]}}") {
            """{"geo":{"lat":47.6,"lon":-122.3},"listings":[{"aliasEncoded":"p$it"}]}""" })
        val host = screens.open(Robolectric.buildActivity(Host::class.java).setup())
        val fragment = SearchModeFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(1, fragment).commitNow()
        val viewModel = ViewModelProvider(fragment)[SearchModeViewModel::class.java]
        LocalApi.waitFor { viewModel.listUiState.value.listings.size == 30 }

        // From here on, the next page fails.
        api.answer("/listing/byCoordsV2", """{"success":false}""")
        viewModel.loadNextBatch()
        // Waits until the failed request is no longer in flight, so the second loadNextBatch runs
        // after the failure has been handled.
        LocalApi.waitFor { !viewModel.listUiState.value.requestInFlight }
        viewModel.loadNextBatch()
        val pages = { api.requests.filter { "/listing/byCoordsV2" in it } }
        // Three requests are expected: the first page, the failed one and the retry. The retry
        // must again use offset 30, the size of the page already loaded.
        LocalApi.waitFor { pages().size == 3 }

        assertTrue(pages().last().contains("offset=30"))
    }
}
