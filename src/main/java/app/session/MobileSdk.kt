package app.session

import android.app.Application
import android.webkit.WebView
import app.protection.HumanRequestHandler
import app.storage.SharedPreferencesStorage
import app.storage.Storage
import app.touch.TouchMonitor
import com.dalvitro.mobile_sdk.api_data.ApiDataItem
import com.dalvitro.mobile_sdk.business_logic.RequestOrigin
import com.dalvitro.mobile_sdk.DalviTroErrorType
import com.dalvitro.mobile_sdk.main.policy.HSPolicy
import com.dalvitro.mobile_sdk.session.StartTimerSuspend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import java.lang.ref.WeakReference
import java.net.URL
import java.util.Date
import java.util.Timer
import java.util.concurrent.locks.ReentrantLock

/**
 * The client's core: one [Session] per app id, created by start, and the web views set up for
 * the challenge page.
 */
object MobileSdk {
    var application: Application? = null
    val sessions = ArrayList<Session>()
    val webViews = ArrayList<WeakReference<WebView>>()
    val webViewLock = ReentrantLock()
    val createdAt = Date()
    val serverCommunication = ServerCommunication()
    val instance: MobileSdk get() = this
    val sessionMutex = Mutex()
    val policyMutex = Mutex()
    /** When the sessions were last refreshed; the scheduler refreshes them every 285 s. */
    var lastTimestamp = System.currentTimeMillis()
    private var scheduler: Timer? = null

    /** Starts a session for each app id that has none; a second start keeps the first sessions. */
    fun start(application: Application, appIds: ArrayList<String>, policy: HSPolicy) {
        this.application = application
        val storage = SharedPreferencesStorage(application)
        Storage.storage = storage
        HumanRequestHandler.detector = this
        HumanRequestHandler.debugDetector = this
        synchronized(sessions) {
            for (appId in appIds) {
                checkAppId(appId)
                if (sessions.none { it.state.appId == appId }) {
                    val session = Session(SessionState(appId, policy.copy()), storage).also { it.start() }
                    sessions.add(session)
                    CoroutineScope(Dispatchers.Default).launch { StartTimerSuspend(session).start() }
                    TouchMonitor.store.samples.getOrPut(appId) { mutableListOf() }
                }
            }
        }
        if (scheduler == null) {
            scheduler = Timer(true).also { it.schedule(SessionTaskScheduler(), SCHEDULER_PERIOD_MS, SCHEDULER_PERIOD_MS) }
        }
        if (policy.detectionPolicy.allowTouchDetection && !TouchMonitor.registered) {
            TouchMonitor.session = this
            TouchMonitor.register(application)
        }
    }

    const val SCHEDULER_PERIOD_MS = 30_000L

    /** Hands the report to every session, for the collector. */
    fun notifySessions(item: ApiDataItem) = synchronized(sessions) {
        sessions.forEach { it.report(item) }
    }

    fun checkAppId(appId: String?) {
        if (appId != null && appId.isBlank()) {
            throw Exception(DalviTroErrorType.APP_ID_IS_NOT_VALID.message())
        }
    }

    /**
     * The session whose intercepted domains hold the URL's host; when no session names any
     * domain, the first session.
     */
    fun sessionForUrl(url: URL, origin: RequestOrigin): Session? = synchronized(sessions) {
        sessions.firstOrNull { it.matches(url, origin) }
            ?: sessions.firstOrNull()?.takeIf {
                sessions.all { s -> s.state.policy.automaticInterceptorPolicy.interceptedDomains(s.state.appId).isEmpty() }
            }
    }

    /** The session of appId; a null appId means the first session started. */
    fun findSession(appId: String?): Session? = synchronized(sessions) {
        if (appId == null) sessions.firstOrNull() else sessions.firstOrNull { it.state.appId == appId }
    }
}
