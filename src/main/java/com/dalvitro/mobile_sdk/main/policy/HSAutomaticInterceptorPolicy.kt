/*
 * Holds the automatic interceptor mode and, for each app id, the set of domains to intercept.
 * copy() gives callers a separate policy object whose mode and map can be changed without
 * affecting this one.
 */
package com.dalvitro.mobile_sdk.main.policy

import androidx.annotation.Keep

@Keep
class HSAutomaticInterceptorPolicy {

    var interceptorType: HSAutomaticInterceptorType = HSAutomaticInterceptorType.INTERCEPT

    /**
     * Keyed by app id. Setting a set for an app id that already has one replaces it; the two sets
     * are not merged.
     */
    private val interceptedDomains: HashMap<String, Set<String>> = hashMapOf()

    internal fun copy(): HSAutomaticInterceptorPolicy {
        val copiedPolicy = HSAutomaticInterceptorPolicy()
        copiedPolicy.interceptorType = this.interceptorType
        // The map key is the app id, so each entry is stored again under the same app id in the
        // copy.
        this.interceptedDomains.forEach { (domain, paths) ->
            copiedPolicy.setInterceptedDomains(paths, domain)
        }
        return copiedPolicy
    }

    /**
     * An unknown app id gives an empty set, never null.
     */
    internal fun interceptedDomains(appId: String) = interceptedDomains[appId] ?: setOf()
    fun setInterceptedDomains(domains: Set<String>, appId: String) {
        this.interceptedDomains[appId] = domains
    }
}
