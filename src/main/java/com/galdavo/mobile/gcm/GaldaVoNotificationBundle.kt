package com.galdavo.mobile.gcm

import android.app.Notification
import androidx.core.app.NotificationCompat

/**
 * Posted via notify(key, id, build()); tag and id together identify it.
 */
abstract class GaldaVoNotificationBundle {

    abstract fun build(): Notification

    abstract var key: String? // used as the notification tag.

    abstract var id: Int // "notification ID, which should be unique within each namespace specified by the tag"

    /**
     * Nullable; passed unchanged to event reporting.
     */
    abstract var remoteId: String? // the server id. used to report displayed/dismissed events.

    abstract fun setNotificationBuilder(notificationBuilder: NotificationCompat.Builder)
}
