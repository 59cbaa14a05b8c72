package app.eventmapping

/**
Mapper interface used to mutate (or drop) event instances before they are serialized.
 */
internal interface EventMapper<T : Any> {
    /**
    Mutate the event before it is serialized.
    @param event the event to map.
    @return the mapped event, or null to discard the event.
     */
    fun map(event: T): T?
}
