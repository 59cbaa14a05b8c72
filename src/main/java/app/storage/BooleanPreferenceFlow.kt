package app.storage

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.f_2
import kotlinx.coroutines.flow.FlowCollector

// Forwards the value stored under the key from each preferences snapshot.
internal class BooleanPreferenceFlow(private val upstream: FlowCollector<Any?>, private val key: String) :
    FlowCollector<Any?> {
    override suspend fun emit(preferences: Any?) {
        // The snapshot must be Preferences, or the cast throws. A missing key emits null.
        upstream.emit(
            (preferences as Preferences)[f_2.a(key)]
        )
    }
}
