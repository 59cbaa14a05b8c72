package app.session

import android.os.Handler
import android.os.Looper
import app.storage.Storage
import challenge.ChallengeParams
import com.dalvitro.mobile_sdk.DalviTro
import com.dalvitro.mobile_sdk.local_data.StorageKey
import com.dalvitro.mobile_sdk.main.HSBotDefenderChallengeResult
import com.dalvitro.mobile_sdk.api_data.ApiDataItem
import com.dalvitro.mobile_sdk.business_logic.RequestOrigin
import com.dalvitro.mobile_sdk.main.policy.HSAutomaticInterceptorType
import com.dalvitro.mobile_sdk.main.policy.HSPolicy
import com.dalvitro.mobile_sdk.session.ChallengeTrigger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.runBlocking
import com.dalvitro.mobile_sdk.session.AddPendingKeyLambda
import com.dalvitro.mobile_sdk.session.FlushPendingLambda
import org.json.JSONArray
import org.json.JSONObject
import security.appinfo.AppInfoReader
import java.net.HttpURLConnection
import java.util.Timer
import kotlinx.coroutines.withTimeoutOrNull
import network.parse.XorCipher
import kotlinx.coroutines.sync.Mutex
import sorting.SessionEvent
import java.net.URL
import java.util.UUID

class SessionState(val appId: String, val policy: HSPolicy) {
    var pages: HashMap<Any?, Any?>? = null
    var links: HashMap<Any?, Any?>? = null
}

/**
 * One app id's session: its ids and token in storage, the headers for each request, the user
 * events for the collector, and the challenge being shown.
 */
class Session(val state: SessionState, val storage: Storage) {
    val mutex = Mutex()
    val cipher = XorCipher()
    val events = ArrayList<SessionEvent>()
    val pendingKeys = ArrayList<String>()
    val reports = ArrayList<ApiDataItem>()
    var timer: Timer? = null
    var pendingChallenge: ChallengeParams? = null
        private set
    private var challengeCallback: ((HSBotDefenderChallengeResult) -> Unit)? = null
    private var challengeAnswer: CompletableDeferred<Boolean>? = null

    /** Gives the install a visitor id and a device id on first start; both are kept after. */
    fun start() {
        if (storage[StorageKey.VID, state.appId] == null) {
            storage.put(UUID.randomUUID().toString(), StorageKey.VID, state.appId)
        }
        if (storage[StorageKey.DEVICE_UUID, state.appId] == null) {
            storage.put(UUID.randomUUID().toString(), StorageKey.DEVICE_UUID, state.appId)
        }
    }

    fun vid(): String? = storage[StorageKey.VID, state.appId]

    fun registerOutgoingUrl(url: String) {
        runBlocking { AddPendingKeyLambda(this@Session, url)() }
    }

    /** A request the automatic interceptor saw go out. */
    fun notifyRequest(url: String) = registerOutgoingUrl(url)

    /** Whether the URL's host is one of this session's intercepted domains. */
    fun matches(url: URL, origin: RequestOrigin): Boolean =
        url.host in state.policy.automaticInterceptorPolicy.interceptedDomains(state.appId)

    fun shouldIntercept(url: URL, origin: RequestOrigin): Boolean =
        state.policy.automaticInterceptorPolicy.interceptorType != HSAutomaticInterceptorType.NONE

    /**
     * Shows the challenge of a blocked request and waits for its answer: true when solved, false
     * when cancelled or unanswered within [CHALLENGE_TIMEOUT_MS].
     */
    suspend fun checkRequest(params: ChallengeParams, url: String?, trigger: ChallengeTrigger): Boolean {
        presentChallenge(params, null)
        val answer = challengeAnswer ?: return false
        return withTimeoutOrNull(CHALLENGE_TIMEOUT_MS) { answer.await() } ?: false
    }

    /** The headers each protected request carries; the token is "1" until a challenge is solved. */
    fun getHeaders(withUserId: Boolean = false): HashMap<String, String> {
        val headers = hashMapOf(
            HEADER_APP_ID to state.appId,
            HEADER_SDK_VERSION to DalviTro.sdkVersion(),
            HEADER_AUTHORIZATION to (storage[StorageKey.TOKEN, state.appId] ?: "1"),
        )
        storage[StorageKey.VID, state.appId]?.let { headers[HEADER_VID] = it }
        storage[StorageKey.DEVICE_UUID, state.appId]?.let { headers[HEADER_DEVICE] = it }
        if (withUserId) {
            storage[StorageKey.USER_ID, state.appId]?.let { headers[HEADER_USER_ID] = it }
        }
        return headers
    }

