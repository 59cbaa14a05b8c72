/*
 * Renders the neighborhood details screen with a destination already set and checks its commute
 * block through the Compose semantics tree. The state holds two modes: driving, which has a route
 * and is selected, and transit, which has neither. After composing and idling the looper, the test
 * finds the address and each mode's label. It then climbs from the transit label to its clickable
 * ancestor and runs its click action, which must reach the mode callback with TRANSIT.
 */
package com.galdavo.mobile.composeui.neighborhood

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.galdavo.mobile.enums.CommuteModeType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Neighborhood details: the commute block lists each mode's time for the set destination, and a tap picks the mode. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NeighborhoodDetailsScreenTest {

    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * Only Text entries are compared, and a node is checked before its children, depth-first.
     */
    private fun SemanticsNode.find(text: String): SemanticsNode? {
        if (config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { it.text == text } == true) return this
        for (child in children) child.find(text)?.let { return it }
        return null
    }

    @Test
    fun destinationShowsModeTimesAndTapPicksMode() {
        var picked: CommuteModeType? = null
        val state = DestinationState.DestinationSet(
            modes = listOf(
                NeighborhoodModeUiModel(CommuteModeType.DRIVING, "12m", hasRoute = true, isSelected = true),
                NeighborhoodModeUiModel(CommuteModeType.TRANSIT, "30m", hasRoute = false),
            ),
            encodedRoute = "_p~iF~ps|U_ulLnnqC_mqNvxq`@",
            destinationLat = 40.7, destinationLng = -120.9, destinationAddress = "1 Main St",
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // The lambdas are positional; only the third records its argument, so it is the one
            // the mode tap must reach.
            NeighborhoodDetailsScreen(state, 38.5, -120.2, android.R.drawable.star_on, false, "", emptyList(), false,
                {}, {}, { picked = it }, {}, {}, {}, {})
        }
        ShadowLooper.idleMainLooper()
        val root = findRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode

        assertNotNull(root.find("1 Main St"))
        assertNotNull(root.find("12 min drive"))
        var node: SemanticsNode? = root.find("30 min transit")
        // The text node has no click action of its own; climbing stops at the first ancestor with
        // OnClick, which the !! below requires to exist.
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Transit has no route and is not selected, yet a tap still reports that mode.
        assertEquals(CommuteModeType.TRANSIT, picked)
    }
}
