package features

/** Feature flags the messaging library reads from its host; WebSockets are on and the rest off unless the host says otherwise. */
interface FeatureFlagSource {
    fun isMessagingWebSocketsEnabled(): Boolean = true
    fun isTotalMonthlyPriceEnabled(): Boolean = false
    fun isInboxPollingEnabled(): Boolean = false
}
