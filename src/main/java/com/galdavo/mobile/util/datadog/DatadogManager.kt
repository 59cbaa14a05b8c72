package com.galdavo.mobile.util.datadog

import android.content.Context
import android.util.Log

import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.GlobalRumMonitor
import com.datadog.android.rum.Rum
import com.datadog.android.rum.RumActionType
import com.datadog.android.rum.RumConfiguration
import com.datadog.android.rum.tracking.ActivityViewTrackingStrategy
import com.datadog.android.trace.AndroidTracer

import logging.Logger

import io.opentracing.util.GlobalTracer

import kotlin.jvm.JvmStatic

/**
 * Manages Datadog initialization and configuration for RUM and tracing.
 *
 * This manager simplifies the Datadog setup process and provides a centralized
 * way to initialize all Datadog services.
 */
object DatadogManager {
    private const val TAG = "DatadogManager"
    
    // Datadog credentials
    private const val DATADOG_CLIENT_TOKEN = "YOUR_DATADOG_CLIENT_TOKEN"
    private const val DATADOG_APP_ID = "YOUR_DATADOG_APPLICATION_ID"
    
    // Environment settings
    private const val DEBUG_ENV = "debug"
    private const val PRODUCTION_ENV = "production"
    
    // Sampling rates
    private const val RELEASE_SAMPLING_RATE = 5f
    private const val DEBUG_SAMPLING_RATE = 100f
    
    @Volatile
    private var isInitialized = false
    
    /**
     * Initialize Datadog with all required configurations.
     * This method is thread-safe and will only initialize once.
     * 
     * @param context Context whose application context is used for Datadog initialization
     */
    @Synchronized
    @JvmStatic
    fun initialize(context: Context) {
        // Only the application context is handed on, so a caller passing an Activity does not give
        // that Activity to Datadog.
        val appContext = context.applicationContext
        
        // Check if already initialized
        if (isInitialized) {
            Logger.debug(TAG, "Datadog is already initialized")
            return
        }
        
        // An exception thrown before the flag is set leaves it false, so a later initialize() call
        // runs the whole setup again, and log() and trackEvent() stay no-ops until then.
        try {
            // Create and configure Datadog
            val configuration = Configuration.Builder(
                clientToken = DATADOG_CLIENT_TOKEN,
                env = PRODUCTION_ENV,
                variant = "release"
            ).useSite(DatadogSite.US1).build()
            
            // Initialize Datadog core
            Datadog.initialize(appContext, configuration, TrackingConsent.GRANTED)
            
            // Configure and start RUM
            Rum.enable(
                RumConfiguration.Builder(DATADOG_APP_ID)
                    .setSessionSampleRate(RELEASE_SAMPLING_RATE)
                    .trackUserInteractions()
                    .trackLongTasks(250L)
                    .useViewTrackingStrategy(ActivityViewTrackingStrategy(true))
                    .build()
            )
            
            // Mark as initialized
            isInitialized = true

            Logger.debug(TAG, "Datadog core and RUM initialized successfully")

            Logger.debug(TAG, "Datadog initialized in RELEASE mode with ${RELEASE_SAMPLING_RATE}% sampling rate")
            
            // Pass the session sample rate (as a fraction) to the RUM monitor
            val sessionSampleRate = RELEASE_SAMPLING_RATE
            // The flag is already true here, so a failure in this step or the next ones is logged
            // but a later initialize() call will not retry it.
            val rumMonitor = GlobalRumMonitor.get()
            // Percent becomes a fraction here: 5f gives 0.05.
            rumMonitor.addAttribute("session_sample_rate", sessionSampleRate / 100f)
            
            // Track initial app start view
            rumMonitor.startView("app_start", "App Start")
            
            // Install the Datadog tracer as the global tracer
            GlobalTracer.registerIfAbsent(AndroidTracer.Builder().build())
            
            Logger.debug(TAG, "Datadog monitoring fully configured")
        } catch (e: Exception) {
            Logger.error(TAG, "Failed to initialize Datadog: ${e.message}", e)
        }
    }
    
    /**
     * Logs a message at the given priority level
     * 
     * @param message Message to log
     * @param level Priority level
     * @param throwable Optional exception
     */
    fun log(message: String, level: Int = Log.INFO, throwable: Throwable? = null) {
        // Calls made before initialize() succeeds are dropped with a warning and not buffered.
        if (!isInitialized) {
            Logger.warn(TAG, "Datadog not initialized. Call initialize() first.")
            return
        }
        
        // The throwable is kept only for DEBUG, ERROR, ASSERT and unknown levels. VERBOSE, INFO
        // and WARN discard it. ASSERT goes to error with an "[ASSERT]" prefix.
        when (level) {
            Log.VERBOSE -> Logger.verbose(TAG, message)
            Log.DEBUG -> {
                if (throwable != null) Logger.debug(TAG, message, throwable) else Logger.debug(TAG, message)
            }
            Log.INFO -> Logger.info(TAG, message)
            Log.WARN -> Logger.warn(TAG, message)
            Log.ERROR -> {
                if (throwable != null) Logger.error(TAG, message, throwable) else Logger.error(TAG, message)
            }
            Log.ASSERT -> {
                if (throwable != null) Logger.error(TAG, "[ASSERT] $message", throwable) else Logger.error(TAG, "[ASSERT] $message")
            }
            else -> {
                if (throwable != null) Logger.debug(TAG, message, throwable) else Logger.debug(TAG, message)
            }
        }
    }
    
    /**
     * Send a custom RUM event
     * 
     * @param name Event name
     * @param attributes Optional event attributes
     */
    fun trackEvent(name: String, attributes: Map<String, Any?> = emptyMap()) {
        if (!isInitialized) {
            Logger.warn(TAG, "Datadog not initialized. Call initialize() first.")
            return
        }
        
        // Exceptions from the RUM monitor are caught and logged, so event tracking never throws to
        // the caller.
        try {
            val rumMonitor = GlobalRumMonitor.get()
            rumMonitor.addAction(
                RumActionType.CUSTOM, 
                name, 
                attributes
            )
        } catch (e: Exception) {
            Logger.error(TAG, "Failed to track event: $name", e)
        }
    }
}
