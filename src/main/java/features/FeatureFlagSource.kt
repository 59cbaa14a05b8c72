package features

/** Feature flags the messaging library reads from its host; both are off unless the host says so. */
interface FeatureFlagSource {
    fun isMessagingWebSocketsEnabled(): Boolean = false
    fun isTotalMonthlyPriceEnabled(): Boolean = false
    fun isInboxPollingEnabled(): Boolean = false
}
