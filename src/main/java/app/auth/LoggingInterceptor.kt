/*
 * Logs each request's URL, method, headers with Authorization masked, and any non-GET body, then
 * the response code, elapsed time, headers and body. A response body can be read only once, so it
 * is logged from a byte copy, and that copy is handed back to the caller as the new body.
 */
package app.auth

import logging.Logger
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import java.io.IOException

/*
Interceptor to make it easy to read the request headers
 */
class LoggingInterceptor() : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()


        // The start time is taken before logging, so the reported duration includes the logging
        // work as well as the network call.
        val t1 = System.nanoTime()
        Logger.log(
            "--> Sending request ${request.url} "
                    + "using method ${request.method}"
        )

        // The bearer token is masked so it never reaches the log
        val loggedHeaders = request.headers.newBuilder()
            .apply { if (get("Authorization") != null) set("Authorization", "<redacted>") }
            .build()
        // %n and %% are format-pattern syntax: the headers start on a new line, and each literal
        // percent in them is doubled.
        val s = "%n" + loggedHeaders.toString().replace("%", "%%")
        Logger.logFormatted(s)

        val sb = StringBuilder()
        // Bodies of GET requests are never logged.
        if (request.method != "GET") {
            val buffer = Buffer()
            val requestBody = request.body
            if (requestBody != null) {
                if (requestBody is MultipartBody) {
                    // Only the first part's size is logged, in whole kilobytes by integer
                    // division: 2,500 bytes gives 2kb, and an unknown length of -1 gives 0kb.
                    val sizeBeforeSubstring = requestBody.part(0).body.contentLength() / 1000
                    val size = sizeBeforeSubstring.toString()
                    Logger.log("[file with size ${size}kb attached]")
                } else {
                    requestBody.writeTo(buffer)
                    sb.append(buffer.readUtf8())
                    Logger.log(sb.toString())
                }
            } else {
                Logger.log("No body")
            }
        }

        val response = chain.proceed(request)

        // Nanoseconds divided by 1e6 give fractional milliseconds, e.g. 2,500,000 ns logs as
        // 2.5ms.
        val t2 = System.nanoTime()
        Logger.log(
            "<-- Received response code ${response.code} "
                    + "for ${response.request.url} in ${(t2 - t1) / 1e6}ms"
        )

        val s1 = "%n" + response.headers.toString().replace("%", "%%")
        Logger.logFormatted(s1)


        // bytes() reads the body to the end, so a new body is built from the same bytes and
        // content type for the caller.
        response.body?.let {
            val contentType = it.contentType()
            val bodyBytes = it.bytes()
            Logger.log(String(bodyBytes, contentType?.charset() ?: Charsets.UTF_8))
            response.newBuilder().body(bodyBytes.toResponseBody(contentType)).build()
        }?.let {
            return it
        }

        return response
    }
}
