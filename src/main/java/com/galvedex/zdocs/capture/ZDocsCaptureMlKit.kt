/*
 * Two extension functions on ZDocsCapture run the ML Kit document scanner. launchWithMlKit builds
 * scanner options from the capture configuration, asks for a start intent and hands it to the
 * given launcher. handleActivityResult turns that launch's ActivityResult into one listener call.
 * The configuration's capture format type picks the requested result format and whether a PDF uri
 * is reported.
 */
package com.galvedex.zdocs.capture

import android.app.Activity
import android.content.IntentSender
import android.net.Uri
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import listener.ZDocsCaptureActivityLaunchListener
import listener.ZDocsCaptureResultListener
import androidx.activity.result.ActivityResult as ActivityResultData
import androidx.activity.result.ActivityResultLauncher as ScannerLauncher
import androidx.activity.result.IntentSenderRequest as ScannerRequest

// ZDocsCapture's ML Kit document scanner path, moved out of ZDocsCapture.kt. The scanner is not served:
// stubs/mlkit-document-scanner stands in for it (see the README).

    fun ZDocsCapture.handleActivityResult(
        activityResult: ActivityResultData,
        listener: ZDocsCaptureResultListener
    ) {
        val resultCode = activityResult.resultCode
        val result =
            GmsDocumentScanningResult.fromActivityResultIntent(activityResult.data)
        // Success needs both RESULT_OK and a parsed result, so an OK code with unreadable data
        // goes to onEmpty, not onCancelled.
        if (resultCode == Activity.RESULT_OK &&
            result != null
        ) {
            // Only the first page's image is kept, copied into the files directory under a JPEG
            // name; with no pages, pageUri is null.
            val pageUri: Uri? = result.pages?.firstOrNull()?.imageUri
                ?.let { localStorageService.copyToFilesDir(it, imageNameGenerator.jpegName) }

            // JPEG captures report no file uri, and PDF captures report the scanner's pdf uri,
            // which can still be null.
            val fileUrl: Uri? = when (configuration.captureFormatType) {
                CaptureConfiguration.CaptureFormatType.JPEG -> null
                CaptureConfiguration.CaptureFormatType.PDF -> result.pdf?.uri
            }

            listener.onResult(fileUrl, pageUri)
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancelled()
        } else {
            listener.onEmpty()
        }
    }

    fun ZDocsCapture.launchWithMlKit(
        activity: Activity,
        scannerLauncher: ScannerLauncher<ScannerRequest>,
        zDocsCaptureActivityLaunchListener: ZDocsCaptureActivityLaunchListener
    ) {
        // This mapping and the one in handleActivityResult follow the same format type, so change
        // them together.
        val resultFormat = when (configuration.captureFormatType) {
            CaptureConfiguration.CaptureFormatType.JPEG -> 101
            CaptureConfiguration.CaptureFormatType.PDF -> 102
        }
        val options = GmsDocumentScannerOptions.Builder()
            .setScannerMode(1)
            .setResultFormats(resultFormat)
            .setGalleryImportAllowed(true)
            .setPageLimit(configuration.pageLimit)
            .build()

        GmsDocumentScanning.getClient(options)
            .getStartScanIntent(activity)
            .addOnCompleteListener {
                // Runs whenever the task finishes, in addition to the matching success, failure or
                // cancel listener.
                zDocsCaptureActivityLaunchListener.onCompleted()
            }
            .addOnSuccessListener { intentSender: IntentSender ->
                zDocsCaptureActivityLaunchListener.onStarted()
                // onStarted is reported before the scanner screen is launched.
                scannerLauncher.launch(ScannerRequest.Builder(intentSender).build())
            }
            .addOnFailureListener { e: Exception ->
                zDocsCaptureActivityLaunchListener.onFailure(e)
            }
            .addOnCanceledListener {
                zDocsCaptureActivityLaunchListener.onCancelled()
            }
    }
