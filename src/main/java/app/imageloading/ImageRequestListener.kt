package app.imageloading

import coil3.Image

/**
 * Receives image loading events: the placeholder, a successful result and an error.
 */
interface ImageRequestListener {
    /**
     * Default bodies are empty, so implementers override only the events they need.
     */
    fun onPlaceholder(placeholder: Image) {}
    fun onSuccess(result: Image) {}
    fun onError(error: Image) {}
}
