package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

internal fun <VM : ViewModel> createViewModel(
    factory: ViewModelProvider.Factory,
    modelClass: KClass<VM>,
    extras: CreationExtras
): VM {
    // Tries the KClass overload, then Class with extras, then Class alone, moving on at each
    // AbstractMethodError.
    return try {
        factory.create(modelClass, extras)
    } catch (error: AbstractMethodError) {
        // Fall back to the older create methods when the factory does not implement this one
        try {
            factory.create(modelClass.java, extras)
        } catch (innerError: AbstractMethodError) {
            factory.create(modelClass.java)
        }
    }
}
