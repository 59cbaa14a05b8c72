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
import kotlinx.coroutines.withTimeoutOrNull
import network.parse.XorCipher
import kotlinx.coroutines.sync.Mutex
import sorting.SessionEvent
import java.net.URL
import java.util.UUID

class SessionState(val appId: String, val policy: HSPolicy) {
    var pages: HashMap<Any?, Any?>? = null
}

/**
 * One app id's session: its ids and token in storage, the headers for each request, the user
 * events for the collector, and the challenge being shown.
 */
class Session(val state: SessionState, val storage: Storage) {
    val mutex = Mutex()
    val cipher = XorCipher()
    val events = ArrayList<SessionEvent>()
    val outgoingUrls = ArrayList<String>()
    val reports = ArrayList<ApiDataItem>()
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
        synchronized(outgoingUrls) { outgoingUrls.add(url) }
    }

    /** A request the automatic interceptor saw go out. */
    fun notifyRequest(url: String) = registerOutgoingUrl(url)

    fun shouldIntercept(url: URL, origin: RequestOrigin): Boolean =
        state.policy.automaticInterceptorPolicy.interceptorType != HSAutomaticInterceptorType.NONE

    /**
     * Shows the challenge of a blocked request and waits for its answer: true when solved, false
     * when cancelled or unanswered within [CHALLENGE_TIMEOUT_MS].
     */
    suspend fun checkRequest(params: ChallengeParams, url: String, trigger: ChallengeTrigger): Boolean {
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
    }
}
