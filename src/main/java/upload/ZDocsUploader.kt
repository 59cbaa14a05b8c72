package upload

import android.annotation.SuppressLint
import android.app.Application
import android.net.Uri
import com.squareup.moshi.Moshi
import com.galvedex.zdocs.upload.service.UploadService
import com.galvedex.zdocs.upload.utils.FilesUploadListener
import logging.Logger
import core.ZDocsCaptureContract
import javax.inject.Inject
import io.reactivex.rxjava3.core.Scheduler as Dispatcher
import upload.di.DaggerUploadComponent
import upload.di.UploadComponent

class ZDocsUploader private constructor(
    private val application: Application, configuration: UploadConfiguration
) : ZDocsCaptureContract {

    lateinit var component: UploadComponent

    @Inject
    lateinit var uploadRepository: UploadService

    @Inject
    lateinit var moshi: Moshi

    @Inject
    lateinit var ioScheduler: Dispatcher

    @Inject
    lateinit var uiScheduler: Dispatcher

    var configuration: UploadConfiguration = configuration
        private set

    /**
     * Injection runs during construction, so the lateinit fields are set before any caller can
     * reach them.
     */
    init {
        initialize()
    }

    override val name = "zDocsUploader"

    fun initialize(): ZDocsUploader {
        component = DaggerUploadComponent.builder()
            .application(application)
            .zDocsUpload(this)
            .build()
        component.inject(this)
        return this
    }

    /**
     * The component is rebuilt so that injected members reflect the new configuration instead of
     * the one given at construction.
     */
    fun updateConfiguration(configuration: UploadConfiguration): ZDocsUploader {
        this.configuration = configuration

        // reinitialize Dagger components to account for changes in configuration
        initialize()
        return this
    }

    /**
     * The subscription is not kept, so the upload cannot be cancelled from here. Errors are only
     * logged, not rethrown.
     */
    @SuppressLint("CheckResult")
    override fun upload(fileUris: List<Uri>, listener: FilesUploadListener) {
        uploadRepository.mergeFiles(fileUris, listener)
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe({ Logger.log("Upload complete") }, { Logger.log(it.message + " Upload error") })
    }

    companion object {
        @Volatile private var INSTANCE: ZDocsUploader? = null

        fun getOrCreate(application: Application, configuration: UploadConfiguration): ZDocsUploader {
            val current  = INSTANCE
            if (current != null) {
                // An existing instance is reconfigured and returned. A new one is built and stored
                // only while none exists yet.
                current.updateConfiguration(configuration)?.let { return it }   // already exists
            }
            return synchronized(this) {
                ZDocsUploader(application, configuration).also { INSTANCE = it }
            }
        }

        @Throws(IllegalStateException::class)
        fun requireInstance(): ZDocsUploader {
            // Throws until getOrCreate has stored an instance.
            return INSTANCE ?: throw IllegalStateException(
                "ZDocsUpload not instantiated properly"
            )
        }
    }
}
