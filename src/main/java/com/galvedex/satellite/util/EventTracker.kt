/*
 * Contract for sending named events with properties and reporting errors.
 */
package com.galvedex.satellite.util

interface EventTracker {
    fun trackEvent(event: String, properties: Map<String, Any?>)
    fun reportError(throwable: Throwable)
}
