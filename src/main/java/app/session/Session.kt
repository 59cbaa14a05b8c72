package app.session

import android.os.Handler
import android.os.Looper
import app.storage.Storage
import challenge.ChallengeParams
import com.dalvitro.mobile_sdk.DalviTro
import com.dalvitro.mobile_sdk.local_data.StorageKey
import com.dalvitro.mobile_sdk.main.HSBotDefenderChallengeResult
import com.dalvitro.mobile_sdk.main.policy.HSPolicy
import kotlinx.coroutines.sync.Mutex
import sorting.SessionEvent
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
    val events = ArrayList<SessionEvent>()
    val outgoingUrls = ArrayList<String>()
    var pendingChallenge: ChallengeParams? = null
        private set
    private var challengeCallback: ((HSBotDefenderChallengeResult) -> Unit)? = null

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

    /** The headers each protected request carries; the token is "1" until a challenge is solved. */
    fun getHeaders(): HashMap<String, String> {
        val headers = hashMapOf(
            HEADER_APP_ID to state.appId,
            HEADER_SDK_VERSION to DalviTro.sdkVersion(),
            HEADER_AUTHORIZATION to (storage[StorageKey.TOKEN, state.appId] ?: "1"),
        )
        storage[StorageKey.VID, state.appId]?.let { headers[HEADER_VID] = it }
        storage[StorageKey.DEVICE_UUID, state.appId]?.let { headers[HEADER_DEVICE] = it }
        return headers
    }

    /** Queues the event for the collector. */
    suspend fun dispatch(event: SessionEvent) {
        synchronized(events) { events.add(event) }
    }

    /** Holds the challenge until the challenge page answers through [onChallengeResult]. */
    fun presentChallenge(params: ChallengeParams, callback: ((HSBotDefenderChallengeResult) -> Unit)?) {
        pendingChallenge = params
        challengeCallback = callback
    }

    /** The challenge page's answer. A solved challenge's token goes out with later requests. */
    fun onChallengeResult(solved: Boolean, token: String?) {
        if (solved && token != null) {
            storage.put(token, StorageKey.TOKEN, state.appId)
        }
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
    }
}
