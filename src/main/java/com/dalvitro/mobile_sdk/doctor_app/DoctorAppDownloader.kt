/*
 * Downloads a zip archive with an HTTP GET and saves it in the app's cache directory, then calls
 * the supplied callback. The response body is read as a stream and copied into the file, and the
 * callback runs whether or not that worked.
 */
package com.dalvitro.mobile_sdk.doctor_app

import com.dalvitro.mobile_sdk.configurations.HttpMethod
import dependencies.ApplicationDependencies
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import java.io.File
import java.io.InputStream
import java.util.HashMap
import kotlin.io.copyTo

class DoctorAppDownloader (
    private val dependencies: ApplicationDependencies,
    private val onFinished: () -> Unit
) {

    suspend fun download() {

        val url = "https://perimeterx.jfrog.io/artifactory/files/doctor-app-assets/android/2.1/doctor_app.zip"

        try {
            // If sendRequest returns anything other than an HttpResponse, this cast throws and is
            // caught below like any other failure.
            val stream = (dependencies.requestWithoutOptionalInstances
                .sendRequest(
                    url,
                    HttpMethod.GET,
                    HashMap(),
                    null,
                    false
                ) as HttpResponse)
                .call
                .body<InputStream>()

            val file = File(
                dependencies.application.cacheDir.absolutePath + "/px/doctor_app_2.1.zip"
            )

            // The use blocks close both streams even when the copy throws.
            stream.use { input ->
                file.outputStream().use { output ->
                    input.copyTo(output)
                }
            }

        } catch (ex: Exception) {
            // Download failures are ignored; the callback still runs
        }

        // Reached after success or after any caught Exception.
        onFinished()
    }
}
