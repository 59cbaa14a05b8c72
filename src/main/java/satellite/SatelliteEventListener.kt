package satellite

/** Host-app messaging events and the state the library asks the host for. */
interface SatelliteEventListener {
    fun onMessageFailed(message: String)
    fun sendMessageAnalytics(propertyId: String, phoneNumber: String)
    suspend fun isSignedIn(): Boolean
    suspend fun isNotificationEnabled(): Boolean
}
