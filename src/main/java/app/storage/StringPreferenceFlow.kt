package app.storage

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.f_2
import kotlinx.coroutines.flow.FlowCollector

// Forwards the value stored under the key from each preferences snapshot.
internal class StringPreferenceFlow(private val upstream: FlowCollector<Any?>, private val key: String) :
    FlowCollector<Any?> {
    override suspend fun emit(preferences: Any?) {
        // The cast fails for anything but Preferences. A key with no value emits null.
        upstream.emit(
            (preferences as Preferences)[f_2.f(key)]
        )
    }
}
