/*
 * Holds the hybrid-app switches for JavaScript evaluation and external WebViews, plus a web root
 * domain set for each app id, and can make a copy of all of them.
 */
package com.dalvitro.mobile_sdk.main.policy

import androidx.annotation.Keep

@Keep
class HSHybridAppPolicy {

    var allowJavaScriptEvaluation = true

    var supportExternalWebViews = false

    /**
     * Keyed by app id; setting an app id again replaces its earlier set.
     */
    private val webRootDomains: HashMap<String, Set<String>> = hashMapOf()

    fun setWebRootDomains(domains: Set<String>, appId: String) {
        this.webRootDomains[appId] = domains
    }

    internal fun webRootDomains(appId: String) = webRootDomains[appId] ?: setOf()

    /**
     * True once any app id has been set, even if the set given for it was empty.
     */
    internal fun hasWebRootDomainSet(): Boolean = webRootDomains.isNotEmpty()

    internal fun copy(): HSHybridAppPolicy {
        val copiedPolicy = HSHybridAppPolicy()
        copiedPolicy.allowJavaScriptEvaluation = this.allowJavaScriptEvaluation
        copiedPolicy.supportExternalWebViews = this.supportExternalWebViews
        // The key is the app id, so each set is stored under the same app id in the copy.
        this.webRootDomains.forEach { (domain, paths) ->
            copiedPolicy.setWebRootDomains(paths, domain)
        }
        return copiedPolicy
    }
}
