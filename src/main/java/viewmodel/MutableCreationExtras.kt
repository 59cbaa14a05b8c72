package viewmodel

/**
 * Implementation of [CreationExtras] that allows modification of extras by the
 * [set] operation.
 *
 * @param initialExtras initial set of extras to pre-populate creation extras.
 */
public class MutableCreationExtras(
    initialExtras: Map<CreationExtras.Key<*>, Any?>
) : CreationExtras() {

    /**
     * Copies another instance's entries into this one; with no argument the source is Empty.
     */
    @JvmOverloads
    public constructor(
        initialExtras: CreationExtras = CreationExtras.Empty
    ) : this(initialExtras.extras)

    init {
        extras.putAll(initialExtras)
    }

    /**
     * The cast is unchecked; a wrong-typed entry fails only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>): T? =
        extras[key] as T?

    public operator fun <T> set(key: Key<T>, t: T): Unit {
        extras[key] = t
    }
}
