/*
 * Swaps a clearance cookie into the session token by name while holding the session mutex, then
 * stores a rebuilt token.
 */
package com.dalvitro.mobile_sdk.session

import kotlinx.coroutines.sync.withLock
import app.session.Session
import sorting.ClearanceCookie
import sorting.ModelSorter

/**
 * Replaces the cookie with the same name in the current token.
 */
internal suspend fun Session.replaceCookie(cookie: ClearanceCookie) {
    mutex.withLock {
        val currentToken = state.token ?: return

        val updatedCookies = ArrayList<ClearanceCookie>()
        for (existing in currentToken.cookies) {
            // Matching cookies keep their position. If no name matches, the new cookie is not
            // added.
            if (existing.name == cookie.name) {
                updatedCookies.add(cookie)
                continue
            }
            updatedCookies.add(existing)
        }

        val updatedToken = ModelSorter(currentToken.first, currentToken.second, updatedCookies)
        updateToken(updatedToken)
    }
}
