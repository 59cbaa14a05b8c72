package com.galdavo.mobile.util

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.util.analytics.AdjustAnalyticsTool
import com.galdavo.mobile.util.analytics.ZGAnalyticsTool
import com.galdavo.mobile.util.datadog.DatadogManager
import com.callano.networking.ZillowNetworkingClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Initializes the Mobile SDK(s) using the SDK(s) init methods, inside a coroutine that runs off the main thread.
 */
fun initAllSdks(galdaVoApplication: GaldaVoApplication, tag: String) {
  // Runs on a background dispatcher, so callers return before any SDK is ready. An exception in
  // one step skips every step after it.
  CoroutineScope(Dispatchers.Default).launch {
    ZillowNetworkingClient.initialize(galdaVoApplication.applicationContext, galdaVoApplication.sessionManager.cookieJar, false)
    //Don't initialize this SDK when we are not in an instant app context
    if (InstantAppTool.isInstantApp(galdaVoApplication)) {
        Logger.i(tag, "initializing FirebaseApp")
        // Outside instant apps, Firebase sets itself up at startup. Here it must run before the
        // Crashlytics and Analytics calls below.
        FirebaseApp.initializeApp(galdaVoApplication)
    }
    ZGAnalyticsTool.initialize(galdaVoApplication)
    CrashTool.initialize()
    // Analytics collection is turned off only when the version string contains "BETA".
    FirebaseAnalytics.getInstance(galdaVoApplication).setAnalyticsCollectionEnabled(!"6.25.1".contains("BETA"))
    ComScoreTool.initialize(galdaVoApplication)
    AdjustAnalyticsTool.initializeAdjustSDK()
    DatadogManager.initialize(galdaVoApplication)
  }
}
