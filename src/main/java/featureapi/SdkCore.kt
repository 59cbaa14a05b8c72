/*
 * Extends CoreApi with feature management addressed by feature name: register and unregister
 * features, attach event receivers, and read or update each feature's context map. It also hands
 * out the internal logger and executors chosen by a context string. The context update callback
 * receives a MutableMap to change in place.
 */
package featureapi

import com.datadog.android.api.InternalLogger
import coreapi.CoreApi
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService

interface SdkCore : CoreApi {
    fun updateFeatureContext(featureName: String, updateCallback: (MutableMap<String, Any?>) -> Unit)

    fun getFeatureContext(featureName: String): Map<String, Any?>

    fun getFeature(featureName: String): EventWriteScope?

    fun setAnonymousId(anonymousId: UUID)

    fun registerFeatureReceiver(featureName: String, receiver: EventWriter)

    fun getInternalLogger(): InternalLogger

    fun getScheduledExecutor(executorContext: String): ScheduledExecutorService

    fun unregisterFeature(featureName: String)

    fun registerFeature(feature: Feature)

    fun getExecutor(executorContext: String): ExecutorService
}
