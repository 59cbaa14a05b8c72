package app.imageloading

import android.view.View

/**
 * Abstraction for target interactions with view loading and rendering
 */
interface ViewTarget<T: View>: ImageRequestListener {
    /**
     * Retrieve a view to use as the target for the end image
     */
    fun getView(): T
}
