package com.galvedex.zdocs.capture

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import com.galdavo.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** Capture: with nothing captured the review sends the user to the camera; a page picked from the gallery opens the adjust screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CaptureActivityTest {
    @Test
    fun galleryPageGoesFromCameraToAdjust() {
        val app: Application = RuntimeEnvironment.getApplication()
        ZDocsCapture.getInstance(app, CaptureConfiguration())
        val activity = Robolectric.buildActivity(CaptureActivity::class.java, Intent(app, CaptureActivity::class.java)).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(ViewIds.fragmentContainer) as NavHostFragment
        assertEquals(R.id.cameraFragment, host.navController.currentDestination!!.id)

        val page = File(app.cacheDir, "page.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val camera = host.childFragmentManager.primaryNavigationFragment!!
        @Suppress("DEPRECATION")
        camera.onActivityResult(100, Activity.RESULT_OK, Intent().setData(Uri.fromFile(page)))
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (host.navController.currentDestination!!.id == R.id.adjustImage) break
            Thread.sleep(20)
        }
        assertEquals(R.id.adjustImage, host.navController.currentDestination!!.id)
    }
}
