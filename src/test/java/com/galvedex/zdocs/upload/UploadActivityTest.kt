/*
 * Drives UploadActivity and its progress list under Robolectric. One test opens the add menu and
 * checks that the configured Scan option comes before the file picker and that Choose file starts
 * a GET_CONTENT request. Another feeds UploadProgressLiveData directly and checks that an error on
 * one id leaves the other row alone. The end-to-end test runs a local HTTP server, points the
 * uploader at it through a system property, delivers two picked files to the activity and polls
 * the looper until both rows show 100%, then checks their order and layout. The last test checks
 * that a result with an unknown request code leaves the screen open.
 */
package com.galvedex.zdocs.upload

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.util.concurrent.TimeUnit
import java.net.InetSocketAddress
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.upload.UploadFragment
import com.galvedex.zdocs.capture.ZDocsCapture
import com.galvedex.zdocs.upload.ui.UploadActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import com.galvedex.zdocs.common.utils.FileUriResolver
import com.galvedex.zdocs.upload.ui.progress.UploadProgressLiveData
import com.galvedex.zdocs.upload.models.client.UploadProgress

/** The upload screen lists the configured options and the file picker; picking "Choose file" opens the system picker; the files picked are uploaded, one row each. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UploadActivityTest {
    @Test
    fun addListsUploadOptionsAndChooseFileOpensThePicker() {
        val app: Application = RuntimeEnvironment.getApplication()
        val scan = ZDocsCapture.getInstance(app).getUploadOption()
        // The Scan option from ZDocsCapture is passed as an additional upload option, so the menu
        // lists it alongside the file picker.
        ZDocsUploader.getOrCreate(app, UploadConfiguration({ "token" }, additionalUploadOptions = listOf(scan)))
        val activity = Robolectric.buildActivity(UploadActivity::class.java).setup().get()

        activity.findViewById<android.view.View>(UploadMenuIds.add_fab)!!.performClick()
        ShadowLooper.idleMainLooper()
        // Clicking the add button shows the options menu as an UploadFragment under the
        // uploadOptionsFragmentTag tag; each child view of its root is one option row with a
        // label.
        val menu = activity.supportFragmentManager.findFragmentByTag("uploadOptionsFragmentTag") as UploadFragment
        val container = menu.requireView() as android.view.ViewGroup
        val labels = (0 until container.childCount).map { container.getChildAt(it).findViewById<TextView>(UploadMenuIds.label)!! }
        assertEquals(listOf("Scan", "Choose file"), labels.map { it.text.toString() })

        // Clicking the second label, Choose file, starts the system content picker, which the test
        // expects under request code 42.
        labels[1].performClick()
        ShadowLooper.idleMainLooper()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        assertEquals(42, started.requestCode)
    }

    @Test
    fun aFailedUploadMarksOnlyItsOwnRows() {
        val rows = UploadProgressLiveData(FileUriResolver())
        // The files are never written; the rows only need each Uri's file name.
        val (lease, id) = listOf("lease.jpg", "id.pdf").map { Uri.fromFile(File(RuntimeEnvironment.getApplication().filesDir, it)) }
        rows.addFileAndPost("first", lease)
        rows.addFileAndPost("second", id)
        // Updating by id changes only the row added under that id, so the first row keeps
        // NOT_STARTED.
        rows.update("second", UploadProgress.State.ERROR)
        assertEquals(listOf("first lease.jpg NOT_STARTED", "second id.pdf ERROR"), rows.value!!.map { "${it.id} ${it.fileName} ${it.state}" })
    }

    @Test
    fun pickedFilesAreUploadedAndEachRowShowsItsResult() {
        // Binding to port 0 lets the system pick a free port, which is read back from
        // server.address when the base URL is built.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                // each file sent is stored under its own name
                val name = Regex("filename=\"([^\"]+)\"").find(String(exchange.requestBody.readBytes()))?.groupValues?.get(1)
                // The config path answers with a 1,000,000 byte limit; every other path reports
                // the named file as uploaded, with a message token of t- followed by its name.
                val json = (if (exchange.requestURI.path == "/files/config") """{"maxSingleFileUploadSize":1000000}"""
                    else """{"success":[{"fileName":"$name","messageToken":"t-$name"}],"failed":[]}""").toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(200, json.size.toLong())
                exchange.responseBody.use { it.write(json) }
            }
            start()
        }
        try {
            // The property is set before the uploader is created and is cleared in the finally
            // block, so later tests do not see this server's address.
            System.setProperty("zdocs.baseUrl", "http://127.0.0.1:${server.address.port}/")
            val app: Application = RuntimeEnvironment.getApplication()
            ZDocsUploader.getOrCreate(app, UploadConfiguration({ "token" }))
            // the file picker is the only option, so it opens at once
            val activity = Robolectric.buildActivity(UploadActivity::class.java).setup().get()
            val picker = shadowOf(activity).nextStartedActivityForResult
            val (lease, id) = listOf("lease.jpg", "id.pdf").map { Uri.fromFile(File(app.filesDir, it).apply { writeText("page") }) }
            // A ClipData with two raw Uri items stands for a picker result with two files chosen,
            // lease.jpg first.
            val picked = ClipData.newRawUri(null, lease).apply { addItem(ClipData.Item(id)) }
            // receiveResult hands the picker result back to the activity as if the system picker
            // had returned it.
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().apply { clipData = picked })

            val rows = activity.findViewById<RecyclerView>(UploadMenuIds.progress_recycler_view)!!
            fun row(i: Int) = rows.getChildAt(i)!!
            fun detail(i: Int) = row(i).findViewById<TextView>(UploadMenuIds.progress_detail)!!
            // Uploads run on other threads and the server answers on its own thread, so each round
            // idles 20 ms of looper time and sleeps 20 ms of real time; after at most 200 rounds
            // the assertions below run anyway.
            for (i in 0 until 200) {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
                // The loop stops early once there are two rows and each shows 100% with its state
                // image visible.
                if (rows.childCount == 2 && (0..1).all { detail(it).text.toString() == "100%" && row(it).findViewById<View>(UploadMenuIds.upload_state_image).isVisible }) break
                Thread.sleep(20)
            }
            // Rows follow the order the files were picked in.
            assertEquals(listOf("lease.jpg", "id.pdf"), (0..1).map { row(it).findViewById<TextView>(UploadMenuIds.file_name)!!.text.toString() })
            assertEquals(listOf("100%", "100%"), (0..1).map { detail(it).text.toString() })
            // laid out as a user sees them: the list under the toolbar, rows one under the other, the empty text gone
            assertEquals(View.GONE, activity.findViewById<View>(UploadMenuIds.empty_view)!!.visibility)
            assertTrue(rows.top >= activity.findViewById<View>(UploadMenuIds.app_bar_layout)!!.bottom)
            assertTrue(row(0).height > 0 && row(1).top >= row(0).bottom && row(1).bottom <= rows.height)
            for (i in 0..1) {
                val name = row(i).findViewById<View>(UploadMenuIds.file_name)!!
                // Within each row the file name has width, the detail text sits below it and the
                // progress bar below the detail.
                assertTrue(name.width > 0 && detail(i).top >= name.bottom && row(i).findViewById<View>(UploadMenuIds.upload_progress).top >= detail(i).bottom)
            }
        } finally {
            // Stopping the server and clearing the property run even when an assertion fails.
            server.stop(0)
            System.clearProperty("zdocs.baseUrl")
        }
    }

    @Test
    fun aResultThatNoOptionHandlesLeavesTheScreenOpen() {
        ZDocsUploader.getOrCreate(RuntimeEnvironment.getApplication(), UploadConfiguration({ "token" }))
        val activity = Robolectric.buildActivity(UploadActivity::class.java).setup().get()
        // No option handles request code 7, and the activity must not finish on such a result.
        shadowOf(activity).callOnActivityResult(7, Activity.RESULT_OK, Intent())
        assertFalse(activity.isFinishing)
    }
}
