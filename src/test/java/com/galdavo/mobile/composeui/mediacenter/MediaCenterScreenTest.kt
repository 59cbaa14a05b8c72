/*
 * Renders the media center and gallery preview composables in a bare ComponentActivity and checks
 * them through the Compose semantics tree. Each test sets content and idles the main looper so
 * composition finishes. It then finds the first ViewRootForTest under the decor view and searches
 * its unmerged semantics tree for text. Because the tree is unmerged, labels sit on child nodes,
 * so state such as tab selection is read by climbing to the nearest ancestor that carries it.
 */
package com.galdavo.mobile.composeui.mediacenter

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.galdavo.mobile.api.data.ImageInfo
import com.galdavo.mobile.api.data.ListingVideo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Media center: a listing with videos gets a videos tab beside the photos, and opens on it when asked; the gallery preview counts the photos it is given. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MediaCenterScreenTest {

    /**
     * A depth-first walk of the view hierarchy that returns the first Compose test root it meets,
     * or null when none is attached.
     */
    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * Matches a node whose Text entries or content descriptions include the string, checking the
     * node before its children, so an element labelled only by a description is found too.
     */
    private fun SemanticsNode.find(text: String): SemanticsNode? {
        val texts = config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text } +
            config.getOrElseNullable(SemanticsProperties.ContentDescription) { null }.orEmpty()
        if (text in texts) return this
        for (child in children) child.find(text)?.let { return it }
        return null
    }

    @Test
    fun listingWithVideosOpensOnItsVideosTab() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            MediaCenterScreen(emptyList(), listOf(ListingVideo("https://video.example/v1.mp4", "Lobby walk")), null, MediaCenterTab.VIDEOS) {}
        }
        ShadowLooper.idleMainLooper()
        val root = findRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode

        assertNotNull(root.find("Photos"))
        assertNull(root.find("No photos"))
        var videos: SemanticsNode? = root.find("Videos")
        // The label's own node has no Selected property; the loop stops at the first ancestor that
        // has it, or climbs past the root to null, which fails the !! below.
        while (videos != null && SemanticsProperties.Selected !in videos.config) videos = videos.parent
        assertEquals(true, videos!!.config[SemanticsProperties.Selected])
    }

    /**
     * The tall screen qualifier gives the videos list room to lay out both entries, which share
     * one link and thumbnail and differ only in title.
     */
    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    fun twoVideosOfTheSameLinkAreBothListed() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val link = "https://video.example/v1.mp4"
        activity.setContent {
            MediaCenterScreen(emptyList(), listOf(ListingVideo(link, "Lobby walk", "https://video.example/v1.jpg"),
                ListingVideo(link, "Lobby at night", "https://video.example/v1.jpg")), null, MediaCenterTab.VIDEOS) {}
        }
        ShadowLooper.idleMainLooper()
        val root = findRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode

        assertNotNull(root.find("Lobby walk"))
        assertNotNull(root.find("Lobby at night"))
    }

    @Test
    fun galleryCounterFollowsThePhotosWhenTheirNumberChanges() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Kept in Compose state so that the reassignment below recomposes the preview without
        // setting content again.
        var photos by mutableStateOf(List(5) { ImageInfo() })
        activity.setContent { GalleryPreviewComposable(null, photos = photos, initialPosition = 4) {} }
        ShadowLooper.idleMainLooper()
        // Starting position 4 of five photos shows as 4 + 1 over the list size, "5 / 5".
        assertNotNull(findRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode.find("5 / 5"))

        photos = List(3) { ImageInfo() }
        ShadowLooper.idleMainLooper()
        // the pager stays on its page, which is the first of the three photos
        assertNotNull(findRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode.find("1 / 3"))
    }
}
