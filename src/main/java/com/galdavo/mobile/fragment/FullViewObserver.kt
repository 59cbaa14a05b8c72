package com.galdavo.mobile.fragment

import androidx.lifecycle.Observer

/**
 * A simple LiveData observer that forwards onChanged events to a lambda.
 */
class FullViewObserver(val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) = function(value)

    // Observers wrapping the same lambda are treated as the same observer.
    override fun equals(other: Any?): Boolean =
        other is FullViewObserver && function == other.function

    /**
     * Must stay consistent with equals: wrappers of one lambda share its hash.
     */
    override fun hashCode(): Int = function.hashCode()
}
