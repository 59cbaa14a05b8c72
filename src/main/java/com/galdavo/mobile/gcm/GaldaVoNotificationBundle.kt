package com.galdavo.mobile.gcm

import android.app.Notification
import androidx.core.app.NotificationCompat

/**
 * Posted via notify(key, id, build()); tag and id together identify it.
 */
abstract class GaldaVoNotificationBundle {

    abstract fun build(): Notification

    abstract fun getKey(): String? // used as the notification tag.

    abstract fun setKey(key: String?)

    abstract fun getId(): Int // "notification ID, which should be unique within each namespace specified by the tag"

    abstract fun setId(id: Int)

    /**
     * Nullable; passed unchanged to event reporting.
     */
    abstract fun getRemoteId(): String? // the server id. used to report displayed/dismissed events.

    abstract fun setRemoteId(remoteId: String?)

    abstract fun setNotificationBuilder(notificationBuilder: NotificationCompat.Builder?)
}
