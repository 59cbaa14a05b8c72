/*
 * Maps a message push onto notification fields, renaming keys along the way: the body comes from
 * truncatedMessage, the title from fromName and remoteNotificationId from notificationId. The type
 * is fixed rather than read from the payload. build and getKey still require
 * setNotificationBuilder and setKey to have been called with non-null values.
 */
package com.galdavo.mobile.gcm

import android.app.Notification
import android.os.Bundle
import androidx.core.app.NotificationCompat
import kotlin.jvm.JvmField

class SatelliteMessageNotificationBundle(data: Bundle) : GaldaVoNotificationBundle() {
    private var id = 0
    private var key: String? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var remoteId: String? = null

    @JvmField
    val userToken: String?

    @JvmField
    val conversationId: String?

    @JvmField
    val listingAlias: String?

    @JvmField
    val body: String?

    @JvmField
    var title: String?

    private val url: String?

    @JvmField
    val type: String

    @JvmField
    val remoteNotificationId: String?

    init{
        userToken = data.getString("userToken")
        conversationId = data.getString("conversationId")
        listingAlias = data.getString("listingAlias")
        body = data.getString("truncatedMessage")
        // Unlike the other payload fields, title is a var, so it can be replaced after
        // construction.
        title = data.getString("fromName")
        url = data.getString("url")
        type = "SM"
        remoteNotificationId = data.getString("notificationId")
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

    /**
     * Falls back to an empty string when no remote id was set, so this getter does not throw,
     * unlike getKey.
     */
    override fun getRemoteId(): String {
        return remoteId ?: ""
    }

    fun getUrl(): String? {
        return url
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
