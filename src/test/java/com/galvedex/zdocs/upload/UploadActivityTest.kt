package com.galvedex.zdocs.upload

import android.app.Application
import android.content.Intent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.upload.UploadFragment
import com.galvedex.zdocs.capture.ZDocsCapture
import com.galvedex.zdocs.upload.ui.UploadActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import upload.UploadConfiguration
import upload.UploadMenuIds
import upload.ZDocsUploader

/** The upload screen lists the configured options and the file picker; picking "Choose file" opens the system picker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UploadActivityTest {
    @Test
    fun addListsUploadOptionsAndChooseFileOpensThePicker() {
        val app: Application = RuntimeEnvironment.getApplication()
        val scan = ZDocsCapture.getInstance(app).getUploadOption()
        ZDocsUploader.getOrCreate(app, UploadConfiguration({ "token" }, additionalUploadOptions = listOf(scan)))
        val activity = Robolectric.buildActivity(UploadActivity::class.java).setup().get()

        activity.findViewById<android.view.View>(UploadMenuIds.add_fab)!!.performClick()
        ShadowLooper.idleMainLooper()
        val menu = activity.supportFragmentManager.findFragmentByTag("uploadOptionsFragmentTag") as UploadFragment
        val container = menu.requireView() as android.view.ViewGroup
        val labels = (0 until container.childCount).map { container.getChildAt(it).findViewById<TextView>(UploadMenuIds.label)!! }
        assertEquals(listOf("Scan", "Choose file"), labels.map { it.text.toString() })

        labels[1].performClick()
        ShadowLooper.idleMainLooper()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        assertEquals(42, started.requestCode)
    }
}
