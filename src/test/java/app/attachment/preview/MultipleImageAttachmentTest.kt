/*
 * Renders the multiple-image attachment grid with eight images under Robolectric, checks the
 * grid's thumbnails and overflow tag, then clicks through to the sheet and records the events the
 * composable reports.
 */
package app.attachment.preview

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import app.R
import app.theme4.ConstellationTheme
import com.galvedex.satellite.data.local.Attachment
import com.galvedex.satellite.ui.conversation.ConversationMessageEvent
import coil3.SingletonImageLoader
import coil3.annotation.DelicateCoilApi
import com.galdavo.mobile.OpenedScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The image grid shows six thumbnails, the sixth tagged with the rest; it opens the bottom sheet whose button downloads them all. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MultipleImageAttachmentTest {

    /**
     * Depth-first search of the view tree for the first Compose root; returns null when no view
     * under this one is one.
     */
    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * Pre-order list of this node and all its descendants.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun click(start: SemanticsNode) {
        var node: SemanticsNode? = start
        // The node found by text or description may not carry the click action itself, so climb to
        // the nearest ancestor that does; the !! fails the test when none exists.
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The sheet animates in on frames that never end under the paused looper: run a bounded number of tasks.
        repeat(300) { ShadowLooper.runMainLooperOneTask() }
    }

    /**
     * Empty when the node has no Text property, so callers can test membership directly.
     */
    private fun SemanticsNode.texts() = config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text }

    @get:Rule
    val screens = OpenedScreens()

    @After
    @OptIn(DelicateCoilApi::class)
    fun forgetTheImageLoader() = SingletonImageLoader.reset() // the app sets its own at start

    @Test
    fun theTaggedSixthThumbnailOpensTheSheetThatDownloadsEveryImage() {
        // Eight images while the grid shows six, so the sixth thumbnail should carry the remaining
        // count, 8 - 6 = 2, as "+2".
        val attachments = (1..8).map { Attachment(docId = "d$it", fileType = "image/jpeg", previewUrl = "http://127.0.0.1:1/$it.jpg") }
        val events = mutableListOf<ConversationMessageEvent>()
        val activity = screens.open(Robolectric.buildActivity(ComponentActivity::class.java).setup())
        activity.setContent { ConstellationTheme { MultipleImageAttachment(attachments) { events += it } } }
        ShadowLooper.idleMainLooper()
        // The unmerged tree keeps each thumbnail's own description instead of folding it into a
        // parent.
        val root = findRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
        val thumbnail = activity.getString(R.string.attachment_image_message)
        val thumbnails = root.all().filter { it.config.getOrElseNullable(SemanticsProperties.ContentDescription) { null }?.contains(thumbnail) == true }
        assertEquals(6, thumbnails.size)
        root.all().first { "+2" in it.texts() }

        click(thumbnails[5])
        // The sheet opens in a dialog window, which has its own Compose root apart from the
        // activity's.
        val sheet = findRoot(ShadowDialog.getLatestDialog().window!!.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
        click(sheet.all().first { activity.getString(R.string.download_attachments) in it.texts() })
        // Exactly one event is expected, carrying all eight attachments, not just the six shown.
        assertEquals(listOf<ConversationMessageEvent>(ConversationMessageEvent.OnImagesDownload(attachments)), events)
    }
}
