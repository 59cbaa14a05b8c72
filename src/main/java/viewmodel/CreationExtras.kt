package viewmodel

/**
 * Class for storing key-value pairs used to construct [ViewModel] in
 * [ViewModelProvider.Factory.create].
 *
 * An implementation of [MutableCreationExtras] can be used to customize behavior of [ViewModel]
 * creation in the [ViewModelProvider].
 */
abstract class CreationExtras {
    interface Key<T>

    val extras: MutableMap<Key<*>, Any?> = mutableMapOf()

    abstract operator fun <T> get(key: Key<T>): T?

    object Empty : CreationExtras() {
        override fun <T> get(key: Key<T>): T? = null
    }

    /**
     * Equality and hash depend only on the extras map, so any two instances holding equal entries
     * compare equal.
     */
    override fun equals(other: Any?): Boolean =
        other is CreationExtras && extras == other.extras

    override fun hashCode(): Int = extras.hashCode()

    override fun toString(): String = "CreationExtras(extras=$extras)"

    /**
     * Each Key() call makes a new anonymous object, so keys match by identity and two calls never
     * match.
     */
    companion object {
        /** Creates a new [Key] for values of type [T]. */
        @JvmStatic
        inline fun <reified T> Key(): Key<T> = object : Key<T> {}
    }
}
