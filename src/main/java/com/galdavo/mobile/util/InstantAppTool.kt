/*
 * Detects instant-app mode and, only in that mode, asks the platform to offer installing the full
 * app, whose post-install intent opens a browsable search page. A null context counts as not
 * instant.
 */
package com.galdavo.mobile.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.instantapps.InstantApps
import logging.Logger

object InstantAppTool {
  private val TAG = InstantAppTool::class.java.canonicalName
  private const val SEARCH_URL = "https://homefinder.example/search"

  @JvmStatic
  fun isInstantApp(context: Context?) = if (context == null) false else InstantApps.isInstantApp(context)

  @JvmStatic
  fun isAppLaunchedViaTryNowUrl(url: String?): Boolean {
    // Empty input gives false; otherwise any url containing "mobile-apps" gives true, so the exact
    // try url also matches through that check.
    val result = if (StringTool.isEmpty(url)) {
      false
    } else {
      (url == "https://homefinder.example/mobile-apps/android/try")
        || url != null && url.contains("mobile-apps")
    }
    return result
  }

  @JvmStatic
  fun showInstallPrompt(activity: Activity, requestCode: Int, name: String) {
    if (isInstantApp(activity)) {
      try {
        InstantApps.showInstallPrompt(activity, postInstallIntent, requestCode, name)
      } catch (ex: Exception) {
        Logger.d(TAG, "showInstallPrompt method failed")
      }
    } else {
      Logger.d(TAG, "InstantApp not available")
    }
  }

  /**
   * Built fresh on each read as a VIEW intent on SEARCH_URL that browsers can handle.
   */
  private val postInstallIntent: Intent
    get() {
      val uri = Uri.parse(SEARCH_URL)
      val intent = Intent(Intent.ACTION_VIEW, uri)
      intent.addCategory(Intent.CATEGORY_BROWSABLE)
      return intent
    }
}
