package sorting

/** A user event for the collector: the user id, the id it replaced, and the keys (registered URLs) pending since the last send. */
class SessionEvent(
    val userId: String?,
    val previousUserId: String?,
    val additionalData: List<String>?,
)
