package com.galvedex.zdocs.upload

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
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

    @Test
    fun pickedFileIsUploadedAndItsRowShowsTheResult() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val json = (if (exchange.requestURI.path == "/files/config") """{"maxSingleFileUploadSize":1000000}"""
                    else """{"success":[{"fileName":"lease.jpg","messageToken":"t-1"}],"failed":[]}""").toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(200, json.size.toLong())
                exchange.responseBody.use { it.write(json) }
            }
            start()
        }
        try {
            System.setProperty("zdocs.baseUrl", "http://127.0.0.1:${server.address.port}/")
            val app: Application = RuntimeEnvironment.getApplication()
            ZDocsUploader.getOrCreate(app, UploadConfiguration({ "token" }))
            // the file picker is the only option, so it opens at once
            val activity = Robolectric.buildActivity(UploadActivity::class.java).setup().get()
            val picker = shadowOf(activity).nextStartedActivityForResult
            val file = Uri.fromFile(File(app.filesDir, "lease.jpg").apply { writeText("page") })
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(file))

            val rows = activity.findViewById<RecyclerView>(UploadMenuIds.progress_recycler_view)!!
            var detail: String? = null
            for (i in 0 until 200) {
                ShadowLooper.idleMainLooper()
                rows.measure(0, 0); rows.layout(0, 0, 480, 800)
                detail = rows.getChildAt(0)?.findViewById<TextView>(UploadMenuIds.progress_detail)?.text?.toString()
                if (detail == "100%" && rows.getChildAt(0).findViewById<android.view.View>(UploadMenuIds.upload_state_image).visibility == 0) break
                Thread.sleep(20)
            }
            assertEquals("lease.jpg", rows.getChildAt(0).findViewById<TextView>(UploadMenuIds.file_name)!!.text.toString())
            assertEquals("100%", detail)
        } finally {
            server.stop(0)
            System.clearProperty("zdocs.baseUrl")
        }
    }
}
