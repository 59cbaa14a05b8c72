/*
 * Scope handed to writers: emit events, look up feature instances, reach storage, or write within
 * a context and batch.
 */
package featureapi

import batch.EventBatchWriter
import sdkcontext.WriteContext
import storage.Storage

interface EventWriteScope {
    fun writeEvent(event: Any)

    fun <T : Feature> getInstance(): T?

    fun withWriteContext(
        forceNewBatch: Boolean = false,
        callback: (WriteContext, EventBatchWriter) -> Unit,
    )

    fun getStorage(): Storage
}
