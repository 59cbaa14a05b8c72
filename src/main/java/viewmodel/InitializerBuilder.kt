package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import viewmodelinternal.ViewModelInitializers
import viewmodelinternal.ViewModelNames
import kotlin.reflect.KClass

/**
 * Contains a list of [Initializer], uses [build] to create
 * a [ViewModelProvider.Factory] that can instantiate a ViewModel for the
 * list of [Initializer].
 */
public class InitializerBuilder {
    // this map should only contain **one** Initializer per KClass,
    // duplicates are rejected in addInitializer
    private val initializers: MutableMap<KClass<*>, Initializer<*>> = mutableMapOf()

    public fun <T : ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: (CreationExtras) -> T
    ): Unit {
        // Throws IllegalArgumentException on a repeated class, which keeps exactly one initializer
        // per KClass.
        require(!initializers.containsKey(clazz)) {
            "A `initializer` with the same `clazz` has already " +
                    "been added: ${ViewModelNames.getCanonicalName(clazz)}."
        }
        initializers[clazz] = Initializer(clazz, initializer)
    }

    /**
     * The factory is built from the initializers added so far, at most one per class.
     */
    public fun build(): ViewModelProvider.Factory =
        ViewModelInitializers.createInitializerFactory(initializers.values)
}
