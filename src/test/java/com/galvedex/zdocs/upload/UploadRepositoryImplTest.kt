/*
 * Checks UploadRepositoryImpl.mergeFiles against a server simulated by an OkHttp interceptor: it
 * fetches the size limit, uploads each file with the bearer token, then merges the returned
 * message tokens. Every request is recorded as path, Authorization header and body, and the tests
 * assert on that log. sizeLimit and mergeCode change what the simulated server answers; JUnit
 * makes a new instance for each test method, so they start from their defaults in every test. The
 * tests cover the normal flow, a file over the limit, a merge failing with 503 and a merge
 * rejected with 400.
 */
package com.galvedex.zdocs.upload

import android.app.Application
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import app.auth.AuthInterceptor
import app.auth.CachedTokenProvider
import app.upload.api.UploadApi
import app.upload.api.UploadConfigApi
import com.galvedex.zdocs.common.error.ZdocsClientError
import com.galvedex.zdocs.common.utils.FileUriResolver
import com.galvedex.zdocs.common.utils.ResourceStrings
import com.galvedex.zdocs.upload.models.client.MergeResult
import com.galvedex.zdocs.upload.service.UploadRepositoryImpl
import com.galvedex.zdocs.upload.utils.FilesUploadListener
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import upload.UploadConfiguration
import upload.UploadTokenProvider
import java.io.File
import java.util.concurrent.TimeUnit

/** A message's attachments: token, size limit, one upload a file, then one merge of their tokens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UploadRepositoryImplTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())  // uploads run in parallel
    /**
     * Byte limit returned by /files/config; a test lowers it to force the size check to fail.
     */
    private var sizeLimit = 1_000_000L
    /**
     * Status code returned only for /files/merge; every other path always gets 200.
     */
    private var mergeCode = 200

    /** The zDocs server, answered in process. */
    private val server = Interceptor { chain ->
        val request = chain.request()
        // A request without a body, such as the config request, is recorded with an empty body
        // string.
        val body = Buffer().also { request.body?.writeTo(it) }.readUtf8()
        requests += "${request.url.encodedPath} ${request.header("Authorization")} $body"
        val json = when (request.url.encodedPath) {
            "/files/config" -> """{"maxSingleFileUploadSize":$sizeLimit}"""
            "/files/merge" -> """{"success":[{"fileName":"merged.pdf","messageToken":"merged"}],"failed":[]}"""
            else -> {
                // Upload bodies are multipart and must name their file; the upload's message token
                // is token- followed by that name.
                val name = Regex("filename=\"([^\"]+)\"").find(body)!!.groupValues[1]
                """{"success":[{"fileName":"$name","messageToken":"token-$name"}],"failed":[]}"""
            }
        }
        val code = if (request.url.encodedPath == "/files/merge") mergeCode else 200
        Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("OK")
            .body(json.toResponseBody("application/json".toMediaType())).build()
    }

    /**
     * Builds the real Retrofit and Moshi stack over the intercepting client; the zdocs.test host
     * is never contacted. Trampoline schedulers keep the work on the calling thread.
     */
    private fun repository(): UploadRepositoryImpl {
        val configuration = UploadConfiguration(UploadTokenProvider { "secret" })
        // The same CachedTokenProvider feeds both AuthInterceptor and the repository.
        val tokens = CachedTokenProvider(configuration.tokenSource)
        val client = OkHttpClient.Builder().addInterceptor(AuthInterceptor(tokens)).addInterceptor(server).build()
        val moshi = Moshi.Builder().build()
        val retrofit = Retrofit.Builder().baseUrl("http://zdocs.test/").client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create()).build()
        return UploadRepositoryImpl(
            retrofit.create(UploadApi::class.java), retrofit.create(UploadConfigApi::class.java),
            configuration, FileUriResolver(), Schedulers.trampoline(), Schedulers.trampoline(),
            moshi, ResourceStrings(app), tokens
        )
    }

    private fun file(name: String): Uri =
        Uri.fromFile(File(app.filesDir, name).apply { writeText("page of $name") })

    @Test
    fun attachmentsAreUploadedWithTheTokenAndMerged() {
        var completed: MergeResult? = null
        val listener = object : FilesUploadListener {
            override fun onMergeComplete(fileUris: List<Uri>, result: MergeResult) { completed = result }
        }
        // blockingGet waits for the whole chain of config, uploads and merge to finish.
        val result = repository().mergeFiles(listOf(file("a.jpg"), file("b.jpg")), listener).blockingGet()

        assertEquals(listOf("merged.pdf"), result.successfulFiles.map { it.fileName })
        assertEquals(result, completed)
        // The surrounding spaces match the header field of the record, so this checks that every
        // request, the config and merge included, carried the provider's token as a Bearer header.
        assertTrue(requests.all { " Bearer secret " in it })
        // Uploads go to the bare /files path, one per file, so two files give two; on failure the
        // message prints the whole log.
        assertEquals(requests.joinToString("\n"), 2, requests.count { it.startsWith("/files ") })
        assertTrue(requests.last().startsWith("/files/merge"))
        // The merge body lists the upload tokens in the order the files were given.
        assertTrue(requests.last().contains("\"messageTokens\":[\"token-a.jpg\",\"token-b.jpg\"]"))
    }

    @Test
    fun fileOverTheLimitFailsWithoutUploadOrMerge() {
        // The file holds "page of big.jpg", 15 bytes, which is over a 3 byte limit; the message is
        // expected to show that limit as 0 MB.
        sizeLimit = 3
        val error = runCatching { repository().mergeFiles(listOf(file("big.jpg")), null).blockingGet() }
            .exceptionOrNull()

        // The test reads the cause of the error that blockingGet threw and expects a
        // ZdocsClientError, whose describe turns it into text.
        val message = (error?.cause as ZdocsClientError).describe(ResourceStrings(app))
        assertTrue(message, message.contains("big.jpg: The file is larger than the 0 MB limit."))
        // Only the config request was made, so no upload and no merge happened.
        assertEquals(listOf("/files/config"), requests.map { it.substringBefore(' ') })
    }

    @Test
    fun failingMergeIsRetriedThreeTimesThenFails() {
        mergeCode = 503
        val error = runCatching { repository().mergeFiles(listOf(file("a.jpg"), file("b.jpg")), null).blockingGet() }
            .exceptionOrNull()

        assertTrue(error.toString(), error != null)
        // Four merge requests means the first attempt plus three retries before the error
        // surfaces.
        assertEquals(4, requests.count { it.startsWith("/files/merge") })
    }

    @Test
    fun rejectedMergeFailsAtOnce() {
        mergeCode = 400
        val error = runCatching {
            // The timeout bounds the wait, so the test fails rather than stalls if the merge keeps
            // being retried.
            repository().mergeFiles(listOf(file("a.jpg"), file("b.jpg")), null).timeout(10, TimeUnit.SECONDS).blockingGet()
        }.exceptionOrNull()

        assertTrue(error.toString(), error is retrofit2.HttpException)
        // A 400 is not retried: there is exactly one merge request, and its HttpException is what
        // surfaces.
        assertEquals(1, requests.count { it.startsWith("/files/merge") })
    }
}
