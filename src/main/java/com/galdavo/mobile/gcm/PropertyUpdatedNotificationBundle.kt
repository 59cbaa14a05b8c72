/*
 * Captures the fields of a push message about a changed listing, copying each from its Bundle key
 * once at construction, so absent keys become null. The notification state (id, key, remote id and
 * builder) is filled in later through the setters. build, getKey and getRemoteId throw unless the
 * matching setter was first given a non-null value.
 */
package com.galdavo.mobile.gcm

import android.app.Notification
import android.os.Bundle
import androidx.core.app.NotificationCompat
import kotlin.jvm.JvmField

class PropertyUpdatedNotificationBundle(data: Bundle) : GaldaVoNotificationBundle() {
    private var id = 0
    private var key: String? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var remoteId: String? = null

    @JvmField
    val photoUrl: String?

    @JvmField
    val listingAlias: String?

    @JvmField
    val body: String?

    @JvmField
    val title: String?

    private val uri: String?

    @JvmField
    val type: String?

    @JvmField
    val notificationId: String?

    @JvmField
    val linkParams: String?

    init {
        photoUrl = data.getString("photoUrl")
        listingAlias = data.getString("listingAlias")
        body = data.getString("body")
        title = data.getString("title")
        // uri is private and exposed only through getUri, so Java callers reach it through a
        // method rather than as a field like the @JvmField properties.
        uri = data.getString("uri")
        type = data.getString("type")
        notificationId = data.getString("notificationId")
        linkParams = data.getString("linkParams")
    }

    override fun build(): Notification {
        return notificationBuilder!!.build()
    }

    override fun getId(): Int {
        return id
    }

    override fun getKey(): String {
        return key!!
    }

    override fun getRemoteId(): String {
        return remoteId!!
    }

    fun getUri(): String? {
        return uri
    }

    override fun setId(id: Int) {
        this.id = id
    }

    override fun setKey(key: String?) {
        this.key = key
    }

    override fun setNotificationBuilder(notificationBuilder: NotificationCompat.Builder?) {
        this.notificationBuilder = notificationBuilder
    }

    override fun setRemoteId(remoteId: String?) {
        this.remoteId = remoteId
    }
}