    /**
     * Sends the session to the collector named by the system property [COLLECTOR_PROPERTY]: ids,
     * app info, additional data, user events (the registered URLs among them) and reports; the token in its answer goes out with later requests.
     * Without the setting nothing is sent and the queues stay.
     */
    suspend fun refresh() {
        val base = System.getProperty(COLLECTOR_PROPERTY)?.ifEmpty { null } ?: return
        val application = MobileSdk.application ?: return
        FlushPendingLambda(this)()
        val sentEvents = synchronized(events) { ArrayList(events) }
        val sentReports = synchronized(reports) { ArrayList(reports) }
        val appInfo = AppInfoReader.readAppInfo(application)
        val body = JSONObject()
            .put("appId", state.appId)
            .put("vid", storage[StorageKey.VID, state.appId])
            .put("device", storage[StorageKey.DEVICE_UUID, state.appId])
            .put("userId", storage[StorageKey.USER_ID, state.appId])
            .put("app", JSONObject().put("id", appInfo.bundleIdentifier).put("name", appInfo.appName)
                .put("version", appInfo.appVersion).put("sdkVersion", appInfo.sdkVersion).put("instantApp", appInfo.isInstantApp))
            .put("additionalData", state.pages?.let { JSONObject(it) })
            .put("events", JSONArray(sentEvents.map { JSONObject().put("userId", it.userId).put("previousUserId", it.previousUserId)
                .put("keys", it.additionalData?.let { keys -> JSONArray(keys) }) }))
            .put("reports", JSONArray(sentReports.map { it.name }))
        val answer = withContext(Dispatchers.IO) {
            var connection: HttpURLConnection? = null
            try {
                connection = java.net.URL("$base/api/v1/collector/mobile").openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
                val text = if (connection.responseCode in 200..299) connection.inputStream.bufferedReader().use { it.readText() } else null
                connection.disconnect()
                text
            } catch (e: Exception) {
                connection?.disconnect()
                null
            }
        } ?: return
        JSONObject(answer).optString("token").ifEmpty { null }?.let { storage.put(it, StorageKey.TOKEN, state.appId) }
        synchronized(events) { events.removeAll(sentEvents.toSet()) }
        synchronized(reports) { sentReports.forEach { reports.remove(it) } }
    }

    /** Sends the session to the collector now, with [item] among its reports. */
    suspend fun request(item: ApiDataItem) {
        report(item)
        refresh()
    }

    /** Queues the report for the collector. */
    fun report(item: ApiDataItem) {
        synchronized(reports) { reports.add(item) }
    }

    /** Queues the event for the collector. */
    suspend fun dispatch(event: SessionEvent) {
        synchronized(events) { events.add(event) }
    }

    /** Holds the challenge until the challenge page answers through [onChallengeResult]. */
    fun presentChallenge(params: ChallengeParams, callback: ((HSBotDefenderChallengeResult) -> Unit)?) {
        pendingChallenge = params
        challengeCallback = callback
        challengeAnswer = CompletableDeferred()
    }

    /** The challenge page's answer. A solved challenge's token goes out with later requests. */
    fun onChallengeResult(solved: Boolean, token: String?) {
        if (solved && token != null) {
            storage.put(token, StorageKey.TOKEN, state.appId)
        }
        challengeAnswer?.complete(solved)
        challengeAnswer = null
        val callback = challengeCallback
        challengeCallback = null
        pendingChallenge = null
        Handler(Looper.getMainLooper()).post {
            callback?.invoke(if (solved) HSBotDefenderChallengeResult.SOLVED else HSBotDefenderChallengeResult.CANCELLED)
        }
    }

    companion object {
        const val HEADER_APP_ID = "X-DalviTro-AppId"
        const val HEADER_SDK_VERSION = "X-DalviTro-Sdk-Version"
        const val HEADER_AUTHORIZATION = "X-DalviTro-Authorization"
        const val HEADER_VID = "X-DalviTro-Vid"
        const val HEADER_DEVICE = "X-DalviTro-Device"
        const val HEADER_USER_ID = "X-DalviTro-User-Id"
        const val CHALLENGE_TIMEOUT_MS = 120_000L
        const val COLLECTOR_PROPERTY = "dalvitro.collector"
    }
}
