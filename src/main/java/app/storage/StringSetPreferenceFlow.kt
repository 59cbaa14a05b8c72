package app.storage

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.f_2
import kotlinx.coroutines.flow.FlowCollector

// Forwards the value stored under the key from each preferences snapshot.
internal class StringSetPreferenceFlow(private val upstream: FlowCollector<Any?>, private val key: String) :
    FlowCollector<Any?> {
    override suspend fun emit(preferences: Any?) {
        // A non-Preferences snapshot throws on the cast. An absent key forwards null downstream.
        upstream.emit(
            (preferences as Preferences)[f_2.e(key)]
        )
    }
}
