/*
 * Offers the capture flow as an upload option titled "Scan". launch opens the capture activity
 * through the ZDocsCapture instance. selectedUris reads the chosen image Uris back from the result
 * Intent. onUploadComplete then deletes those local copies through LocalStorageService.
 */
package com.galvedex.zdocs.capture.plugins

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.galvedex.zdocs.capture.ZDocsCapture
import com.galvedex.zdocs.capture.service.LocalStorageService
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.kotlin.toObservable
import logging.Logger
import upload.UploadOption

class CaptureUploadOption(private val storageService: LocalStorageService,
                          private val ioScheduler: Scheduler,
                          private val uiScheduler: Scheduler) : UploadOption {
    override fun title() = "Scan"

    /**
     * A missing extra yields an empty list instead of null.
     */
    override fun selectedUris(intent: Intent): List<Uri> =
            intent.getParcelableArrayListExtra<Uri>("uri_list_key") ?: emptyList()

    override fun handlesRequestCode(requestCode: Int): Boolean {
        return requestCode == 43
    }

    override fun launch(activity: Activity) {
        ZDocsCapture.getInstance(activity.application)
                .launchCaptureActivity(activity)
    }

    // Removes the local copies of the uploaded files.
    @SuppressLint("CheckResult")
    override fun onUploadComplete(uris: List<Uri>) {
        // Deletes run on ioScheduler and the outcome arrives on uiScheduler. The first failing
        // delete ends the chain with one logged error, so later uris may be left in place. An
        // empty list completes at once with nothing logged.
        uris.toObservable()
                .flatMapCompletable { uri -> storageService.deleteImage(uri) }
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribeBy (
                        onError = {
                            Logger.e(it,"Failed to delete file from the local storage")
                        }
                )
    }
}
