/*
 * Process-wide entry point for document capture. One lazily created instance holds the current
 * configuration and the hand-built objects the capture view models need. getInstance creates it
 * or, when it already exists, swaps in a configuration and rebuilds those objects through
 * initComponent, while requireInstance only returns it. Screens get view models through
 * viewModelFactory, whose initializers read the current fields when each view model is created, so
 * objects rebuilt later reach only view models created afterwards.
 */
package com.galvedex.zdocs.capture

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.galvedex.zdocs.capture.plugins.CaptureUploadOption
import com.galvedex.zdocs.capture.service.LocalStorageService
import com.galvedex.zdocs.capture.camera.CameraViewModel
import com.galvedex.zdocs.capture.camera.adjust.AdjustImageViewModel
import com.galvedex.zdocs.capture.camera.processing.YUV21PreviewFrameProcessor
import com.galvedex.zdocs.capture.camera.review.ReviewImagesViewModel
import com.galvedex.zdocs.common.utils.ContentUriResolver
import com.galvedex.zdocs.common.utils.FileUriResolver
import com.galvedex.zdocs.common.utils.ResourceStrings
import com.galvedex.zdocs.common.utils.StorageHelper
import com.galvedex.zdocs.common.utils.UriResolver
import contract.ZDocsCaptureContract
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Provider as InstanceProvider
import app.scan.ScanFileNamer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

class ZDocsCapture private constructor(
    private val application: Application,
    configuration: CaptureConfiguration
) : ZDocsCaptureContract {

    /**
     * Changed only through updateConfiguration.
     */
    var configuration: CaptureConfiguration = configuration
        private set

    @Inject
    lateinit var captureUploadOption: InstanceProvider<CaptureUploadOption>

    @Inject
    lateinit var localStorageService: LocalStorageService

    @Inject
    lateinit var imageNameGenerator: ScanFileNamer

    init {
        initComponent()
    }

    override val name: String = "zDocsCapture"

    /**
     * Runs from init and again on each updateConfiguration, replacing all three fields with new
     * objects.
     */
    private fun initComponent() {
        // The objects that app/capture/di/DaggerZDocsCaptureComponent (left out of the build) injects, built by hand.
        captureUploadOption = InstanceProvider {
            // Runs on each get(), so every call returns a new CaptureUploadOption with its own
            // LocalStorageService rather than the localStorageService field.
            CaptureUploadOption(LocalStorageService(application), Schedulers.io(), AndroidSchedulers.mainThread())
        }
        localStorageService = LocalStorageService(application)
        imageNameGenerator = ScanFileNamer(ResourceStrings(application))
    }

    /** The capture screens' view models, built from this singleton's objects (what the capture Dagger graph provided). */
    val viewModelFactory: ViewModelProvider.Factory get() = viewModelFactory {
        // A new factory is built on every read of the property.
        initializer { ReviewViewModel(imageNameGenerator, localStorageService, Schedulers.io(), AndroidSchedulers.mainThread()) }
        initializer { CameraViewModel(YUV21PreviewFrameProcessor(application), uriResolver, ResourceStrings(application), Schedulers.io(), AndroidSchedulers.mainThread()) }
        initializer { AdjustImageViewModel(imageNameGenerator, localStorageService, configuration, Schedulers.io(), AndroidSchedulers.mainThread()) }
        initializer { ReviewImagesViewModel(localStorageService, uriResolver, Schedulers.io(), AndroidSchedulers.mainThread()) }
    }

    /** The capture graph's one UriResolver (its FileStore): content and file URIs. */
    val uriResolver: UriResolver by lazy {
        // Built on first use and then kept, since initComponent does not rebuild it.
        StorageHelper(ContentUriResolver(application.contentResolver, application), FileUriResolver())
    }

    fun getUploadOption(): CaptureUploadOption = captureUploadOption.get()

    /**
     * Read from the current configuration on each access.
     */
    val isEnabled get() = configuration.isMlKitEnabled

    fun launchCaptureActivity(activity: Activity) {
        // The result comes back to the caller's onActivityResult under the request code given
        // here.
        activity.startActivityForResult(Intent(activity, CaptureActivity::class.java), 43)
    }

    fun updateConfiguration(configuration: CaptureConfiguration): ZDocsCapture {
        this.configuration = configuration
        initComponent()

        return this
    }

    companion object {
        /**
         * Volatile so the unlocked read in getInstance sees an instance published by another
         * thread.
         */
        @Volatile
        private var instance: ZDocsCapture? = null

        fun getInstance(
            application: Application,
            configuration: CaptureConfiguration? = null
        ): ZDocsCapture = instance?.let {
            // A null configuration keeps the current one, but initComponent still reruns. The
            // application argument is used only when no instance exists yet. The check is repeated
            // inside synchronized so two threads cannot both create an instance.
            it.updateConfiguration(configuration = configuration ?: it.configuration)
        } ?: synchronized(this) { instance?.let { it.updateConfiguration(configuration ?: it.configuration) } ?: ZDocsCapture(application, configuration ?: CaptureConfiguration()).also { instance = it } }

        /**
         * Throws IllegalStateException until getInstance has created the instance.
         */
        fun requireInstance(): ZDocsCapture = instance ?: throw IllegalStateException("ZDocsCapture not instantiated properly")
    }
}
