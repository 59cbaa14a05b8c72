/*
 * Passes every event through unchanged; all instances compare equal and share hash code 0.
 */
package app.eventmapping

internal class IdentityEventMapper<T : Any> : EventMapper<T> {

    override fun map(event: T): T = event

    override fun equals(other: Any?): Boolean {
        return other is IdentityEventMapper<*>
    }

    override fun hashCode(): Int {
        return 0
    }
}
