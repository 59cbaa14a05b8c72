package app.graphics.buffers

/**
 * Contract for objects that require explicit release.
 */
interface Disposable {
    /**
     * Releases this instance.
     */
    fun dispose()
}
