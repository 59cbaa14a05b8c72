/*
 * Handles Firebase push messages: it checks stored preferences, copies the data payload into a
 * Bundle, picks a factory method by message type to build a notification, posts it with the
 * bundle's key as tag and its id, then reports a displayed event to the API. When a new token
 * arrives, it stores the token and clears the saved registration state. The nested receiver
 * reports dismissals and then calls resetNotificationCountAndDismiss. The service and that method
 * both use the "galdavoPrefsFile" preferences, where a notification key also names a stored
 * counter.
 */
package com.galdavo.mobile.gcm

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.web.account.NotificationEventType
import com.galdavo.mobile.enums.KnownMessageTypes
import com.galdavo.mobile.util.StringTool
import logging.Logger
import app.login.UserSession

class HPGcmListenerService: FirebaseMessagingService() {

    /**
     * Handles dismissal intents; it reads the "notificationId" extra for the event report, and
     * resetNotificationCountAndDismiss reads the "notificationKey" extra.
     */
    class NotificationReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            if (intent.extras == null) return

            val notificationId = intent.extras!!.getString("notificationId")
            Logger.debug(TAG, "notification was dismissed: " + notificationId)

            // If the extra is missing, notificationId is null and is passed on unchanged.
            GaldaVoApplication.getInstance().apiService.registerNotificationEvent(notificationId, NotificationEventType.DISMISSED)

            resetNotificationCountAndDismiss(intent, context)
        }
    }

    /**
     * The device is marked unregistered with no destination, so earlier registration state is not
     * reused with the new token.
     */
    override fun onNewToken(token: String) {

        Logger.debug(TAG, "onNewToken(): new token received")

        val userSession = UserSession(applicationContext)
        userSession.gcmToken = token
        userSession.setRegisteredForNotifications(false)
        userSession.setRegisteredNotificationDestination(null)
    }

    override fun onMessageReceived(message: RemoteMessage) {

        Logger.debug(TAG, "onMessageReceived()")

        // Check if message contains a notification payload.
        message.notification?.let {
            Logger.debug(TAG, "notification: title: " + message.notification?.title)
            Logger.debug(TAG, "notification: body: " + message.notification?.body)
        } ?: run {
            Logger.debug(TAG, "onMessageReceived() - RemoteMessage.getNotification() is null or empty")
        }


        val from = message.from

        // if we don't have any data to go off of, then disregard this message
        val messageData = message.data
        // Without data there is no type to dispatch on, so the message is dropped even when it
        // carries a notification payload.
        if (messageData.isEmpty()) {
            Logger.debug(TAG, "onMessageReceived() - RemoteMessage.getData() is null or empty")
            return
        }

        // The factory methods take a Bundle, so the string map is copied into one here.
        val data = convertMap(messageData)

        Logger.debug(TAG, "From: " + from)
        for (key in data.keySet()) {
            Logger.debug(TAG, key + ": " + data.get(key))
        }

        val prefs = applicationContext.getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // if we have disabled notifications globally, then don't do anything
        val notificationsEnabled = prefs.getBoolean("displayNotifications", true)
        // The default is true, so a missing preference counts as enabled.
        if (!notificationsEnabled) {
            Logger.debug(TAG, "notifications globally disabled")
            return
        }

        // The default is false, so a device that never stored this flag drops every message.
        val isRegistered = prefs.getBoolean("isRegisteredForNotifications", false)
        // if we have no history of this device ever registering for push,
        // then we do not want to receive push messages at all
        if (!isRegistered) {
            Logger.debug(TAG, "no history of device being registered for notifications, ignore this message")
            return
        }

        /***************** BUILD NOTIFICATION ****************/

        var type = data.getString("type")

        // Messages without a type but with a conversationId are satellite messages ("SM").
        if (StringTool.isEmpty(type) && data.containsKey("conversationId")) {
            // For example, data {conversationId: "abc"} with no type is handled as a satellite
            // message.
            type = "SM"
        } else if (StringTool.isEmpty(type) || KnownMessageTypes.fromString(type) == null) {
            // This drops a non-empty type that fromString rejects, such as "XYZ", and an empty
            // type that has no conversationId.
            Logger.warn(TAG, "Unknown Notification Type " + type)
            return
        }

        // type is non-empty here because it was either set to "SM" or passed the fromString check.
        val knownType = KnownMessageTypes.valueOf(type!!)

        // It stays null for types in the else branch, or when a factory method returns null.
        var bundle: GaldaVoNotificationBundle? = null
        when (knownType) {

            KnownMessageTypes.PT,
            KnownMessageTypes.IPT,
            KnownMessageTypes.FPT,
            KnownMessageTypes.SPT -> bundle = GaldaVoNotificationBundleFactory.buildPropertyTakenNotification(data, prefs, this)

            KnownMessageTypes.SSU -> {
                bundle = GaldaVoNotificationBundleFactory.buildSavedSearchUpdateNotification(data, prefs, this)
            }

            // RSU and ISU are both built as inferred search updates
            KnownMessageTypes.RSU,
            KnownMessageTypes.ISU -> {
                bundle = GaldaVoNotificationBundleFactory.buildInferredSearchUpdateNotification(data, prefs, this)
            }

            KnownMessageTypes.PU -> {
                bundle = GaldaVoNotificationBundleFactory.buildPropertyUpdatedNotification(data, prefs, this)
            }

            KnownMessageTypes.SM -> {
                bundle = GaldaVoNotificationBundleFactory.buildSatelliteMessageNotification(data, prefs, this)
            }

            else -> {}
        }

        // if we cannot build a notification, then exit
        if (bundle == null) {
            // Nothing is posted and no displayed event is reported.
            return
        }

        /******************** POST NOTIFICATION ***************/

        notificationManager.notify(bundle.getKey(), bundle.getId(), bundle.build())

        // The event is sent only after notify, and it uses the server id, not the local tag or id.
        GaldaVoApplication.getInstance().apiService.registerNotificationEvent(bundle.getRemoteId(), NotificationEventType.DISPLAYED)
    }

    /**
     * A null map gives an empty Bundle, and every value is stored as a string under its key.
     */
    private fun convertMap(map: Map<String, String>?): Bundle {
        val reply = Bundle(map?.size?:0)
        map?.forEach { (k, v) -> reply.putString(k, v)}
        return reply
    }

    companion object {
        private val TAG = HPGcmListenerService::class.java.simpleName

        /**
         * This will reset the notification count for the relevant notification key in the preferences
         * and then dismiss the notification.
         */
        @JvmStatic
        fun resetNotificationCountAndDismiss(intent: Intent?, context: Context?) {

            // A missing intent, missing extras or a missing context makes the call do nothing.
            if (intent?.extras == null || context == null) return

            val notificationKey = intent.extras!!.getString("notificationKey")

            Logger.debug(TAG, "Dismissing and zeroing out notification " + notificationKey + " with data: " + intent.data)

            if (!StringTool.isEmpty(notificationKey)) {

                val prefs = context.applicationContext.getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE)
                val editor = prefs.edit()
                // The counter is stored under the notification key itself, so this sets it to 0.
                editor.putInt(notificationKey!!, 0)
                editor.apply()

                // Remove the notification.
                val nmgr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // This cancels by tag and the factory's LISTING_NOTIFICATION_ID, so only a
                // notification posted with that id under this tag is removed.
                nmgr.cancel(notificationKey, GaldaVoNotificationBundleFactory.LISTING_NOTIFICATION_ID)
            }
        }
    }
}
