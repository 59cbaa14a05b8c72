/*
 * Tests the path from a listing's details screen to the neighborhood screen, where picking a saved
 * destination yields commute times per travel mode. CommuteServer serves the listing, the saved
 * user points, the commute times and the routes, and records every requested path. The
 * neighborhood screen is built with Compose and has no view ids, so find locates the Compose root
 * view in the window, lays it out and searches its unmerged semantics tree for a node whose text
 * matches exactly. click climbs from that node to the nearest ancestor with a click action.
 * waitFor pumps the main looper while real time passes for the server threads.
 */
package com.galdavo.mobile.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.ViewModelProvider
import app.res.ViewIds
import com.galdavo.mobile.fragment.CommuteDetailsViewModel
import com.galdavo.mobile.OpenedScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Neighborhood and commute details: opened from the listing's address, a saved destination picked in its search gets the commute time of each mode. */
@RunWith(RobolectricTestRunner::class)
class NeighborhoodDetailsTest {
    /**
     * Created in setUp and stopped in tearDown, so each test gets its own server.
     */
    private lateinit var server: CommuteServer

    @get:Rule
    val screens = OpenedScreens()

    @Before
    fun setUp() {
        // The listing answer carries the street and city shown in the address view that the test
        // taps; the other three paths use CommuteServer's shared answers.
        server = CommuteServer(mapOf(
            "/listing/byAliasV2" to "{\"success\":true,\"data\":{\"geo\":{\"lat\":47.6,\"lon\":-122.3},\"listings\":[{\"aliasEncoded\":\"elm1\",\"name\":\"Elm Court\"," +
                "\"active\":true,\"hasTotalMonthlyPrice\":false,\"costsAndFeesDisplayInfo\":{},\"totalMonthlyPriceDisplayInfo\":{}," +
                "\"address\":{\"street\":\"12 Elm St\",\"city\":\"Seattle\"}}]}}",
            "/user/userPoint/list" to CommuteServer.USER_POINTS,
            "/commuteTime" to CommuteServer.TIMES,
            "/commuteRoutes" to CommuteServer.ROUTES,
        ))
    }

    @After
    fun tearDown() = server.stop()

    private fun waitFor(done: () -> Boolean) {
        // Up to 200 rounds of 50 ms looper time plus 50 ms of sleep, about 20 seconds in all; if
        // the condition never holds it simply returns, and the following assertion fails instead.
        for (i in 0 until 200) {
            // idleFor advances the looper's clock so delayed posts run, while the sleep gives the
            // server and network threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun findRoot(view: View): ViewRootForTest? {
        // Depth-first through the view tree; the first ViewRootForTest found is used.
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun NeighborhoodDetailsActivity.find(text: String): SemanticsNode? {
        fun SemanticsNode.search(): SemanticsNode? {
            // Text is a list of strings and a node may have none, so the lookup falls back to null
            // instead of throwing; a match must equal the whole text.
            if (config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { it.text == text } == true) return this
            for (child in children) child.search()?.let { return it }
            return null
        }
        val root = findRoot(window.decorView)!!
        // Measuring and laying out first makes the semantics tree reflect the latest composition
        // before it is searched.
        root.measureAndLayoutForTest()
        return root.semanticsOwner.unmergedRootSemanticsNode.search()
    }

    private fun NeighborhoodDetailsActivity.click(text: String) {
        var node = find(text)
        // Text nodes are usually not clickable themselves, so this climbs parents until one has
        // OnClick; if none has, node ends as null and the next line throws.
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Idles 100 ms of looper time so the click's state changes and recompositions run before
        // the next lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun destinationFromListingGetsCommuteTimePerMode() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FullViewActivity::class.java).putExtra("listingAlias", "elm1")
        val listingPage = screens.open(Robolectric.buildActivity(FullViewActivity::class.java, intent).setup())
        val address = listingPage.findViewById<TextView>(ViewIds.full_view_listing_address)
        // The address view stays empty until the listing answer arrives, so tapping before that
        // would act on an unloaded screen.
        waitFor { address.text.isNotEmpty() }
        address.performClick()
        // The listing page starts the neighborhood screen for a result, so it is read from the
        // for-result record rather than the plain started list.
        val started = shadowOf(listingPage).nextStartedActivityForResult
        assertEquals(NeighborhoodDetailsActivity::class.java.name, started.intent.component!!.className)

        // Built from the captured intent so the screen gets exactly the extras the listing page
        // passed.
        val screen = screens.open(Robolectric.buildActivity(NeighborhoodDetailsActivity::class.java, started.intent).setup())
        val viewModel = ViewModelProvider(screen)[CommuteDetailsViewModel::class.java]
        // The picker lists the saved points, so the saved list must be loaded before the
        // destination is picked from it.
        waitFor { viewModel.getSavedCommuteUserPointList().value != null }
        screen.click("Add a destination")
        screen.click("1 Main St")
        // The commute results appear only after the times answer arrives, and they are matched as
        // whole rendered strings.
        waitFor { screen.find("12 min drive") != null }
        assertNotNull(screen.find("12 min drive"))
        assertNotNull(screen.find("30 min transit"))
        assertNotNull(screen.find("1 Main St"))
        // A request to the routes path must also have been made once the destination was picked.
        assertTrue(server.paths.any { it.endsWith("/commuteRoutes") })
    }
}
