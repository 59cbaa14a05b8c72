package com.galvedex.zdocs.capture

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toFile
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.crop.CapturedImage
import com.galdavo.mobile.LocalApi
import com.galdavo.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Capture through the upload screen's Scan option: with nothing captured the review sends the user to the camera,
 * a page picked from the gallery opens the adjust screen, and cropping it ends the capture with the saved page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CaptureActivityTest {
    @Test
    fun scannedGalleryPageIsCroppedAndReturned() {
        val app: Application = RuntimeEnvironment.getApplication()
        val uploadScreen = Robolectric.buildActivity(Activity::class.java).setup().get()
        ZDocsCapture.getInstance(app, CaptureConfiguration()).getUploadOption().launch(uploadScreen)
        val started = shadowOf(uploadScreen).nextStartedActivityForResult
        assertEquals(43, started.requestCode)

        val activity = Robolectric.buildActivity(CaptureActivity::class.java, started.intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(ViewIds.fragmentContainer) as NavHostFragment
        assertEquals(R.id.cameraFragment, host.navController.currentDestination!!.id)

        val page = File(app.cacheDir, "page.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        @Suppress("DEPRECATION")
        host.childFragmentManager.primaryNavigationFragment!!
            .onActivityResult(100, Activity.RESULT_OK, Intent().setData(Uri.fromFile(page)))
        LocalApi.waitFor { host.navController.currentDestination!!.id == R.id.adjustImage }
        assertEquals(R.id.adjustImage, host.navController.currentDestination!!.id)

        val adjust = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        LocalApi.waitFor { adjust.findViewById<ImageView>(ViewIds.mainImage)!!.drawable != null }
        adjust.findViewById<android.view.View>(ViewIds.captureButton)!!.performClick()
        LocalApi.waitFor { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val pages = shadowOf(activity).resultIntent.getParcelableArrayListExtra<Uri>("uri_list_key")!!
        assertEquals(1, pages.size)
        assertTrue(pages[0].toFile().exists())
    }

    @Test
    fun confirmingTheDiscardWarningLeaves() {
        ZDocsCapture.getInstance(RuntimeEnvironment.getApplication(), CaptureConfiguration())
        val activity = Robolectric.buildActivity(CaptureActivity::class.java).setup().get()
        ViewModelProvider(activity, activity.viewModelFactory)[ReviewViewModel::class.java].addImage(CapturedImage("p", "p"))
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }
}
