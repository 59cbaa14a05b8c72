package featureapi

import batch.Reader
import persistence.Writer

/**
 * An extension of [Feature] that also provides a [Reader] and a [Writer].
 */
interface ExtendedFeature : Feature {
    /**
     * The reader and writer types come from the batch and persistence packages.
     */
    fun getReader(): Reader
    fun getWriter(): Writer
}
