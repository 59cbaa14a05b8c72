/*
 * Checks that ReviewActivity, started with a page Uri under the key-view-image-uri extra, opens
 * its navigation host on the image viewer and hands that same Uri to it as the imageUri argument.
 */
package com.galvedex.zdocs.capture

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.RuntimeEnvironment
import com.galvedex.zdocs.capture.camera.review.ViewImageFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** ReviewActivity opens the image viewer on the captured page it is given. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReviewActivityTest {
    @Test
    fun showsTheCapturedPage() {
        val app: Application = RuntimeEnvironment.getApplication()
        // The ZDocsCapture instance is created before the activity is built.
        ZDocsCapture.getInstance(app)
        val page = Uri.parse("file:///data/zDocs/page1.jpg")
        val intent = Intent(app, ReviewActivity::class.java).putExtra("key-view-image-uri", page)
        val activity = Robolectric.buildActivity(ReviewActivity::class.java, intent).setup().get()

        // The viewer is found through the NavHostFragment in ViewIds.navHost; its current back
        // stack entry holds the arguments passed to the destination.
        val nav = (activity.supportFragmentManager.findFragmentById(ViewIds.navHost) as NavHostFragment).navController
        assertEquals(com.galdavo.mobile.R.id.viewImageFragment, nav.currentDestination!!.id)
        // The generated ViewImageFragmentArgs class reads imageUri out of the entry's argument
        // bundle.
        assertEquals(page, ViewImageFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments).imageUri)
    }
}
