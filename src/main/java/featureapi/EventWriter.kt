/*
 * Single-method sink that accepts any object as an event.
 */
package featureapi

interface EventWriter {
    fun write(event: Any)
}
