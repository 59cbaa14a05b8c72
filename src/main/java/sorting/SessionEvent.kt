package sorting

/** A user event for the collector: the user id, the id it replaced, and any extra data. */
class SessionEvent(
    val userId: String?,
    val previousUserId: String?,
    val additionalData: Map<String, String>?,
)
