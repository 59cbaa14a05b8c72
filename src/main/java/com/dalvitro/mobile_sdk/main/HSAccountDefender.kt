/*
 * Host-facing entry points that register outgoing URLs, attach extra data and set or clear the
 * user id for the session started under an app id. Each call checks the app id and throws the
 * start-not-called error when no session matches. Page updates block the caller until done, while
 * user id events are launched on the default dispatcher and not awaited. The user id lives in
 * session storage, and the previous one is kept under OLD_USER_ID when it changes or is cleared.
 */
package com.dalvitro.mobile_sdk.main

import androidx.annotation.Keep
import com.dalvitro.mobile_sdk.DalviTroErrorType
import com.dalvitro.mobile_sdk.local_data.StorageKey
import com.dalvitro.mobile_sdk.session.ProcessEventSuspend
import com.dalvitro.mobile_sdk.session.UpdatePagesSuspend
import com.dalvitro.mobile_sdk.session.UserIdChangedSuspend
import com.dalvitro.mobile_sdk.session.UserIdSetSuspend
import config.NativeTestConfig
import app.session.MobileSdk
import sorting.SessionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.assets.AppState

@Keep
object HSAccountDefender
{
            // ############### Public ###############
            // ######################################

    fun registerOutgoingUrlRequest(url : String, appId: String?)
    {
        MobileSdk.checkAppId(appId)
        val session = MobileSdk.findSession(appId)?: throw Exception(DalviTroErrorType.START_WAS_NOT_CALLED.message())
        session.registerOutgoingUrl(url)
    }

    fun setAdditionalData(parameters: HashMap<String, String>, appId: String?)
    {
        MobileSdk.checkAppId(appId)
        // Attaching additional data also switches on native testing, both globally and in the
        // current AppState config when that config has a nativeTest entry.
        NativeTestConfig.enabled = true
        AppState.instance?.let { it.config.nativeTest?.enabled = true }
        val session = MobileSdk.findSession(appId)?: throw Exception(DalviTroErrorType.START_WAS_NOT_CALLED.message())
        val params = HashMap<Any?, Any?>(parameters)
        // runBlocking makes the page update finish before the event below is launched.
        runBlocking { UpdatePagesSuspend(session, params).update() }

        // An empty stored id counts as missing, so no event is sent for it.
        val userId = session.storage[StorageKey.USER_ID, session.state.appId]?.ifEmpty { null }
        if(userId != null)
        {
            val event = SessionEvent(userId, null, null)
            CoroutineScope(Dispatchers.Default).launch { ProcessEventSuspend(session, event).process() }
        }
    }

    fun setUserId(userId: String?, appId: String?)
    {
        MobileSdk.checkAppId(appId)

        val session = MobileSdk.findSession(appId)?: throw Exception(DalviTroErrorType.START_WAS_NOT_CALLED.message())

        // An empty string is treated like null and so clears the stored id.
        val changedUserId = userId?.ifEmpty { null }

        val storedUserId = session.storage[StorageKey.USER_ID, session.state.appId]?.ifEmpty { null }
        when
        {
            changedUserId != null ->
            {
                // First id for this app: it is stored, and the set event carries no previous id.
                if (storedUserId == null)
                {
                    session.storage.put(changedUserId, StorageKey.USER_ID, session.state.appId)
                    val event = SessionEvent(changedUserId, null, null)
                    CoroutineScope(Dispatchers.Default).launch { UserIdSetSuspend(session, event)() }
                }
                else if(changedUserId != storedUserId)
                {
                    // Example: stored "a" and new "b" put "a" under OLD_USER_ID and "b" under
                    // USER_ID, and the change event carries both.
                    session.storage.put(storedUserId, StorageKey.OLD_USER_ID, session.state.appId)
                    session.storage.put(changedUserId, StorageKey.USER_ID, session.state.appId)
                    val event = SessionEvent(changedUserId, storedUserId, null)
                    CoroutineScope(Dispatchers.Default).launch { UserIdChangedSuspend(session, event)() }
                }
            }
            // A null or empty id with an id already stored clears USER_ID and keeps the old value,
            // without sending any event; with nothing stored, nothing happens.
            storedUserId != null ->
            {
                session.storage.put(storedUserId, StorageKey.OLD_USER_ID, session.state.appId)
                session.storage.put(null, StorageKey.USER_ID, session.state.appId)
            }
        }
    }
}
