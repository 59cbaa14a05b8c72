package satellite

import android.app.Application
import app.time.SystemTimeSource
import app.time.TimeSource
import com.galvedex.satellite.data.local.SatelliteDBUtil
import com.galvedex.satellite.data.local.SatelliteDatabase
import com.galvedex.satellite.data.remote.ConversationService
import com.galvedex.satellite.data.remote.SatelliteWebSocketManager
import com.galvedex.satellite.util.DatabaseProvider
import com.galvedex.satellite.util.EventTracker
import com.galvedex.satellite.util.HostAppManager
import com.galvedex.satellite.util.HostAppType
import com.galvedex.satellite.util.RenterHubNavigator
import com.galvedex.satellite.util.createRetrofit
import com.galvedex.zdocs.capture.CaptureConfiguration
//zDocs import com.galvedex.zdocs.capture.ZDocsCapture
//zDocs import documents.ZDocsCaptureRegistry
import features.FeatureFlagSource
import kotlin.jvm.JvmStatic
import okhttp3.CookieJar
import okhttp3.OkHttpClient
import snackbar.UndoSnackbarController
import tracking.ConversationTracker
//zDocs import upload.UploadConfiguration
import upload.UploadTokenProvider
//zDocs import upload.ZDocsUploader

/**
 * Process-wide holder. Reading any lateinit property before initialize runs throws
 * UninitializedPropertyAccessException.
 */
// Lines marked //zDocs wait for com/galvedex/zdocs/capture/ZDocsCapture.kt and upload/ZDocsUploader.kt, which are
// not in the build yet (document-capture part): set aside so that the app's start compiles; restore them when they land.
object Satellite {
    lateinit var messageAPI: ConversationService

    lateinit var app: Application

    lateinit var timeProvider: TimeSource

    lateinit var satelliteWebSocket: SatelliteWebSocketManager

    lateinit var satelliteDatabase: SatelliteDatabase

    var globalEventListener: ConversationTracker? = null
    var crashInterfaceListener: CrashInterfaceListener? = null
    var rachelSatelliteListener: SatelliteEventListener? = null
    var featureFlagListener: FeatureFlagSource? = null
    var satelliteConfig: RenterHubNavigator? = null
    var documentStore: UndoSnackbarController? = null
    var accountId: String? = null
    var loggedInCheck: (suspend () -> Boolean)? = null
    var telemetryListener: EventTracker? = null
    lateinit var cookieJar: CookieJar

//zDocs     lateinit var zDocsCapture: ZDocsCapture
//zDocs     lateinit var zDocsUpload: ZDocsUploader
//zDocs 
//zDocs     private fun createCapture(app: Application): ZDocsCapture {
//zDocs         val captureConfiguration = CaptureConfiguration(
//zDocs             viewType = CaptureConfiguration.ViewType.LIST
//zDocs         )
//zDocs 
//zDocs         return ZDocsCapture.getInstance(app, captureConfiguration)
//zDocs     }
//zDocs 
    // Simple Upload Token provider that just returns an empty string
    class NoOpTextProvider : UploadTokenProvider {
        override fun getToken(includeMerging: Boolean) = ""
    }

//zDocs     /**
//zDocs      * Builds its own capture instance only to read its upload option. That instance is separate
//zDocs      * from zDocsCapture.
//zDocs      */
//zDocs     private fun createUpload(app: Application): ZDocsUploader {
//zDocs         val zDocsUploadConfiguration = UploadConfiguration(
//zDocs             uploadTokenProvider = NoOpTextProvider(),
//zDocs             additionalUploadOptions = listOf(
//zDocs                 createCapture(app).getUploadOption()
//zDocs             )
//zDocs         )
//zDocs 
//zDocs         return ZDocsUploader.getOrCreate(app, zDocsUploadConfiguration)
//zDocs     }

    /**
     * Calling this again replaces every field. A listener passed as null overwrites one set
     * earlier.
     */
    @JvmStatic
    fun initialize(
        application: Application,
        okHttpClient: OkHttpClient,
        hostUrl: String,
        globalEventListener: ConversationTracker? = null,
        crashInterfaceListener: CrashInterfaceListener? = null,
        rachelSatelliteListener: SatelliteEventListener? = null,
        telemetryListener: EventTracker? = null,
        featureFlagListener: FeatureFlagSource? = null
    ) {

        this.globalEventListener = globalEventListener
        this.crashInterfaceListener = crashInterfaceListener
        this.rachelSatelliteListener = rachelSatelliteListener
        this.telemetryListener = telemetryListener
        this.featureFlagListener = featureFlagListener

        val hostApp = HostAppManager.parseHostApp(hostUrl)
        // A host URL with no known app type falls back to ZILLOW.
        HostAppManager.hostApp = hostApp ?: HostAppType.ZILLOW
        this.messageAPI = ConversationService(
            createRetrofit(
                okHttpClient,
                hostUrl
            )
        )
        this.satelliteWebSocket = SatelliteWebSocketManager(okHttpClient, hostUrl)
        this.satelliteDatabase = DatabaseProvider.createDatabase(application)
        this.app = application
//zDocs         this.zDocsCapture = createCapture(application)
//zDocs         this.zDocsUpload = createUpload(application)
//zDocs 
//zDocs         // Both ZDocs fields must be assigned before binding.
//zDocs         ZDocsCaptureRegistry.bind(zDocsCapture, zDocsUpload)
        // This is assigned last, so anything that reads timeProvider while the steps above run
        // would throw.
        timeProvider = SystemTimeSource()
    }

    /**
     * Clears stored data only. The fields set by initialize stay as they are.
     */
    @JvmStatic
    fun resetDb() {
        SatelliteDBUtil.clearSatelliteDB()
    }
}
