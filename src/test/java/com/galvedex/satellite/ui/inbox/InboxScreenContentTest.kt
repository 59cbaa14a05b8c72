/*
 * Renders InboxScreenContent in the app theme with fixed states and records the actions it sends.
 * Buttons and rows are found in the semantics tree and pressed through their OnClick actions.
 * Looper work runs through a bounded settle step instead of idling, because an endless progress
 * animation would keep the looper busy forever. The last test renders the full InboxScreen against
 * LocalApi with polling on and waits for at least two inbox fetches. Activities open through the
 * OpenedScreens rule, and the Coil singleton is reset after each test.
 */
package com.galvedex.satellite.ui.inbox

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.snapshots.Snapshot
import coil3.SingletonImageLoader
import coil3.annotation.DelicateCoilApi
import com.galdavo.mobile.LocalApi
import com.galdavo.mobile.OpenedScreens
import org.junit.After
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import app.theme4.ConstellationTheme
import com.galdavo.mobile.R
import com.galvedex.satellite.data.local.Message
import com.galvedex.satellite.model.Result
import features.FeatureFlagSource
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import satellite.Satellite
import satellite.StringResources

/** The inbox drawn in the theme: top bar and its settings button, no progress bar once answered, empty-state button, rows, folder chip, upsell banner; the screen polling from its start when the flag is on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InboxScreenContentTest {
    /**
     * Every action the screen sends, in order, compared whole by the assertions.
     */
    private val actions = mutableListOf<InboxAction>()
    /**
     * Set by show or by the polling test; root() and click read from it.
     */
    private lateinit var activity: ComponentActivity

    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun root() = findRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode

    private fun SemanticsNode.find(match: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (match(this)) this else children.firstNotNullOfOrNull { it.find(match) }

    private fun text(t: String): (SemanticsNode) -> Boolean =
        { n -> n.config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { it.text == t } == true }

    /**
     * Finds the match, climbs to its nearest clickable ancestor, clicks and settles; a match
     * without a clickable ancestor ends in a null failure.
     */
    private fun click(match: (SemanticsNode) -> Boolean) {
        var node = root().find(match)
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Bounded: an endless animation (the progress bar before the first answer) never lets the looper idle. */
    private fun settle() {
        // Pushes pending snapshot changes so recomposition is scheduled before the looper runs.
        Snapshot.sendApplyNotifications()
        // At most 300 main-looper tasks, so the step ends even while an animation keeps queuing
        // frames.
        repeat(300) { ShadowLooper.runMainLooperOneTask() }
    }

    private fun show(state: InboxScreenState) {
        activity = screens.open(Robolectric.buildActivity(ComponentActivity::class.java).setup())
        activity.setContent { ConstellationTheme { InboxScreenContent(state = state, onAction = { actions += it }) } }
        settle()
    }

    @get:Rule
    val screens = OpenedScreens()

    @After
    @OptIn(DelicateCoilApi::class)
    fun forgetTheImageLoader() = SingletonImageLoader.reset() // the app sets its own at start

    /**
     * Matches any node that reports progress range info, as a progress indicator does.
     */
    private val progress: (SemanticsNode) -> Boolean = { SemanticsProperties.ProgressBarRangeInfo in it.config }

    @Test
    fun anEmptyAnsweredInboxHasNoProgressBarAndItsButtonsReachTheCaller() {
        // An answered, finished inbox with no messages.
        show(InboxScreenState(emptyList(), Result.Finished, null, null, false, null, null))
        // Once the result is in, no progress bar may remain.
        assertNull(root().find(progress))
        click(text(activity.getString(StringResources.empty_inbox_cta)))
        val settings = activity.getString(R.string.settingsDescription)
        click { n -> n.config.getOrElseNullable(SemanticsProperties.ContentDescription) { null }?.contains(settings) == true }
        // The empty-state button and the top bar's settings button map to these two actions, in
        // click order.
        assertEquals(listOf(InboxAction.EmptyCtaClicked, InboxAction.NavigationIconClicked), actions)
    }

    @Test
    fun aConversationRowOpensItsConversationBesideTheFolderChipAndTheUpsellBanner() {
        val message = Message(messageId = "m1", conversationId = "c1", listingAlias = "a", landlordName = "Pat", address = "12 Elm St", messageDate = null)
        // This state must show the inbox folder chip and the upsell banner checked below.
        show(InboxScreenState(listOf(message), Result.Finished, false, true, null, null, null))
        assertNotNull(root().find(text(activity.getString(StringResources.chip_label_inbox))))
        val title = activity.getString(StringResources.zrm_store_title)
        // The banner title only has to appear inside some text node, not as its whole text.
        assertNotNull(root().find { n -> n.config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { title in it.text } == true })
        // The row is found by its address text and must open conversation c1.
        click(text("12 Elm St"))
        assertEquals(listOf<InboxAction>(InboxAction.ConversationClicked("c1")), actions)
    }

    @Test
    fun anInboxWithPollingOnPollsFromItsStart() = LocalApi().use { api ->
        api.answer("getLatestConversations", """{"success":true,"httpStatus":200,"response":{"hasNextPage":false,"conversations":[]}}""")
        // Sockets off and polling on, so fetches come only from the screen and the poll.
        val flags = object : FeatureFlagSource {
            override fun isMessagingWebSocketsEnabled() = false
            override fun isInboxPollingEnabled() = true
        }
        // The host comes from the galdavo.apiHost system property; the flag source is cleared in
        // finally so later tests start without it.
        Satellite.initialize(RuntimeEnvironment.getApplication(), OkHttpClient(), "http://" + System.getProperty("galdavo.apiHost"), featureFlagListener = flags)
        try {
            activity = screens.open(Robolectric.buildActivity(ComponentActivity::class.java).setup())
            val listener = object : InboxListener {
                override fun onNavigate(conversationId: String) {}
                override fun onStartLifecycleEvent() {}
                override fun onEmptyCtaClick() {}
                override fun onPullToRefresh() {}
            }
            activity.setContent { ConstellationTheme { InboxScreen(isInRenterHub = false, callback = listener) } }
            settle()
            val fetches = { api.requests.count { "getLatestConversations" in it } }
            // Both fetches run in the background, so the count is polled until it reaches two.
            LocalApi.waitFor { fetches() >= 2 }
            assertTrue(fetches() >= 2) // the screen's first fetch, then the poll's
        } finally {
            Satellite.featureFlagListener = null
        }
    }
}
