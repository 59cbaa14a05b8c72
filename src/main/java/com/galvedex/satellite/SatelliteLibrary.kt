/*
 * Holds process-wide collaborators (analytics tracker, logger, navigator, app, environment config,
 * cookie jar) in a companion object so other code can read them statically, and starts Koin with
 * the library's modules. `initialize` stores its arguments first and then starts Koin, so the
 * fields are updated even when Koin fails to start. `environmentConfig` and `cookieJar` are
 * `lateinit`, so reading either before it has been assigned throws; `initialize` sets only
 * `environmentConfig`.
 */
package com.galvedex.satellite

import android.content.Context
import com.galvedex.satellite.di.getModules
import com.galvedex.satellite.util.App
import com.galvedex.satellite.util.AppLog
import com.callano.networking.commonModule.config.EnvironmentConfig
import okhttp3.CookieJar
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import tracking.AnalyticsTracker

class SatelliteLibrary {
    companion object {
        var logger: Logger? = null

        var appName: String? = null
            private set

        var settings: ListingNavigator? = null

        lateinit var environmentConfig: EnvironmentConfig

        var app: App? = null

        /**
         * Stores the given collaborators and starts Koin with the library's modules.
         */
        @JvmStatic
        fun initialize(
            context: Context,
            tracker: AnalyticsTracker?,
            logger: Logger?,
            setting: ListingNavigator?,
            app: String,
            environmentConfig: EnvironmentConfig
        ) {
            this.analytics = tracker
            this.logger = logger
            this.settings = setting
            this.app = App.fromName(app)
            this.environmentConfig = environmentConfig

            // Start Koin
            try {
                // Koin can be started once per process, so a repeated `initialize` (for example
                // after the host activity is recreated) throws here. The catch logs it and keeps
                // the already running Koin graph, while the fields above still take the new
                // values.
                startKoin {
                    androidLogger()
                    androidContext(context)
                    modules(getModules())
                }
            } catch (e: Exception) {
                AppLog.logError(AppLog.tag, "IGNORE APP RESTARTED ${e.localizedMessage} BACK BUTTON PRESSED")
            }

        }

        var analytics: AnalyticsTracker? = null
        lateinit var cookieJar: CookieJar
    }
}
