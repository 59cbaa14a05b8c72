/*
 * Owns the single clickstream SDK tracker and is the entry point for sending events. initialize
 * builds the tracker from the current environment's write key, the device id and, when logged in,
 * the user token. The send methods hand over to HPAnalytics, which builds each payload and calls
 * trackClickstreamEvent here. updateAnalyticsEnvironment switches environment and rebuilds the
 * tracker.
 */
package com.galdavo.mobile.util.analytics

import android.content.Context
import com.google.gson.JsonObject
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.data.analytics.AnalyticsDataHolder
import com.galdavo.mobile.api.data.analytics.PageViewEventDataHolder
import com.galdavo.mobile.enums.AnalyticsEnvironment
import com.galdavo.mobile.util.DeviceTool
import com.galvedex.android.zganalytics.Analytics
import com.galvedex.android.zganalytics.exception.ZGAnalyticsException
import com.galvedex.android.zganalytics.exception.ZGAnalyticsIllegalArgumentException
import com.galvedex.android.zganalytics.exception.ZGAnalyticsIllegalStateException
import logging.Logger

object ZGAnalyticsTool {

	private val TAG: String = ZGAnalyticsTool::class.java.simpleName

	/**
	 * Null until an initialize succeeds; every later successful initialize replaces it.
	 */
	private var zgAnalyticsTracker: Analytics? = null
	var currentEnvironment = AnalyticsEnvironment.PRODUCTION
	/**
	 * Read once when the object is first used; both the SDK builder and every payload's deviceId
	 * use this value.
	 */
	private var deviceIdentifier: String = DeviceTool.getsID()

	val deviceId: String
		get() {
			return deviceIdentifier
		}

	fun initialize(context: Context?) {
		context ?: run {
			Logger.warn(TAG, "initialize() - context null")
			return
		}
		// Only the two SDK exception types are caught; the tracker is assigned after build, so a
		// failed build leaves the previous tracker in place.
		try {
			val builder = Analytics.Builder(context, currentEnvironment.writeKey)
			val sessionManager = GaldaVoApplication.getInstance().sessionManager
			sessionManager?.let {
				if (it.isLoggedIn) {
					val userSession = GaldaVoApplication.getInstance().sessionManager
					builder.setUserToken(userSession?.userToken)
				}
			}
			builder.setDeviceId(deviceIdentifier)
			builder.setAppId(4687237)
			zgAnalyticsTracker = builder.build()
			Logger.info(TAG, "Initialized ClickStream SDK")
		} catch (exception: ZGAnalyticsIllegalStateException) {
			Logger.error(TAG, exception.localizedMessage)
		} catch (exception: ZGAnalyticsIllegalArgumentException) {
			Logger.error(TAG, exception.localizedMessage)
		}
	}

	fun sendEvent(analyticsDataHolder: AnalyticsDataHolder) {
		HPAnalytics.sendEvent(analyticsDataHolder)
	}

	fun sendLeadEvent(analyticsDataHolder: AnalyticsDataHolder) {
		// Uses a fresh HPAnalytics instance, as the companion functions do.
		HPAnalytics().sendLeadEvent(analyticsDataHolder)
	}

	fun sendScreenView(pageViewEventDataHolder: PageViewEventDataHolder) {
		HPAnalytics.sendEvent(pageViewEventDataHolder)
	}

	fun trackClickstreamEvent(newlanePayload: JsonObject) {
		Logger.info(TAG, "Track Event Newlane - Clickstream")
		try {
			// If initialize never succeeded there is no tracker, and the event is dropped after a log
			// line.
			zgAnalyticsTracker?.track(newlanePayload)
		} catch (exception: ZGAnalyticsException) {
			Logger.errorWithThrowable(Logger.getCallerTag(), exception.localizedMessage, exception)
		}
	}

	fun updateAnalyticsEnvironment(context: Context?, environment: AnalyticsEnvironment) {
		// Set first so that initialize reads the new write key; with a null context the
		// environment still changes but the tracker is not rebuilt.
		currentEnvironment = environment
		initialize(context)
	}

}
