/*
 * Returns the view model stored under a key, or creates it through the factory and stores it. All
 * of this runs under one lock, so concurrent calls cannot both create one.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import viewmodelinternal.SynchronizedObject
import viewmodelinternal.ViewModelInitializers
import kotlin.reflect.KClass

internal class ViewModelProviderImpl constructor(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val defaultExtras: CreationExtras
) {

    private val lock = SynchronizedObject()

    fun <T : ViewModel> obtainViewModel(
        modelClass: KClass<T>,
        key: String = ViewModelInitializers.getDefaultKey(modelClass)
    ): T = synchronized(lock) {
        var viewModel = store[key]
        // A stored value of another class counts as a miss and is overwritten. On a hit, an
        // OnRequeryFactory is notified.
        if (modelClass.isInstance(viewModel)) {
            (factory as? ViewModelProvider.OnRequeryFactory)?.onRequery(viewModel!!)
        } else {
            // Copies the defaults, so adding the key never alters them.
            val mutableExtras =
                MutableCreationExtras(defaultExtras)
                    .also { it[ViewModelProvider.VIEW_MODEL_KEY] = key }
            viewModel =
                createViewModel(factory, modelClass, mutableExtras)

            store.put(key, viewModel)
        }
        @Suppress("UNCHECKED_CAST")
        (viewModel as T)
    }
}
