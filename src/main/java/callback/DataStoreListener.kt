/*
 * Callback for a data-store load: content of type T, or an error signal.
 */
package callback

import com.datadog.android.core.persistence.datastore.DataStoreContent

interface DataStoreListener<T : Any> {
    fun onLoaded(dataStoreContent: DataStoreContent<T>)

    fun onError()
}
