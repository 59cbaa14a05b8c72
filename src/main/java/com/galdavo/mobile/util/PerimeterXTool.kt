/*
 * Starts the DalviTro SDK when the registry flag enables it, then registers the session's user
 * token as the account defender user id only when the user is logged in and the token is
 * non-empty. Both the start and that registration use the same app id constant.
 */
package com.galdavo.mobile.util

import android.app.Application
import android.content.Context
import com.galdavo.mobile.GaldaVoApplication
import com.dalvitro.mobile_sdk.DalviTro
import com.dalvitro.mobile_sdk.main.policy.HSPolicy
import logging.Logger

object PerimeterXTool {
  private const val HUMAN_APPID = "YOUR_HUMAN_APP_ID"
  private val TAG = PerimeterXTool::class.java.simpleName

  @JvmStatic
  fun initialize(context: Context) {
    // With the flag off the method returns before any logging or SDK start, so nothing else here
    // runs.
    if (!GaldaVoApplication.getInstance().registry.isDalviTroEnabled) {
      return
    }
    Logger.i(TAG, "initialized()")
    // The cast throws if the application context is not an Application.
    val application: Application = context.applicationContext as Application
    // Create HSPolicy instance with default configurations
    val policy = HSPolicy()
    // Start the SDK with your AppID
    DalviTro.start(application, HUMAN_APPID, policy)
    val userSession = GaldaVoApplication.getInstance().sessionManager
    val userToken = userSession.getUserToken()
    val isLoggedIn = userSession.isLoggedIn
    // Set userId for Account Defender only for logged-in users
    if (!userToken.isNullOrEmpty() && isLoggedIn) {
      DalviTro.getAD().setUserId(userToken, HUMAN_APPID)
      Logger.i(TAG, "Set userId for Account Defender")
    } else {
      Logger.i(TAG, "userId not set - userToken is null or empty, or user not logged in")
    }
    Logger.i(TAG, "HUMAN SDK started with AppID: $HUMAN_APPID")
  }
}
