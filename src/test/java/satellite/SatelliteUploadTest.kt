/*
 * Starts a local HTTP server that records each request's path and Authorization header and answers
 * like the zDocs upload service. The upload test points zDocs at that server through a system
 * property, initializes Satellite, uploads one file with a conversation token and waits for the
 * merge callback. The brand test checks which host app the host URL selects.
 */
package satellite

import android.app.Application
import android.net.Uri
import com.galdavo.mobile.LocalApi
import com.galvedex.zdocs.upload.models.client.MergeResult
import com.galvedex.zdocs.upload.models.client.UploadResult
import com.galvedex.zdocs.upload.utils.FilesUploadListener
import com.galvedex.satellite.util.HostAppManager
import com.galvedex.satellite.util.HostAppType
import com.sun.net.httpserver.HttpServer
import documents.ZDocsCaptureRegistry
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import upload.UploadConfiguration
import java.io.File
import java.net.InetSocketAddress
import java.util.Collections

/** Satellite.initialize sets up the upload singleton; a conversation's token and files go through it to the zDocs server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SatelliteUploadTest {
    /**
     * The server's handler runs on another thread, so the list it appends to is synchronized.
     */
    private val requests = Collections.synchronizedList(mutableListOf<String>())
    /**
     * Port 0 lets the system pick a free port; the test reads it back from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val path = exchange.requestURI.path
            requests += "$path ${exchange.requestHeaders.getFirst("Authorization")}"
            // The config path returns a size limit; any other path is taken as the upload, and the
            // file name pulled from the multipart body is echoed as a success with the message
            // token "token-<name>". The !! makes the handler throw if the body has no filename.
            val json = when (path) {
                "/files/config" -> """{"maxSingleFileUploadSize":1000000}"""
                else -> Regex("filename=\"([^\"]+)\"").find(body)!!.groupValues[1]
                    .let { """{"success":[{"fileName":"$it","messageToken":"token-$it"}],"failed":[]}""" }
            }.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The length must be the byte count of the encoded JSON, not its character count.
            exchange.sendResponseHeaders(200, json.size.toLong())
            exchange.responseBody.use { it.write(json) }
        }
        start()
    }

    @After
    fun stop() {
        server.stop(0)
        // Cleared so later tests do not inherit the address of a server that has stopped.
        System.clearProperty("zdocs.baseUrl")
    }

    @Test
    fun attachmentIsUploadedThroughTheSingletonWithTheConversationToken() {
        // Set before initialize, so the zDocs calls made after it go to this server.
        System.setProperty("zdocs.baseUrl", "http://127.0.0.1:${server.address.port}/")
        val app: Application = RuntimeEnvironment.getApplication()
        Satellite.initialize(app, OkHttpClient(), "https://host.test/")
        // initialize must register the same upload object with the capture registry.
        assertSame(Satellite.zDocsUpload, ZDocsCaptureRegistry.uploader)

        val file = Uri.fromFile(File(app.filesDir, "lease.jpg").apply { writeText("page") })
        var uploaded: UploadResult? = null
        var merged: MergeResult? = null
        Satellite.zDocsUpload.updateConfiguration(
            UploadConfiguration({ "conversation-token" }, maxRetries = 5,
                additionalUploadOptions = listOf(Satellite.zDocsCapture.getUploadOption()))
        ).upload(listOf(file), object : FilesUploadListener {
            override fun onUploadComplete(fileUris: List<Uri>, result: UploadResult) { uploaded = result }
            override fun onMergeComplete(fileUris: List<Uri>, result: MergeResult) { merged = result }
        })
        // The callbacks arrive asynchronously, so the test blocks until the merge result is in.
        LocalApi.waitFor { merged != null }

        assertEquals(listOf("token-lease.jpg"), uploaded?.successfulFiles?.map { it.messageToken })
        assertEquals(listOf("lease.jpg"), merged?.successfulFiles?.map { it.fileName })
        // Exactly two requests in this order, config first and then the file, each carrying the
        // token from the configuration as a Bearer header.
        assertEquals(listOf("/files/config", "/files").map { "$it Bearer conversation-token" }, requests)
    }

    @Test
    fun theHostUrlPicksTheBrand() {
        val app = RuntimeEnvironment.getApplication()
        Satellite.initialize(app, OkHttpClient(), "https://api.galdavo.example")
        assertEquals(HostAppType.GALDAVO, HostAppManager.hostApp)
        // A second initialize recomputes the brand: a host without the galdavo domain selects the
        // other type.
        Satellite.initialize(app, OkHttpClient(), "http://127.0.0.1:1")
        assertEquals(HostAppType.ZILLOW, HostAppManager.hostApp)
    }
}
