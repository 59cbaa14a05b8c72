/*
 * Holds the fields of a push message reporting listings that are no longer available. Each field
 * is read once from the Bundle in the constructor, and the notification state is set afterward.
 * Callers must call setNotificationBuilder, setKey and setRemoteId with non-null values before
 * build, getKey or getRemoteId, because those three use !! and throw otherwise.
 * singleExpiredListing reduces the one-or-many alias payload to a single alias.
 */
package com.galdavo.mobile.gcm

import android.app.Notification
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.gson.Gson
import com.galdavo.mobile.util.StringTool
import kotlin.jvm.JvmField

class PropertyTakenNotificationBundle(data: Bundle) : GaldaVoNotificationBundle() {
    private var id = 0
    private var key: String? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var remoteId: String? = null

    @JvmField
    val photoUrl: String?
    private val expiredListingAlias: String?
    private var expiredListingAliases: Array<String>? = null

    @JvmField
    val body: String?

    @JvmField
    val type: String?

    @JvmField
    val title: String?

    @JvmField
    val notificationId: String?

    @JvmField
    val linkParams: String?

    init {
        photoUrl = data.getString("photoUrl")
        expiredListingAlias = data.getString("expiredListingAlias")
        // The aliases arrive as a JSON string array, for example ["a","b"]. They are parsed with
        // Gson only when StringTool reports the string non-empty; otherwise the array stays null.
        val expiredListingAliasesJSON = data.getString("expiredListingAliases")
        if (!StringTool.isEmpty(expiredListingAliasesJSON)) {
            expiredListingAliases = Gson().fromJson(expiredListingAliasesJSON, Array<String>::class.java)
        }
        body = data.getString("body")
        type = data.getString("type")
        title = data.getString("title")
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

    /**
     * Prefers the single expiredListingAlias. If that is empty, it takes the first parsed alias,
     * so ["a","b"] yields "a". It returns null when neither is present.
     */
    val singleExpiredListing: String?
        get() = if (!StringTool.isEmpty(expiredListingAlias)) {
            expiredListingAlias
        } else if (expiredListingAliases != null && expiredListingAliases!!.isNotEmpty()) {
            expiredListingAliases!![0]
        } else null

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
