/*
 * Parses a saved-search push message from a Bundle and applies defaults for the keys that must not
 * be null: quantity, searchId and type. title is not read from the payload and stays null until
 * someone assigns it. build, getKey and getRemoteId depend on their setters having run with
 * non-null values and throw otherwise.
 */
package com.galdavo.mobile.gcm

import android.app.Notification
import android.os.Bundle
import androidx.core.app.NotificationCompat
import kotlin.jvm.JvmField

class SearchNotificationBundle(data: Bundle) : GaldaVoNotificationBundle() {
    private var id = 0
    private var key: String? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var remoteId: String? = null

    @JvmField
    var title: String? = null

    @JvmField
    var quantity: Int

    @JvmField
    val listingAlias: String?

    @JvmField
    val searchId: String

    @JvmField
    val searchName: String?

    @JvmField
    val searchFilter: String?

    @JvmField
    val imageUrl: String?

    @JvmField
    val remoteNotificationId: String?

    @JvmField
    val type: String

    @JvmField
    val body: String?

    @JvmField
    val linkParams: String?

    init {
        // quantity arrives as a string and is parsed, so "3" becomes 3. A missing or null value
        // defaults to "1". Any non-numeric text makes toInt throw NumberFormatException, and
        // construction fails.
        quantity = data.getString("quantity", "1").toInt()
        listingAlias = data.getString("listingAlias")
        // searchId falls back to "0" here and type falls back to "unknown" below, which keeps both
        // non-null.
        searchId = data.getString("searchId", "0")
        searchName = data.getString("searchName")
        searchFilter = data.getString("searchFilter")
        imageUrl = data.getString("imageUrl")
        remoteNotificationId = data.getString("notificationId")
        type = data.getString("type", "unknown")
        body = data.getString("body")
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
