package com.galdavo.mobile.api.web.account

/**
 * Specifies the kind of event (i.e. "displayed", "opened" ... ) happening to a given Notification.
 */
enum class NotificationEventType {
    /**
     * Reordering these constants changes their ordinal values.
     */
    DISPLAYED,
    OPENED,
    VISITED,
    CONVERTED,
    DISMISSED
}
