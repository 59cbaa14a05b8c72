/*
 * Sends app events to the Adjust SDK as fixed event tokens. initializeAdjustSDK configures the SDK
 * for the production environment with logging suppressed and calls Adjust.onCreate. It then
 * registers a lifecycle callback so that activity resumes and pauses are reported. Each public
 * track method logs its call and hands one token to the private trackEvent, which wraps it in a
 * new AdjustEvent. The contact and detail-view methods choose between a for-sale token and paid or
 * unpaid rental tokens: the paid one when isTrusted is true, otherwise the unpaid one.
 */
package com.galdavo.mobile.util.analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.data.ContactViewModel
import com.galdavo.mobile.api.data.Listing
import logging.Logger

object AdjustAnalyticsTool {

    @JvmStatic
    fun initializeAdjustSDK() {
        Logger.debug(TAG, "initializeAdjustSDK()")
        // The environment is fixed to production with no other branch, so every build reports to
        // it.
        val environment = AdjustConfig.ENVIRONMENT_PRODUCTION
        val config = AdjustConfig(GaldaVoApplication.getInstance(), APP_TOKEN, environment)
        config.setLogLevel(LogLevel.SUPRESS)
        Adjust.onCreate(config)
        // Registering on the application lets every activity's resume and pause reach Adjust
        // without each activity calling it.
        GaldaVoApplication.getInstance().registerActivityLifecycleCallbacks(
                AdjustLifecycleCallbacks()
        )
    }

    @JvmStatic
    fun setReferrer(referrer: String?, context: Context?) {
        // A null context ends the call with a warning instead of reaching Adjust, while a null
        // referrer is still forwarded.
        if (context == null) {
            Logger.warn(TAG, "unable to set referrer. context is null")
            return
        }
        Adjust.setReferrer(referrer, context)
    }

    @JvmStatic
    fun trackAreaPageInstantAppDownloadEvent() {
        Logger.debug(TAG, "trackAreaPageInstantAppDownloadEvent()")
        trackEvent(AREA_PAGE_INSTANT_APP_DOWNLOAD)
    }

    @JvmStatic
    fun trackContactEmailEvent(contactViewModel: ContactViewModel?) {
        Logger.debug(TAG, "trackContactEmailEvent()")
        // A null view model logs a warning and tracks nothing. For example, a rental with
        // isTrusted false sends FOR_RENT_HDP_UNPAID_CONTACT_EMAIL, and any non-rental sends
        // FOR_SALE_HDP_CONTACT_EMAIL whatever isTrusted is.
        if (contactViewModel == null) {
            Logger.warn(TAG, "contactViewModel is null")
            return
        }
        if (contactViewModel.isRentalListing) {
            if (contactViewModel.isTrusted)
                trackEvent(FOR_RENT_HDP_PAID_CONTACT_EMAIL)
            else
                trackEvent(FOR_RENT_HDP_UNPAID_CONTACT_EMAIL)
        } else {
            trackEvent(FOR_SALE_HDP_CONTACT_EMAIL)
        }
    }

    @JvmStatic
    fun trackContactPhoneEvent(contactViewModel: ContactViewModel?) {
        Logger.debug(TAG, "trackContactPhoneEvent()")
        if (contactViewModel == null) {
            Logger.warn(TAG, "contactViewModel is null")
            return
        }
        // This is the same three-way choice as the email event, using the phone tokens, and
        // isTrusted is consulted only for rentals.
        if (contactViewModel.isRentalListing) {
            if (contactViewModel.isTrusted)
                trackEvent(FOR_RENT_HDP_PAID_CONTACT_PHONE)
            else
                trackEvent(FOR_RENT_HDP_UNPAID_CONTACT_PHONE)
        } else {
            trackEvent(FOR_SALE_HDP_CONTACT_PHONE)
        }
    }

    /**
     * A fresh AdjustEvent is built for each call, with no revenue or parameters attached, so each
     * tracked event carries only its token.
     */
    private fun trackEvent(eventToken: String) {
        Adjust.trackEvent(AdjustEvent(eventToken))
    }

    @JvmStatic
    fun trackForRentHdpPaidPpcClick() {
        Logger.debug(TAG, "trackForRentHdpPaidPpcClick()")
        trackEvent(FOR_RENT_HDP_PAID_PPC_CLICKS)
    }

