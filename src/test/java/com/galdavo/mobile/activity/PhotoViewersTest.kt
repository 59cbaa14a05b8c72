/*
 * Tests the photo list and the media center reached from the listing details screen. One HTTP
 * server answers the listing call with three captioned photos, whose URLs point back at itself,
 * and one video, and gives a bare success to every other path. fromDetails opens the details,
 * waits for the load to finish, taps a button and returns the intent it started; each test then
 * builds that intent into the next screen. Both tests end in assertViewerAt, which checks that the
 * full-screen photo dialog shows the expected page, its "n of 3" subtitle and its caption.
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
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.res.ViewIds
import app.resources4.IdRes
import com.galdavo.mobile.LocalApi
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Photo viewers and media center, opened from the listing details: a tapped photo of the photo list
 * opens full screen at its index; the media center shows the tabs the listing has and opens a tapped
 * photo full screen.
 */
@RunWith(RobolectricTestRunner::class)
class PhotoViewersTest {
    /**
     * Created and started as the instance is built; JUnit builds a new instance for each test
     * method, so each test gets its own server, stopped in stop().
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { ex ->
            val host = "http://localhost:${ex.localAddress.port}"
            // Three photos make the list count and the subtitle total 3; with one video and no 3D
            // tour in the answer, only the Photos and Videos tabs should appear.
            val body = if (ex.requestURI.path.endsWith("/listing/byAliasV2")) """{"success":true,"data":{"geo":{"lat":47.6,"lon":-122.3},
                "listings":[{"aliasEncoded":"elm1","name":"Elm Court","active":true,"hasTotalMonthlyPrice":false,
                "costsAndFeesDisplayInfo":{},"totalMonthlyPriceDisplayInfo":{},
                "listingPhotos":[{"caption":"Front","large":{"url":"$host/a.jpg"}},{"caption":"Kitchen","large":{"url":"$host/b.jpg"}},
                {"caption":"Bath","large":{"url":"$host/c.jpg"}}],"listingVideos":[{"url":"https://video.example/v1","label":"Lobby walk"}]}]}}"""
            else """{"success":true}"""
            val bytes = body.toByteArray()
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        start()
    }

    @Before
    fun pointApiHere() {
        // Points the app's API calls at this server over plain HTTP; both properties are cleared
        // again in stop().
        System.setProperty("galdavo.apiHost", "localhost:${server.address.port}")
        System.setProperty("galdavo.apiSecure", "false")
        // A device starts the manifest's providers with the app; Robolectric starts one when it is first asked for
        RuntimeEnvironment.getApplication().contentResolver.acquireContentProviderClient("com.galdavo.mobile.com.squareup.picasso")
    }

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty("galdavo.apiHost")
        System.clearProperty("galdavo.apiSecure")
    }

    /**
     * Runs everything due now on the main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the listing details and taps the button [button]; gives the screen that it starts. */
    private fun fromDetails(button: Int): Intent {
        val intent = Intent(RuntimeEnvironment.getApplication(), FullViewActivity::class.java).putExtra("listingAlias", "elm1")
        val details = Robolectric.buildActivity(FullViewActivity::class.java, intent).setup().get()
        val progress = details.findViewById<View>(ViewIds.full_view_progress)
        // The progress view hides once the listing has loaded, so the buttons tapped next act on
        // loaded data.
        LocalApi.waitFor { progress.visibility != View.VISIBLE }
        details.findViewById<View>(button).performClick()
        return shadowOf(details).nextStartedActivity
    }

    private fun assertViewerAt(host: FragmentActivity, index: Int, caption: String) {
        idle()
        // The viewer is a dialog fragment found by its tag; requireView throws if it has no view
        // yet.
        val viewer = host.supportFragmentManager.findFragmentByTag("FullScreenListingPhotoDialog")!!.requireView()
        assertEquals(index, viewer.findViewById<ViewPager>(ViewIds.photoViewerPager).currentItem)
        // The subtitle is 1-based: index 1 must read "2 of 3".
        assertEquals("${index + 1} of 3", viewer.findViewById<TextView>(ViewIds.photoViewerSubtitle).text.toString())
        assertEquals(caption, viewer.findViewById<TextView>(ViewIds.photoViewerTitle).text.toString())
    }

    @Test
    fun tappedPhotoOfTheListOpensFullScreenAtItsIndex() {
        val started = fromDetails(ViewIds.full_view_photos_button)
        assertEquals(VerticalPhotosActivity::class.java.name, started.component!!.className)
        val photos = Robolectric.buildActivity(VerticalPhotosActivity::class.java, started).setup().get()
        idle()
        val list = photos.findViewById<RecyclerView>(ViewIds.listRecyclerView)
        assertEquals(3, list.adapter!!.itemCount)

        // Adapter position 1 is the second photo, whose caption is Kitchen; the view holder is
        // null if that row wasn't laid out, hence the !!.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(IdRes.verticalPhoto).performClick()
        assertViewerAt(photos, 1, "Kitchen")

        // the viewer's contact button opens the contact form for this listing
        photos.findViewById<View>(ViewIds.photoViewerButton).performClick()
        val contact = shadowOf(photos).nextStartedActivity
        assertEquals("com.galdavo.mobile.activity.ContactListingActivity", contact.component!!.className)
        // The contact form must be opened as a modal.
        assertEquals(true, contact.getBooleanExtra("isModal", false))
    }

    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun SemanticsNode.findAll(text: String): List<SemanticsNode> {
        // Both text entries and content descriptions are collected, so image-only nodes such as
        // photo thumbnails can be found by their description.
        val texts = config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text } +
            config.getOrElseNullable(SemanticsProperties.ContentDescription) { null }.orEmpty()
        // Preorder: the node comes before its descendants, and every match in the subtree is
        // returned, which lets the test count tabs.
        return (if (text in texts) listOf(this) else emptyList()) + children.flatMap { it.findAll(text) }
    }

    @Test
    fun mediaCenterShowsTheListingsTabsAndOpensATappedPhoto() {
        val started = fromDetails(ViewIds.full_view_media_button)
        assertEquals(MediaCenterActivity::class.java.name, started.component!!.className)
        val media = Robolectric.buildActivity(MediaCenterActivity::class.java, started).setup().get()
        idle()
        val root = findRoot(media.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
        // Exactly one node for each tab the listing has media for, and none for the 3D tour.
        assertEquals(1, root.findAll("Photos").size)
        assertEquals(1, root.findAll("Videos").size)
        assertEquals(0, root.findAll("3D tour").size)

        // Index 1 is the second photo in preorder, so the viewer should open on the Kitchen page.
        var photo: SemanticsNode? = root.findAll("Listing photo")[1]
        // The description node itself may not be clickable, so this climbs to the nearest ancestor
        // with a click action.
        while (photo != null && SemanticsActions.OnClick !in photo.config) photo = photo.parent
        photo!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertViewerAt(media, 1, "Kitchen")
    }
}
