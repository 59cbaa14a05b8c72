/*
 * Wraps Firebase Crashlytics in static helpers: initialize turns collection on and tags reports
 * with whether the app runs as an instant app, and the log helpers add breadcrumb lines prefixed
 * with a level letter and the caller's tag. Each call fetches the Crashlytics singleton afresh, so
 * nothing is cached here.
 */
package com.galdavo.mobile.util

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.galdavo.mobile.GaldaVoApplication
import logging.Logger

object CrashTool {
  private val TAG = CrashTool::class.java.simpleName

  @JvmStatic
  fun initialize() {
    Logger.i(TAG, "initialize()")
    FirebaseCrashlytics.getInstance().apply {
      isCrashlyticsCollectionEnabled = true
      setCustomKey("InstantApp", InstantAppTool.isInstantApp(GaldaVoApplication.getInstance()))
    }
    logInfoMessage(TAG, "initialize() completed.")
  }

  @JvmStatic
  fun logException(e: Exception) {
    FirebaseCrashlytics.getInstance().recordException(e)
  }

  @JvmStatic
  fun logWarnMessage(tag: String, message: String) {
    FirebaseCrashlytics.getInstance().log("W/$tag: $message")
  }

  @JvmStatic
  fun logInfoMessage(tag: String, message: String) {
    FirebaseCrashlytics.getInstance().log("I/$tag: $message")
  }

  @JvmStatic
  fun setUserIdentifier(userToken: String?) {
    // A null token is stored as an empty id, replacing any earlier user id.
    FirebaseCrashlytics.getInstance().setUserId(userToken ?: "")
    logInfoMessage(TAG, "User token updated")
  }
}
