/*
 * Contract for requests to open listing details, the hub, conversations, applications or a web
 * view; most targets accept null.
 */
package com.galvedex.satellite.util

interface RenterHubNavigator {
    fun openHomeDetailsPage(url: String?)
    fun openRenterHub()
    fun openConversationPage(conversationId: String?)
    fun openApplyNow(listingAlias: String?)
    fun viewApplication(listingAlias: String?, applicationId: String?)
    fun openAllApplications(listingAlias: String?)
    fun launchWebViewAction(url: String)
}
