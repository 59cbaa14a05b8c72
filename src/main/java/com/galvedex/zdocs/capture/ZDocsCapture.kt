package com.galvedex.zdocs.capture

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import com.galvedex.zdocs.capture.plugins.CaptureUploadOption
import com.galvedex.zdocs.capture.service.LocalStorageService
import contract.ZDocsCaptureContract
import app.capture.di.DaggerZDocsCaptureComponent
import app.capture.di.ZDocsCaptureComponent
import javax.inject.Inject
import listener.ZDocsCaptureActivityLaunchListener
import listener.ZDocsCaptureResultListener
import provider.InstanceProvider
import result.ActivityResultData
import result.ScannerLauncher
import result.ScannerRequest
import app.scan.ScanFileNamer

class ZDocsCapture private constructor(
    private val application: Application,
    configuration: CaptureConfiguration
) : ZDocsCaptureContract {

    var configuration: CaptureConfiguration = configuration
        private set

    @Inject
    lateinit var captureUploadOption: InstanceProvider<CaptureUploadOption>

    @Inject
    lateinit var localStorageService: LocalStorageService

    @Inject
    lateinit var imageNameGenerator: ScanFileNamer

    lateinit var component: ZDocsCaptureComponent

    init {
        initComponent()
    }

    override val name: String = "zDocsCapture"

    /**
     * Also runs on every updateConfiguration. Each run builds a new graph and re-injects the
     * fields, while anything already holding the old component keeps it.
     */
    private fun initComponent() {
        component = DaggerZDocsCaptureComponent.builder()
            .application(application)
            .zDocsCapture(this)
            .build()
        component.inject(this)
    }

    fun getUploadOption(): CaptureUploadOption = captureUploadOption.get()

    fun handleActivityResult(
        activityResult: ActivityResultData,
        listener: ZDocsCaptureResultListener
    ) {
        val resultCode = activityResult.resultCode
        val result =
            GmsDocumentScanningResult.fromActivityResultIntent(activityResult.data)
        // RESULT_OK with an unparsable result is not RESULT_CANCELED, so it reaches onFailure.
        if (resultCode == Activity.RESULT_OK &&
            result != null
        ) {
            // Only the first page is copied into app storage; later pages are ignored. The value
            // is null when there are no pages.
            val pageUri: Uri? = result.pages?.firstOrNull()?.imageUri
                ?.let { localStorageService.copyToFilesDir(it, imageNameGenerator.jpegName()) }

            // JPEG never reports a file URL. PDF gives null if the scanner returned no PDF.
            val fileUrl: Uri? = when (configuration.captureFormatType) {
                CaptureConfiguration.CaptureFormatType.JPEG -> null
                CaptureConfiguration.CaptureFormatType.PDF -> result.pdf?.uri
            }

            listener.onSuccess(fileUrl, pageUri)
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel()
        } else {
            listener.onFailure()
        }
    }

    fun isEnabled() = configuration.isMlKitEnabled

    fun launchCaptureActivity(activity: Activity) {
        // Whatever handles the result must match this same request code.
        activity.startActivityForResult(Intent(activity, CaptureActivity::class.java), 43)
    }

    fun launchWithMlKit(
        activity: Activity,
        scannerLauncher: ScannerLauncher<ScannerRequest>,
        zDocsCaptureActivityLaunchListener: ZDocsCaptureActivityLaunchListener
    ) {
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
                // Runs for every outcome, in addition to the success, failure or cancel listener.
                zDocsCaptureActivityLaunchListener.onComplete()
                it.p()
            }
            .addOnSuccessListener { intentSender: IntentSender ->
                zDocsCaptureActivityLaunchListener.onLaunch()
                scannerLauncher.launch(ScannerRequest.Builder(intentSender).build())
            }
            .addOnFailureListener { e: Exception ->
                zDocsCaptureActivityLaunchListener.onFailure(e)
            }
            .addOnCanceledListener {
                zDocsCaptureActivityLaunchListener.onCancel()
            }
    }

    /**
     * Returns the same instance for chaining.
     */
    fun updateConfiguration(configuration: CaptureConfiguration): ZDocsCapture {
        this.configuration = configuration
        initComponent()

        return this
    }

    companion object {
        @Volatile
        private var instance: ZDocsCapture? = null

        fun getInstance(
            application: Application,
            configuration: CaptureConfiguration? = null
        ): ZDocsCapture = instance?.let {
            // The application argument is ignored once an instance exists. A null configuration
            // keeps the current one but still rebuilds the component.
            it.updateConfiguration(configuration = configuration ?: it.configuration)
        } ?: synchronized(this) { ZDocsCapture(application, configuration ?: CaptureConfiguration()).also { instance = it } }

        /**
         * Throws until getInstance has created the instance.
         */
        fun requireInstance(): ZDocsCapture = instance ?: throw IllegalStateException("ZDocsCapture not instantiated properly")
    }
}
