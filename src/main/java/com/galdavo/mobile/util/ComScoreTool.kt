/*
 * Configures and starts comScore analytics and passes app foreground changes on to it. initialize
 * adds the publisher client, sets the auto-update settings and the app name, and only then calls
 * Analytics.start. The two notify methods each launch a new coroutine on Dispatchers.Default, so
 * they return at once and the call runs off the caller's thread. Because each call gets its own
 * coroutine, a quick enter then exit pair is not guaranteed to reach comScore in that order.
 */
package com.galdavo.mobile.util

import android.content.Context

import logging.Logger
import resources.CommonStringIds

import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.galdavo.mobile.GaldaVoApplication

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ComScoreTool {

    private const val PUBLISHER_ID = "YOUR_COMSCORE_PUBLISHER_ID"

    val TAG = ComScoreTool::class.java.simpleName

    @JvmStatic
    fun initialize(context: Context) {
        // The publisher client is added before Analytics.start so that it is in place when
        // analytics begins.
        val publisherConfiguration = PublisherConfiguration.Builder().publisherId(PUBLISHER_ID).build()
        Analytics.getConfiguration().addClient(publisherConfiguration)
        // Usage properties auto-update mode
        Analytics.getConfiguration().setUsagePropertiesAutoUpdateMode(20500)
        Analytics.getConfiguration().setApplicationName(getComscoreAppName(context))
        Analytics.getConfiguration().setUsagePropertiesAutoUpdateInterval(60)
        // Uses the application context from GaldaVoApplication; the context argument is only used
        // to read the app name string.
        Analytics.start(GaldaVoApplication.getInstance().applicationContext)
        Logger.debug(TAG, "initialized ComScore()")
    }

    @JvmStatic
    fun notifyEnterForeground() {
        CoroutineScope(Dispatchers.Default).launch {
            Analytics.notifyEnterForeground()
        }
    }

    @JvmStatic
    fun notifyExitForeground() {
        CoroutineScope(Dispatchers.Default).launch {
            Analytics.notifyExitForeground()
        }
    }

    /**
     * Reads the app name from the string resources.
     */
    private fun getComscoreAppName(context: Context) = context.getString(CommonStringIds.comscore_app_name)
}
