/*
 * Composes a StyledSnackbar inside the app theme in a Robolectric activity and finds its message
 * and action through the Compose semantics tree. It then fires the action's click handler directly
 * and checks that the caller's callback ran exactly once.
 */
package ui.snackbar

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import app.theme4.ConstellationTheme
import com.galvedex.android.constellation.lib.compose.m3.snackbar.SnackbarType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** A snackbar drawn in the app's theme shows its message and reports a tap on its action. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StyledSnackbarTest {

    /**
     * Depth-first search of the view tree, returning the first Compose root that exposes its
     * semantics owner, or null.
     */
    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * Depth-first search of the unmerged semantics tree for a node whose Text list holds exactly
     * this string; nodes without a Text property yield null and are skipped.
     */
    private fun SemanticsNode.find(text: String): SemanticsNode? {
        if (config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { it.text == text } == true) return this
        for (child in children) child.find(text)?.let { return it }
        return null
    }

    @Test
    fun actionTapReachesTheCallerInsideTheTheme() {
        var taps = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ConstellationTheme(darkTheme = true) {
                StyledSnackbar(SnackbarType.INFO, "Message sent", actionText = "Undo", onActionClick = { taps++ })
            }
        }
        // Runs the pending composition and layout so that the semantics tree exists before it is
        // read.
        ShadowLooper.idleMainLooper()
        val root = findRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
        root.find("Message sent")!!
        var node: SemanticsNode? = root.find("Undo")
        // The text node may not carry the click itself, so the search climbs to the nearest
        // ancestor that has OnClick.
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Drains any work posted by the click before the count is checked.
        ShadowLooper.idleMainLooper()
        assertEquals(1, taps)
    }
}
