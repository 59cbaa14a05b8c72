package app.session2

import android.os.Handler
import android.os.Looper

import com.dalvitro.mobile_sdk.api_data.h_2

import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

internal object SecurityStateManager {
    /**
     * setState reads and writes currentState under this lock.
     */
    val stateLock = ReentrantLock()

    var currentState: h_2 = h_2.UNKNOWN

    fun setState(controllerState: h_2) {
        stateLock.withLock {
            // UNKNOWN is ignored, and a pinning error is not replaced by a later connection error
            if (controllerState == h_2.UNKNOWN ||
                (currentState == h_2.PINNING_ERROR && controllerState == h_2.CONNECTION_ERROR)) {
                return
            }

            currentState = controllerState

            // Listeners are notified on the main thread, only after an accepted state change.
            Handler(Looper.getMainLooper()).post {
                notifyStateListeners()
            }
        }
    }

    fun notifyStateListeners() {

    }
}
