/*
 * Receives an event map tagged with the name of its feature.
 */
package featureapi

interface FeatureEventListener {
    fun sendEvent(featureName: String, event: Map<String, Any?>)
}