    @JvmStatic
    fun trackHdpInstantAppDownloadEvent() {
        Logger.debug(TAG, "trackHdpInstantAppDownloadEvent()")
        trackEvent(HDP_INSTANT_APP_DOWNLOAD)
    }

    @JvmStatic
    fun trackHdpViewEvent(listing: Listing?) {
        Logger.debug(TAG, "trackHdpViewEvent()")
        if (listing == null) {
            Logger.warn(TAG, "listing is null")
            return
        }
        // Listing is checked with the same two flags as ContactViewModel. A trusted rental yields
        // FOR_RENT_HDP_PAID_VIEW, and any for-sale listing yields FOR_SALE_HDP_VIEW.
        if (listing.isRentalListing) {
            if (listing.isTrusted)
                trackEvent(FOR_RENT_HDP_PAID_VIEW)
            else
                trackEvent(FOR_RENT_HDP_UNPAID_VIEW)
        } else {
            trackEvent(FOR_SALE_HDP_VIEW)
        }
    }

    @JvmStatic
    fun trackRegistrationEvent() {
        Logger.debug(TAG, "trackRegistrationEvent()")
        trackEvent(REGISTRATION)
    }

    @JvmStatic
    fun trackReviewUpsellInstantAppDownloadEvent() {
        Logger.debug(TAG, "trackReviewUpsellInstantAppDownloadEvent()")
        trackEvent(REVIEW_UPSELL_INSTANT_APP_DOWNLOAD)
    }

    @JvmStatic
    fun trackSavedHomeEvent() {
        Logger.debug(TAG, "trackSavedHomeEvent()")
        trackEvent(SAVED_HOME)
    }

    @JvmStatic
    fun trackSavedSearchEvent() {
        Logger.debug(TAG, "trackSavedSearchEvent()")
        trackEvent(SAVED_SEARCH)
    }

    @JvmStatic
    fun trackSharedHomeEvent() {
        Logger.debug(TAG, "trackSharedHomeEvent()")
        trackEvent(SHARED_HOME)
    }

    // Forwards activity resume/pause to the Adjust SDK for session tracking
    private class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        /**
         * Only resume and pause are forwarded to Adjust; the other callbacks are required by the
         * interface and left empty.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        }

        override fun onActivityStarted(activity: Activity) {

        }

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityStopped(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityDestroyed(activity: Activity) {

        }
    }

    private val TAG: String = AdjustAnalyticsTool::class.java.simpleName

    /**
     * This token is passed to AdjustConfig to identify the app. Each token below names one event
     * and must match the event defined in Adjust exactly, or the event will not be attributed.
     */
    private const val APP_TOKEN = "YOUR_ADJUST_APP_TOKEN"
    private const val AREA_PAGE_INSTANT_APP_DOWNLOAD = "h8frnow"
    private const val SAVED_HOME = "7xurxl"
    private const val SHARED_HOME = "d594fb"
    private const val SAVED_SEARCH = "p2cnbr"
    private const val HDP_INSTANT_APP_DOWNLOAD = "gjj1zg"
    private const val FOR_SALE_HDP_VIEW = "ftooop"
    private const val FOR_RENT_HDP_UNPAID_VIEW = "6zsc5h"
    private const val FOR_RENT_HDP_PAID_VIEW = "dfs1qe"
    private const val FOR_RENT_HDP_PAID_PPC_CLICKS = "vohpna"
    private const val FOR_SALE_HDP_CONTACT_EMAIL = "zgij46"
    private const val FOR_RENT_HDP_UNPAID_CONTACT_EMAIL = "bfqc76"
    private const val FOR_RENT_HDP_PAID_CONTACT_EMAIL = "hcvxpt"
    private const val FOR_SALE_HDP_CONTACT_PHONE = "ifkln5"
    private const val FOR_RENT_HDP_UNPAID_CONTACT_PHONE = "8qtj8s"
    private const val FOR_RENT_HDP_PAID_CONTACT_PHONE = "asjlz7"
    private const val REGISTRATION = "uvg7x0"
    private const val REVIEW_UPSELL_INSTANT_APP_DOWNLOAD = "ezzcrl5"
}
