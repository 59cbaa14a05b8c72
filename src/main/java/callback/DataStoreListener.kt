package callback

import datastore.DataStoreContent

/**
 * Load callback: the content arrives through onLoaded, and onError carries no cause.
 */
interface DataStoreListener<T> {
    fun onLoaded(dataStoreContent: DataStoreContent<T>)

    fun onError()
}
