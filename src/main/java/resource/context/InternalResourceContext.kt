/*
 * Value holder pairing a resource id with eventCreatedAtNanos, compared by value.
 */
package resource.context

internal data class InternalResourceContext(
    internal val resourceId: String,
    val eventCreatedAtNanos: Long
)
