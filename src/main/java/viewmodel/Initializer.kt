package viewmodel

import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

/**
 * Contains a [clazz] to specify the type of ViewModel to create and a [initializer] function
 * to create it. [initializer] is a lambda that takes [CreationExtras] as a parameter.
 *
 * @property clazz specifies the type of ViewModel to create using this initializer.
 * @property initializer A lambda that takes [CreationExtras] as a parameter and returns an
 * instance of the ViewModel.
 */
public class Initializer<T : ViewModel>(
    public val clazz: KClass<T>,
    public val initializer: (CreationExtras) -> T
)
