/*
 * Lets ViewModelProvider build a ViewModel that has constructor dependencies, by wrapping a
 * creator lambda bound to one class.
 */
package com.galvedex.satellite.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * Generic factory for creating ViewModels with explicit dependencies.
 */
class ViewModelFactory<T : ViewModel>(
    private val kClass: KClass<T>,
    private val creator: () -> T
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        // Accepts kClass or any of its supertypes, and runs creator again on each call; any other
        // class throws.
        return if (modelClass.isAssignableFrom(this.kClass.java)) {
            creator() as VM
        } else {
            throw IllegalArgumentException("Unknown class name")
        }
    }
}
