/*
 * Finds the first registered session whose matches call accepts the given URL and origin checker,
 * and writes it into the caller's Ref holder, since invoke itself returns nothing.
 */
package com.dalvitro.mobile_sdk.session

import app.session.MobileSdk
import app.session.Session
import com.dalvitro.mobile_sdk.business_logic.RequestOrigin
import kotlinx.coroutines.sync.withLock
import kotlin.jvm.internal.Ref
import java.net.URL

class SessionLookupCoroutine(private val result: Ref.ObjectRef<Session?>, private val url: URL, private val checker: RequestOrigin) {
    suspend operator fun invoke() {
        // Holding the same mutex that the add and remove calls take keeps the list from changing
        // during the search.
        MobileSdk.sessionMutex.withLock {
            // The result keeps its previous value when no session matches.
            try {
                // first throws NoSuchElementException on an empty list or no match, and that
                // exception is caught here.
                result.element =
                    MobileSdk.sessions.first { session ->
                        session.matches(this.url, checker)
                    }
            } catch (e: NoSuchElementException) {
            }
        }
    }
}
