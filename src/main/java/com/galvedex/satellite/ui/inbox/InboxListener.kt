package com.galvedex.satellite.ui.inbox

/**
 * No method has a default body, so every implementer must handle all four events.
 */
interface InboxListener {

    /** Called to navigate to the conversation with the given [conversationId]. */
    fun onNavigate(conversationId: String)

    /** Called on the lifecycle start event. */
    fun onStartLifecycleEvent()

    /** Called when the empty CTA button is clicked. */
    fun onEmptyCtaClick()

    /** Called when pull-to-refresh is triggered. */
    fun onPullToRefresh()
}
