/*
 * Shows ConversationDialog with its first state set to true, finds the report button in the dialog
 * window's semantics tree and clicks its OnClick action. The lambdas record their calls in order.
 * Confirming must go back and then report, without clearing attachments, and must reset
 * reportedDialogShown to null so the dialog closes.
 */
package com.galvedex.satellite.ui.conversation

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import app.theme4.ConstellationTheme
import com.galvedex.satellite.data.local.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import satellite.StringResources

/** Reporting a landlord asks first; confirming closes the dialog, leaves the conversation and reports it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConversationDialogTest {

    /**
     * Depth-first search from a decor view for the Compose root that owns the semantics tree.
     */
    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * Depth-first search for the first node whose Text semantics contain exactly this string.
     */
    private fun SemanticsNode.find(text: String): SemanticsNode? {
        if (config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { it.text == text } == true) return this
        for (child in children) child.find(text)?.let { return it }
        return null
    }

    @Test
    fun confirmingTheReportLeavesAndReports() {
        val calls = mutableListOf<String>()
        // The first state starts true and the other two null; from this state the report
        // confirmation must be showing.
        val state = ConversationDialogState(mutableStateOf(true), mutableStateOf(null), mutableStateOf(null))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ConstellationTheme {
                ConversationDialog(
                    state = state,
                    message = Message(messageId = "m1", conversationId = "c1", listingAlias = "a", landlordName = "Pat"),
                    clearSelectedAttachments = { calls += "clear" },
                    onBackRequested = { calls += "back" },
                    markAsReportedConfirmed = { calls += "report" },
                )
            }
        }
        ShadowLooper.idleMainLooper()

        // The dialog has its own window, so its Compose root is searched from that window's decor
        // view rather than the activity's.
        val dialogRoot = findRoot(ShadowDialog.getLatestDialog().window!!.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
        var node: SemanticsNode? = dialogRoot.find(activity.getString(StringResources.report))
        // Climbs from the label to the nearest clickable ancestor.
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Runs the click's state changes and callbacks before checking.
        ShadowLooper.idleMainLooper()

        // Order matters: leaving comes before reporting, and the attachments callback is never
        // called.
        assertEquals(listOf("back", "report"), calls)
        assertNull(state.reportedDialogShown.value)
    }
}
