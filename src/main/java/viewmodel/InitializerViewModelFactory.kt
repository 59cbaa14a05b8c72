package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import viewmodelinternal.ViewModelInitializers

/**
 * Contains a list of [initializers] that are used to instantiate the appropriate ViewModel
 * when [create] is called. The correct initializer is determined from the
 * [ViewModelProvider.Factory.create] function parameter that specifies the ViewModel class type
 * being created. [CreationExtras] can be passed through [create] parameter for use in
 * [Initializer].
 */
public class InitializerViewModelFactory(
    private vararg val initializers: Initializer<*>
) : ViewModelProvider.Factory {
    /**
     * The Java class is turned into a KClass to pick the initializer, and these extras are passed
     * to it unchanged.
     */
    override fun <VM : ViewModel> create(modelClass: Class<VM>, extras: CreationExtras): VM =
        ViewModelInitializers.createViewModelFromInitializers(modelClass.kotlin, extras, *initializers)
}
