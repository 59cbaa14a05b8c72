/*
 * Maps each model before handing it to the wrapped serializer; a model the mapper drops serializes
 * to null.
 */
package app.eventmapping

import com.datadog.android.core.persistence.Serializer

internal class MappingSerializer<T : Any>(private val eventMapper: EventMapper<T>, private val serializer: Serializer<T>) :
    Serializer<T> {
    override fun serialize(model: T): String? {
        return eventMapper.map(model)?.let { serializer.serialize(it) }
    }
}
