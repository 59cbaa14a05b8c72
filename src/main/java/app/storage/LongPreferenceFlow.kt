package app.storage

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.f_2
import kotlinx.coroutines.flow.FlowCollector

// Forwards the value stored under the key from each preferences snapshot.
internal class LongPreferenceFlow(private val upstream: FlowCollector<Any?>, private val key: String) :
    FlowCollector<Any?> {
    override suspend fun emit(preferences: Any?) {
        // Snapshots are cast to Preferences, and any other type throws. A missing key emits null.
        upstream.emit(
            (preferences as Preferences)[f_2.g(key)]
        )
    }
}
