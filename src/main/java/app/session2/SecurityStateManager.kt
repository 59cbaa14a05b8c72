/*
 * Keeps the latest connection state under a lock and schedules listener notification on the main
 * thread after each accepted change.
 */
package app.session2

import android.os.Handler
import android.os.Looper

import com.dalvitro.mobile_sdk.api_data.ConnectionState

import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

internal object SecurityStateManager {
    val stateLock = ReentrantLock()

    var currentState: ConnectionState = ConnectionState.UNKNOWN

    fun setState(controllerState: ConnectionState) {
        stateLock.withLock {
            // UNKNOWN is ignored, and a pinning error is not replaced by a later connection error
            if (controllerState == ConnectionState.UNKNOWN ||
                (currentState == ConnectionState.PINNING_ERROR && controllerState == ConnectionState.CONNECTION_ERROR)) {
                return
            }

            currentState = controllerState

            // Posting runs notifyStateListeners on the main thread after the lock is released,
            // whatever thread called setState.
            Handler(Looper.getMainLooper()).post {
                notifyStateListeners()
            }
        }
    }

    fun notifyStateListeners() {

    }
}
