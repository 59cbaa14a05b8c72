/*
 * Drives CaptureActivity through Robolectric in three flows: a gallery page picked from the camera
 * screen, cropped on the adjust screen and returned as the activity result; the discard warning
 * shown on back press while a page is held; and the colour of a review row's drag handle after a
 * tap. Each flow creates the ZDocsCapture instance before building the activity. The view model
 * that holds the captured pages is fetched through the activity's own factory with the activity as
 * owner, which gives the same instance the activity's screens use. Screens are reached through the
 * NavHostFragment in ViewIds.fragmentContainer, and its primary navigation fragment is the screen
 * currently shown.
 */
package com.galvedex.zdocs.capture

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toFile
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.crop.CapturedImage
import com.galvedex.zdocs.capture.camera.review.ImageRecyclerViewAdapter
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
import tracing.api.ActivityInjector
import java.io.File

/**
 * Capture through the upload screen's Scan option: with nothing captured the review sends the user to the camera,
 * a page picked from the gallery opens the adjust screen, and cropping it ends the capture with the saved page.
 * On the review list, a page's drag handle returns to the theme's secondary text colour when let go.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CaptureActivityTest {
    @Test
    fun scannedGalleryPageIsCroppedAndReturned() {
        val app: Application = RuntimeEnvironment.getApplication()
        val uploadScreen = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Launching the Scan upload option from a plain activity starts the capture for a result,
        // which Robolectric records instead of running.
        ZDocsCapture.getInstance(app, CaptureConfiguration()).getUploadOption().launch(uploadScreen)
        val started = shadowOf(uploadScreen).nextStartedActivityForResult
        // The test expects this request code; the started intent is then used to build
        // CaptureActivity, so the activity gets the same extras the option sent.
        assertEquals(43, started.requestCode)

        val activity = Robolectric.buildActivity(CaptureActivity::class.java, started.intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(ViewIds.fragmentContainer) as NavHostFragment
        // With nothing captured yet, the activity opens on the camera screen.
        assertEquals(R.id.cameraFragment, host.navController.currentDestination!!.id)

        // An 8 by 8 PNG in the cache directory stands for the page the gallery returns.
        val page = File(app.cacheDir, "page.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The gallery result is handed straight to the camera screen with request code 100 and the
        // file's Uri as data, since no real picker runs here.
        @Suppress("DEPRECATION")
        host.childFragmentManager.primaryNavigationFragment!!
            .onActivityResult(100, Activity.RESULT_OK, Intent().setData(Uri.fromFile(page)))
        // Moving to the adjust screen is not immediate, so the test waits for the destination to
        // change before asserting it.
        LocalApi.waitFor { host.navController.currentDestination!!.id == R.id.adjustImage }
        assertEquals(R.id.adjustImage, host.navController.currentDestination!!.id)

        val adjust = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The capture button is pressed only once the adjust screen's main image has a drawable,
        // that is, after the picked page has loaded.
        LocalApi.waitFor { adjust.findViewById<ImageView>(ViewIds.mainImage)!!.drawable != null }
        adjust.findViewById<android.view.View>(ViewIds.captureButton)!!.performClick()
        LocalApi.waitFor { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The saved pages come back as a Uri list under uri_list_key; one page was picked, so
        // exactly one file is expected, and it must exist on disk.
        val pages = shadowOf(activity).resultIntent.getParcelableArrayListExtra<Uri>("uri_list_key")!!
        assertEquals(1, pages.size)
        assertTrue(pages[0].toFile().exists())
    }

    @Test
    fun confirmingTheDiscardWarningLeaves() {
        ZDocsCapture.getInstance(RuntimeEnvironment.getApplication(), CaptureConfiguration())
        val activity = Robolectric.buildActivity(CaptureActivity::class.java).setup().get()
        // One held page makes back press warn about discarding it instead of leaving at once.
        ViewModelProvider(activity, activity.viewModelFactory)[ReviewViewModel::class.java].addImage(CapturedImage("p", "p"))
        activity.onBackPressedDispatcher.onBackPressed()
        // Idling the looper lets the warning dialog appear before the latest dialog is looked up
        // and confirmed.
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Confirming with the positive button finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aReleasedDragHandleTakesTheSecondaryTextColour() {
        ZDocsCapture.getInstance(RuntimeEnvironment.getApplication(), CaptureConfiguration())
        val controller = Robolectric.buildActivity(CaptureActivity::class.java)
        // The list's buttons are Material ones, so the host hands the screen a Material theme.
        ActivityInjector.injectResourceId(controller.get(), R.style.Theme_MaterialComponents_Light)
        val activity = controller.setup().get()
        ViewModelProvider(activity, activity.viewModelFactory)[ReviewViewModel::class.java].addImage(CapturedImage("p", "p"))
        val host = activity.supportFragmentManager.findFragmentById(ViewIds.fragmentContainer) as NavHostFragment
        // Navigating straight to the review list skips the camera; the page added just before
        // gives the list one row.
        host.navController.navigate(R.id.reviewImagesListFragment)
        ShadowLooper.idleMainLooper()
        val list = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(ViewIds.recyclerList)
        // The drag handle of the only row, at adapter position 0, is the view whose colour filter
        // is checked.
        val handle = (list.findViewHolderForAdapterPosition(0) as ImageRecyclerViewAdapter.ViewHolder).dragIndicatorView

        val at = IntArray(2).also { handle.getLocationInWindow(it) }
        val from = IntArray(2).also { list.getLocationInWindow(it) }
        // Window positions are turned into list-local coordinates, one pixel inside the handle's
        // top-left corner; for example, a handle at window (300, 500) in a list at (0, 100) is
        // touched at (301, 401).
        val touch = { action: Int -> MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, at[0] - from[0] + 1f, at[1] - from[1] + 1f, 0) }
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN))
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_UP))
        // Idling one second of main looper time lets any delayed work that follows the release run
        // before the colour is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)

        // The expected colour is the default of the activity theme's textColorSecondary, applied
        // with SRC_IN mode.
        val secondary = activity.obtainStyledAttributes(intArrayOf(android.R.attr.textColorSecondary)).getColorStateList(0)!!.defaultColor
        assertEquals(PorterDuffColorFilter(secondary, PorterDuff.Mode.SRC_IN), handle.colorFilter)
    }
}
