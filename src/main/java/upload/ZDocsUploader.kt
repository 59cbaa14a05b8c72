/*
 * Builds an upload service by hand and keeps one shared instance of it. initialize makes a
 * CachedTokenProvider from the configuration's token source and gives it to the OkHttp
 * interceptor, the authenticator and the repository. It builds Retrofit with Moshi and RxJava3 on
 * baseUrl and fills every @Inject field itself. The constructor runs initialize once, and
 * updateConfiguration swaps the configuration and runs it again, which replaces the client, the
 * token cache and the repository. getOrCreate hands out the single instance, and upload starts a
 * merge through the repository.
 */
package upload

import android.annotation.SuppressLint
import android.app.Application
import android.net.Uri
import com.squareup.moshi.Moshi
import com.galvedex.zdocs.upload.service.UploadService
import com.galvedex.zdocs.upload.utils.FilesUploadListener
import logging.Logger
import contract.ZDocsCaptureContract
import javax.inject.Inject
import io.reactivex.rxjava3.core.Scheduler as Dispatcher
import app.auth.AuthInterceptor
import app.auth.CachedTokenProvider
import app.auth.TokenAuthenticator
import app.upload.api.UploadApi
import app.upload.api.UploadConfigApi
import com.galvedex.zdocs.common.utils.ContentUriResolver
import com.galvedex.zdocs.common.utils.FileUriResolver
import com.galvedex.zdocs.common.utils.ResourceStrings
import com.galvedex.zdocs.common.utils.StorageHelper
import com.galvedex.zdocs.upload.service.UploadRepositoryImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

class ZDocsUploader private constructor(
    private val application: Application, configuration: UploadConfiguration
) : ZDocsCaptureContract {

    @Inject
    lateinit var uploadRepository: UploadService

    @Inject
    lateinit var moshi: Moshi

    @Inject
    lateinit var ioScheduler: Dispatcher

    @Inject
    lateinit var uiScheduler: Dispatcher

    /**
     * Changed only through updateConfiguration, which then rebuilds everything that was made from
     * the old value.
     */
    var configuration: UploadConfiguration = configuration
        private set

    lateinit var uriResolver: StorageHelper

    /**
     * Declared after the configuration property, so that property is already set when initialize
     * reads it; moving this block above it would give initialize an unset field.
     */
    init {
        initialize()
    }

    override val name = "zDocsUploader"

    fun initialize(): ZDocsUploader {
        // The upload graph of upload/di/DaggerUploadComponent (left out of the build), built by hand.
        val tokens = CachedTokenProvider(configuration.tokenSource)
        val client = OkHttpClient.Builder().addInterceptor(AuthInterceptor(tokens)).authenticator(TokenAuthenticator(tokens))
            .readTimeout(3, TimeUnit.MINUTES).writeTimeout(3, TimeUnit.MINUTES).build()
        moshi = Moshi.Builder().build()
        // baseUrl is read on every run of initialize, so a changed zdocs.baseUrl property takes
        // effect at the next updateConfiguration.
        val retrofit = Retrofit.Builder().baseUrl(baseUrl).client(client).addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create()).build()
        ioScheduler = Schedulers.io()
        uiScheduler = AndroidSchedulers.mainThread()
        uriResolver = StorageHelper(ContentUriResolver(application.contentResolver, application), FileUriResolver())
        uploadRepository = UploadRepositoryImpl(
            retrofit.create(UploadApi::class.java), retrofit.create(UploadConfigApi::class.java), configuration,
            uriResolver,
            ioScheduler, uiScheduler, moshi, ResourceStrings(application), tokens
        )
        return this
    }

    fun updateConfiguration(configuration: UploadConfiguration): ZDocsUploader {
        this.configuration = configuration

        // reinitialize Dagger components to account for changes in configuration
        initialize()
        return this
    }

    @SuppressLint("CheckResult")
    fun upload(fileUris: List<Uri>, listener: FilesUploadListener) {
        // Merging runs on the IO scheduler and its outcome arrives on the main thread, where
        // success and failure are only logged; the Disposable from subscribe is not kept, hence
        // the CheckResult suppression.
        uploadRepository.mergeFiles(fileUris, listener)
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe({ Logger.log("Upload complete") }, { Logger.log(it.message + " Upload error") })
    }

    companion object {
        /**
         * Volatile so the unlocked read in getOrCreate sees an instance published inside the
         * synchronized block.
         */
        @Volatile private var INSTANCE: ZDocsUploader? = null

        /** The zDocs server; a run points it at this machine with -Dzdocs.baseUrl=http://localhost:8080/ */
        val baseUrl: String get() = System.getProperty("zdocs.baseUrl")?.ifEmpty { null } ?: "https://zdocs.example/"

        /**
         * An existing instance gets the new configuration and is returned without locking;
         * otherwise the lock is taken and INSTANCE is checked again, so two first calls still
         * create only one instance. An existing instance rebuilds its whole graph on every call.
         */
        fun getOrCreate(application: Application, configuration: UploadConfiguration): ZDocsUploader {
            val current  = INSTANCE
            if (current != null) {
                current.updateConfiguration(configuration)?.let { return it }   // already exists
            }
            return synchronized(this) {
                INSTANCE?.updateConfiguration(configuration) ?: ZDocsUploader(application, configuration).also { INSTANCE = it }
            }
        }

        @Throws(IllegalStateException::class)
        fun requireInstance(): ZDocsUploader {
            // Throws until getOrCreate has run at least once.
            return INSTANCE ?: throw IllegalStateException(
                "ZDocsUpload not instantiated properly"
            )
        }
    }
}
