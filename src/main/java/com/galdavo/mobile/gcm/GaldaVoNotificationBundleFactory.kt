/*
 * Turns incoming push message data into notification bundle objects that are ready to post, or
 * returns null when preferences or required ids rule a message out. Each public build method
 * checks the relevant SharedPreferences flags, wraps the Bundle in a typed notification bundle,
 * sets a title, and hands it to a private prepare method. The prepare method registers a channel
 * and derives a key of the form "notification_" + type + id. It then builds view and dismiss
 * Intents, and for listing alerts a search Intent, each carrying that key as its data URI, and
 * wraps them in PendingIntents. Finally it configures a NotificationCompat.Builder, may download
 * an image on the calling thread, and stores the key, remote id, local id and builder on the
 * bundle. Search alert counts accumulate in SharedPreferences under the same key, so that key has
 * to stay identical between the build and prepare steps.
 */
package com.galdavo.mobile.gcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.galdavo.mobile.enums.KnownMessageTypes
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.util.StringTool
import logging.Logger
import app.resources4.ColorRes
import app.resources4.CommonDrawables
import app.resources4.StringRes
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Builds notification bundles, including their notificationBuilder, from incoming push message data.
 */
object GaldaVoNotificationBundleFactory {

    private val TAG = GaldaVoNotificationBundleFactory::class.java.simpleName
    /**
     * Channel ids identify each channel to the system, and the names are what the user sees in the
     * app's notification settings; each id is paired with the name below it.
     */
    private const val PROPERTY_TAKEN_CHANNEL_ID = "com.galdavo.mobile.PROPERTY_TAKEN"
    private const val PROPERTY_TAKEN_CHANNEL_NAME = "Property taken alerts"
    private const val PROPERTY_UPDATED_CHANNEL_ID = "com.galdavo.mobile.PROPERTY_UPDATED"
    private const val PROPERTY_UPDATED_CHANNEL_NAME = "Property updated alerts"
    private const val SEARCH_ALERTS_CHANNEL_ID = "com.galdavo.mobile.SEARCH_ALERTS"
    private const val SEARCH_ALERTS_CHANNEL_NAME = "Search alerts"
    private const val RECOMMENDED_LISTINGS_CHANNEL_ID = "com.galdavo.mobile.RECOMMENDED_LISTINGS"
    private const val RECOMMENDED_LISTINGS_CHANNEL_NAME = "Recommended listing alerts"
    /**
     * Recommended-search alerts are gated only by allowRecSearchNotifications, which defaults to
     * true, with no login check, unlike saved-search alerts. data must be non-null or the !!
     * throws.
     */
    @JvmStatic
    fun buildInferredSearchUpdateNotification(data: Bundle?, prefs: SharedPreferences, context: Context): SearchNotificationBundle? {
        return if (prefs.getBoolean("allowRecSearchNotifications", true)) {
            val searchNotification = SearchNotificationBundle(data!!)
            val notificationKey: String =
                NOTIFICATION_KEY_PREFIX + searchNotification.type + searchNotification.searchId
            // Counts accumulate per key: if 2 is stored and this message carries quantity 3, the
            // total becomes 5 and the title reads "5 new recommendations for you"; a total of 1
            // drops the "s". The counter is written before prepareListingNotificationBundle
            // validates ids, so it changes even when that call returns null.
            searchNotification.quantity += prefs.getInt(notificationKey, 0)
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the next message read sees the new total.
            prefs.edit().putInt(notificationKey, searchNotification.quantity).apply()
            searchNotification.title = (searchNotification.quantity.toString() + " new recommendation"
                    + (if (searchNotification.quantity == 1) "" else "s") + " for you")
            prepareListingNotificationBundle(context, searchNotification)
        } else {
            null
        }
    }

    /**
     * No preference is consulted; the result depends only on data, which must be non-null, and on
     * the prepare step's checks.
     */
    @JvmStatic
    fun buildPropertyTakenNotification(data: Bundle?, prefs: SharedPreferences?, context: Context): PropertyTakenNotificationBundle? {
        val propertyTakenNotification = PropertyTakenNotificationBundle(data!!)
        return preparePropertyTakenNotificationBundle(context, propertyTakenNotification)
    }

    /**
     * Same flow as the taken alert: data must be non-null, and the result is null only when the
     * prepare step finds no listing alias.
     */
    @JvmStatic
    fun buildPropertyUpdatedNotification(data: Bundle?, prefs: SharedPreferences?, context: Context): PropertyUpdatedNotificationBundle? {
        val propertyUpdatedNotification = PropertyUpdatedNotificationBundle(data!!)
        return preparePropertyUpdatedNotificationBundle(context, propertyUpdatedNotification)
    }

    /**
     * Message alerts need prefs to be present, allowMessageNotifications (default true) and
     * isLoggedIn (default false) both true; otherwise null is returned before anything is built.
     */
    fun buildSatelliteMessageNotification(data: Bundle?, prefs: SharedPreferences?, context: Context): SatelliteMessageNotificationBundle? {
        return if (prefs != null && prefs.getBoolean("allowMessageNotifications", true)
            && prefs.getBoolean("isLoggedIn", false)
        ) {
            val messageNotification = data?.let { SatelliteMessageNotificationBundle(it) }
            val notificationIntent = Intent(context, HPGcmListenerService.NotificationReceiver::class.java)
            val notificationKey = "$NOTIFICATION_KEY_PREFIX${messageNotification?.type}${messageNotification?.conversationId}"
            notificationIntent.putExtra(EXTRA_NOTIFICATION_KEY, notificationKey)
            notificationIntent.putExtra("notificationId", messageNotification?.remoteNotificationId)
            notificationIntent.data = Uri.parse(notificationKey)
            // The title falls back to the default sender name when fromName is missing or empty;
            // otherwise fromName is formatted into the messageFromFormat string.
            val fromName = data?.getString("fromName")
            messageNotification?.title = if (StringTool.isEmpty(fromName)) context.getString(StringRes.defaultSenderName)
                                         else context.getString(StringRes.messageFromFormat, data?.getString("fromName"))
            prepareSatelliteMessageNotificationBundle(context, messageNotification)
        } else {
            null
        }
    }

    /**
     * Saved-search alerts need both allowSavedSearchNotifications (default true) and isLoggedIn
     * (default false).
     */
    fun buildSavedSearchUpdateNotification(data: Bundle, prefs: SharedPreferences, context: Context): SearchNotificationBundle? {
            return if (prefs.getBoolean("allowSavedSearchNotifications", true)
                && prefs.getBoolean("isLoggedIn", false)
            ) {
                val searchNotification = SearchNotificationBundle(data)
                val notificationKey = NOTIFICATION_KEY_PREFIX + searchNotification.type + searchNotification.searchId
                // Accumulates like the recommended flow: a stored 0 plus a message quantity of 1
                // gives the title 1 update for "<searchName>", and a total of 4 gives 4 updates
                // for "<searchName>".
                searchNotification.quantity += prefs.getInt(notificationKey, 0)
                prefs.edit().putInt(notificationKey, searchNotification.quantity).apply()
                val searchName: String? = data.getString("searchName")
                searchNotification.title =
                    (searchNotification.quantity.toString() + " update" + (if (searchNotification.quantity == 1) "" else "s")
                            + " for \"" + searchName + '"')
                prepareListingNotificationBundle(context, searchNotification)
            } else {
                null
            }
        }
    /**
     * The prefix starts every notification key, and the key serves both as the SharedPreferences
     * counter name and as the data URI on every Intent. For example, type X with search id 42
     * gives notification_X42.
     */
    private const val NOTIFICATION_KEY_PREFIX = "notification_"
    /**
     * Each kind of PendingIntent has its own fixed request code. The same codes are reused across
     * all notifications, so only the Intent data URI tells two notifications' PendingIntents
     * apart.
     */
    private const val SEARCH_REQUEST_CODE = 1001
    private const val LISTING_REQUEST_CODE = 1000
    private const val DISMISS_REQUEST_CODE = 1002
    /**
     * All four prepare methods give their bundle this same local id.
     */
    const val LISTING_NOTIFICATION_ID = 2000
    /**
     * Passing 0 as the action icon resource means the action buttons carry no icon.
     */
    private const val NO_DRAWABLE = 0
    const val EXTRA_NOTIFICATION_KEY = "notificationKey"
    private const val SATELLITE_MESSAGE_CHANNEL_ID = "satelliteLandlordUpdatedConversationGcm"
    private const val SATELLITE_MESSAGE_CHANNEL_NAME = "Messages"
    /**
     * From Android 12 (API S) a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
     * added there. FLAG_UPDATE_CURRENT is always set so that a reused PendingIntent with the same
     * key gets the newest extras.
     */
    @JvmStatic
    val pendingIntentImmutableFlag: Int
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT

    /**
     * Downloads and decodes the image synchronously on the caller's thread, so calling code must
     * not be on the main thread. Any IOException is logged and the builder is left unchanged, so a
     * failed download never blocks the notification.
     */
    private fun addImageToNotificationBuilder(
        strURL: String?,
        notificationBuilder: NotificationCompat.Builder,
        contentText: String?
    ) {
        Logger.debug(TAG, "loading image at: $strURL")
        try {
            val url = URL(strURL)
            // Wrapping the connection with Firebase Performance lets the download be timed; the
            // cast assumes the URL is http or https.
            val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            connection.doInput = true
            // The finally block disconnects even when connect or decoding throws; the outer catch
            // then handles any IOException.
            val image = try {
                connection.connect()
                // decodeStream returns null rather than throwing when the bytes are not a
                // decodable image, which is what the null check below handles.
                connection.inputStream.use { input -> BitmapFactory.decodeStream(input) }
            } finally {
                connection.disconnect()
            }
            // A successful decode always becomes the large icon. The expanded picture is added
            // only when both sides exceed 300 pixels: a 250x400 image stays an icon only, while
            // 400x400 also gets BigPictureStyle.
            if (image == null) {
                Logger.error(TAG, "Image is null")
            } else {
                //add large icon to notification
                notificationBuilder.setLargeIcon(image)

                //need to make sure the image is large enough before trying to display BigPictureStyle
                if (image.width > 300 && image.height > 300) {
                    //expand icon on swipe down
                    val imageStyle = NotificationCompat.BigPictureStyle()
                        .setSummaryText(contentText)
                        .bigLargeIcon(null as Bitmap?)
                        .bigPicture(image)
                    // Passing a null big large icon hides the small thumbnail in the expanded
                    // view, so only the big picture shows there, with contentText as its summary.
                    notificationBuilder.setStyle(imageStyle)
                } else {
                    // Images at or under the size limit keep the default style and are only
                    // logged.
                    Logger.debug(TAG, "Image too small to be large: " + image.width + "x" + image.height)
                }
            }
        } catch (e: IOException) {
            Logger.error(TAG, e.toString())
        }
    }

    /**
     * Returns null without creating a channel when searchId or listingAlias is empty. Otherwise it
     * builds three Intents (view listing, resume search, dismiss) and a builder, and fills in the
     * bundle. The SSU type routes to the search-alerts channel and every other type to the
     * recommended channel.
     */
    private fun prepareListingNotificationBundle(context: Context, notificationBundle: SearchNotificationBundle): SearchNotificationBundle? {
        Logger.debug(TAG, "prepareListingNotificationBundle()")
        if (StringTool.isEmpty(notificationBundle.searchId) || StringTool.isEmpty(notificationBundle.listingAlias)) {
            return null
        }
        val notificationChannelId: String
        val notificationChannelName: String
        // The type comparison ignores case, so "ssu" and "SSU" pick the same channel.
        notificationChannelId = if (notificationBundle.type.equals(KnownMessageTypes.SSU.toString(), ignoreCase = true)) {
            SEARCH_ALERTS_CHANNEL_ID
        } else {
            RECOMMENDED_LISTINGS_CHANNEL_ID
        }
        notificationChannelName = if (notificationBundle.type.equals(KnownMessageTypes.SSU.toString(), ignoreCase = true)) {
            SEARCH_ALERTS_CHANNEL_NAME
        } else {
            RECOMMENDED_LISTINGS_CHANNEL_NAME
        }
        // Creating a channel whose id already exists does not reset the user's settings for it, so
        // calling this for every message is harmless.
        val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val chan = NotificationChannel(notificationChannelId, notificationChannelName, NotificationManager.IMPORTANCE_DEFAULT)
        notificationManager.createNotificationChannel(chan)

        // This must match the key the build methods used for the counter, since the dismiss
        // receiver gets it as an extra.
        val notificationKey: String = NOTIFICATION_KEY_PREFIX + notificationBundle.type + notificationBundle.searchId
        val searchFilter = notificationBundle.searchFilter
        // The raw filter is wrapped in MobileListingFilter only when present; otherwise a null
        // extra is passed.
        val filter = if (searchFilter != null) MobileListingFilter(searchFilter) else null

        //create intent for viewing a listing
        val listing = Intent()
        // An explicit component sends the Intent to FullViewActivity regardless of the action
        // string.
        listing.component = ComponentName("com.galdavo.mobile", "com.galdavo.mobile.activity.FullViewActivity")
        listing.action = "com.galdavo.mobile.VIEW_LISTING"
        listing.putExtra("searchId", notificationBundle.searchId)
        listing.putExtra("searchName", notificationBundle.searchName)
        listing.putExtra("notificationId", notificationBundle.remoteNotificationId)
        listing.putExtra(EXTRA_NOTIFICATION_KEY, notificationKey)
        listing.putExtra("mobileListingFilter", filter)
        listing.putExtra("listingAlias", notificationBundle.listingAlias)
        listing.putExtra("notificationType", notificationBundle.type)
        listing.putExtra("linkParams", notificationBundle.linkParams)
        listing.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) //clear existing screens so new one launches cleanly
        listing.data = Uri.parse(notificationKey) //unique data keeps this notification's intent distinct

        //create intent for resuming a search
        val search = Intent()
        // SSU resumes a saved search, and RSU or ISU open recommended listings. Any other type
        // leaves this Intent with no component or action, although the View search button is still
        // added.
        if (notificationBundle.type.equals(KnownMessageTypes.SSU.toString(), ignoreCase = true)) {
            search.component = ComponentName("com.galdavo.mobile", "com.galdavo.mobile.activity.ResumeSavedSearchActivity")
            search.action = "com.galdavo.mobile.RESUME_SAVED_SEARCH"
        } else if (notificationBundle.type.equals(KnownMessageTypes.RSU.toString(), ignoreCase = true)
            || notificationBundle.type.equals(KnownMessageTypes.ISU.toString(), ignoreCase = true)
        ) {
            search.component = ComponentName("com.galdavo.mobile", "com.galdavo.mobile.activity.RecommendedListingsActivity")
            search.action = "com.galdavo.mobile.RESUME_RECOMMENDED_SEARCH"
        }
        search.putExtra("searchId", notificationBundle.searchId)
        search.putExtra("searchName", notificationBundle.searchName)
        search.putExtra("notificationId", notificationBundle.remoteNotificationId)
        search.putExtra(EXTRA_NOTIFICATION_KEY, notificationKey)
        search.putExtra("search", false)
        search.putExtra("mobileListingFilter", filter)
        search.putExtra("notificationType", notificationBundle.type)
        search.putExtra("linkParams", notificationBundle.linkParams)
        search.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        search.data = Uri.parse(notificationKey) //unique data keeps this notification's intent distinct

        //create intent for when user dismisses notification
        val dismiss = Intent(context, HPGcmListenerService.NotificationReceiver::class.java)
        dismiss.putExtra(EXTRA_NOTIFICATION_KEY, notificationKey)
        dismiss.putExtra("notificationId", notificationBundle.remoteNotificationId)
        dismiss.data = Uri.parse(notificationKey)

        //distinct request codes for each pending intent
        val listingPendingIntent = PendingIntent.getActivity(
            context, LISTING_REQUEST_CODE, listing,
            pendingIntentImmutableFlag
        )
        // PendingIntent identity ignores extras and compares the request code plus the Intent's
        // action, data, component and categories. With fixed codes, two notifications with the
        // same key share a PendingIntent whose extras the newest one replaces.
        val searchPendingIntent = PendingIntent.getActivity(
            context, SEARCH_REQUEST_CODE, search,
            pendingIntentImmutableFlag
        )
        // Dismissal goes through a broadcast rather than an activity, so clearing the notification
        // opens no screen.
        val dismissPendingIntent = PendingIntent.getBroadcast(
            context, DISMISS_REQUEST_CODE, dismiss,
            pendingIntentImmutableFlag
        )
        // The builder uses the same channel id that was registered above.
        val notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(
            context, notificationChannelId
        )
        // Auto-cancel removes the notification when it is tapped. The badge number is the
        // accumulated quantity, and both the body tap and the View listing button fire the same
        // PendingIntent.
        notificationBuilder
            .setColor(context.resources.getColor(ColorRes.notificationAccent))
            .setSmallIcon(CommonDrawables.notificationIcon)
            .setContentTitle(notificationBundle.title)
            .setAutoCancel(true)
            .setSound(notificationSound)
            .setContentIntent(listingPendingIntent)
            .setDeleteIntent(dismissPendingIntent)
            .setNumber(notificationBundle.quantity)
            .addAction(NO_DRAWABLE, context.getString(StringRes.viewListing), listingPendingIntent)
            .addAction(NO_DRAWABLE, context.getString(StringRes.viewSearch), searchPendingIntent)
        // The image is fetched only when a URL is present, and the body text becomes the
        // BigPictureStyle summary.
        if (!StringTool.isEmpty(notificationBundle.imageUrl)) {
            addImageToNotificationBuilder(notificationBundle.imageUrl, notificationBuilder, notificationBundle.body)
        }
        notificationBuilder.setContentText(notificationBundle.body)
        // The key, remote id, local id 2000 and builder are stored on the bundle for whoever posts
        // it.
        notificationBundle.setKey(notificationKey)
        notificationBundle.setRemoteId(notificationBundle.remoteNotificationId)
        notificationBundle.setId(LISTING_NOTIFICATION_ID)
        notificationBundle.setNotificationBuilder(notificationBuilder)
        return notificationBundle
    }

    /**
     * Unlike the listing path, the channel is created before the empty check, so it is registered
     * even when null is returned for a missing singleExpiredListing.
     */
    private fun preparePropertyTakenNotificationBundle(context: Context, notificationBundle: PropertyTakenNotificationBundle): PropertyTakenNotificationBundle? {
        Logger.debug(TAG, "preparePropertyTakenNotificationBundle()")
        val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val chan = NotificationChannel(PROPERTY_TAKEN_CHANNEL_ID, PROPERTY_TAKEN_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
        notificationManager.createNotificationChannel(chan)

        if (StringTool.isEmpty(notificationBundle.singleExpiredListing)) {
            return null
        }
        // The expired listing's alias takes the place of a search id in the key.
        val notificationKey: String = NOTIFICATION_KEY_PREFIX + notificationBundle.type + notificationBundle.singleExpiredListing

        //create intent for viewing a listing
        val listing = Intent()
        listing.component = ComponentName("com.galdavo.mobile", "com.galdavo.mobile.activity.FullViewActivity")
        listing.action = "com.galdavo.mobile.VIEW_LISTING"
        listing.putExtra("listingAlias", notificationBundle.singleExpiredListing)
        listing.putExtra("notificationId", notificationBundle.notificationId)
        listing.putExtra(EXTRA_NOTIFICATION_KEY, notificationKey)
        listing.putExtra("notificationType", notificationBundle.type)
        listing.putExtra("linkParams", notificationBundle.linkParams)
        listing.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) //clear existing screens so new one launches cleanly
        listing.data = Uri.parse(notificationKey) //unique data keeps this notification's intent distinct

        //create intent for when user dismisses notification
        val dismiss = Intent(context, HPGcmListenerService.NotificationReceiver::class.java)
        dismiss.putExtra(EXTRA_NOTIFICATION_KEY, notificationKey)
        dismiss.putExtra("notificationId", notificationBundle.notificationId)
        dismiss.data = Uri.parse(notificationKey)

        //distinct request codes for each pending intent
        val listingPendingIntent = PendingIntent.getActivity(
            context, LISTING_REQUEST_CODE, listing,
            pendingIntentImmutableFlag
        )
        val dismissPendingIntent = PendingIntent.getBroadcast(
            context, DISMISS_REQUEST_CODE, dismiss,
            pendingIntentImmutableFlag
        )
        val notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // This literal is the same value as PROPERTY_TAKEN_CHANNEL_ID, so the builder posts to the
        // channel created above.
        val notificationBuilder = NotificationCompat.Builder(context, "com.galdavo.mobile.PROPERTY_TAKEN")
        // Auto-cancel is off, so the notification stays after it is tapped, and only the View
        // property action is offered.
        notificationBuilder
            .setColor(context.resources.getColor(ColorRes.notificationAccent))
            .setSmallIcon(CommonDrawables.notificationIcon)
            .setContentTitle(notificationBundle.title)
            .setAutoCancel(false)
            .setSound(notificationSound)
            .setContentIntent(listingPendingIntent)
            .setDeleteIntent(dismissPendingIntent)
            .addAction(NO_DRAWABLE, context.getString(StringRes.viewProperty), listingPendingIntent)
        // The default notification string is used both as the image summary and as the body,
        // because no body comes from the message.
        if (!StringTool.isEmpty(notificationBundle.photoUrl)) {
            addImageToNotificationBuilder(notificationBundle.photoUrl, notificationBuilder, context.getString(StringRes.notificationDefault))
        }
        notificationBuilder.setContentText(context.getString(StringRes.notificationDefault))
        notificationBundle.setKey(notificationKey)
        // notificationId must be present in the message or this !! throws.
        notificationBundle.setRemoteId(notificationBundle.notificationId!!)
        notificationBundle.setId(LISTING_NOTIFICATION_ID)
        notificationBundle.setNotificationBuilder(notificationBuilder)
        return notificationBundle
    }

    /**
     * Mirrors the property-taken flow but is keyed on listingAlias, uses its own channel and shows
     * the message body. The channel is registered before the empty check.
     */
    private fun preparePropertyUpdatedNotificationBundle(context: Context, notificationBundle: PropertyUpdatedNotificationBundle): PropertyUpdatedNotificationBundle? {
        Logger.debug(TAG, "preparePropertyUpdatedNotificationBundle()")
        val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val chan = NotificationChannel(PROPERTY_UPDATED_CHANNEL_ID, PROPERTY_UPDATED_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
        notificationManager.createNotificationChannel(chan)

        if (StringTool.isEmpty(notificationBundle.listingAlias)) {
            return null
        }
        // An empty listingAlias returned above, so the key always ends in a non-empty alias.
        val notificationKey: String = NOTIFICATION_KEY_PREFIX + notificationBundle.type + notificationBundle.listingAlias

        //create intent for viewing a listing
        val listing = Intent()
        listing.component = ComponentName("com.galdavo.mobile", "com.galdavo.mobile.activity.FullViewActivity")
        listing.action = "com.galdavo.mobile.VIEW_LISTING"
        listing.putExtra("listingAlias", notificationBundle.listingAlias)
        listing.putExtra("notificationId", notificationBundle.notificationId)
        listing.putExtra(EXTRA_NOTIFICATION_KEY, notificationKey)
        listing.putExtra("notificationType", notificationBundle.type)
        listing.putExtra("linkParams", notificationBundle.linkParams)
        listing.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) //clear existing screens so new one launches cleanly
        listing.data = Uri.parse(notificationKey) //unique data keeps this notification's intent distinct

        //create intent for when user dismisses notification
        val dismiss = Intent(context, HPGcmListenerService.NotificationReceiver::class.java)
        dismiss.putExtra(EXTRA_NOTIFICATION_KEY, notificationKey)
        dismiss.putExtra("notificationId", notificationBundle.notificationId)
        dismiss.data = Uri.parse(notificationKey)

        //distinct request codes for each pending intent
        val listingPendingIntent = PendingIntent.getActivity(
            context, LISTING_REQUEST_CODE, listing,
            pendingIntentImmutableFlag
        )
        val dismissPendingIntent = PendingIntent.getBroadcast(
            context, DISMISS_REQUEST_CODE, dismiss,
            pendingIntentImmutableFlag
        )
        val notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Uses the updated-alerts channel constant registered at the top of this method.
        val notificationBuilder = NotificationCompat.Builder(context, PROPERTY_UPDATED_CHANNEL_ID)
        notificationBuilder
            .setColor(context.resources.getColor(ColorRes.notificationAccent))
            .setSmallIcon(CommonDrawables.notificationIcon)
            .setContentTitle(notificationBundle.title)
            .setAutoCancel(false)
            .setSound(notificationSound)
            .setContentIntent(listingPendingIntent)
            .setDeleteIntent(dismissPendingIntent)
            .addAction(NO_DRAWABLE, context.getString(StringRes.viewListing), listingPendingIntent)
        // Here the message body, not a fixed string, serves as both the image summary and the
        // content text.
        if (!StringTool.isEmpty(notificationBundle.photoUrl)) {
            addImageToNotificationBuilder(notificationBundle.photoUrl, notificationBuilder, notificationBundle.body)
        }
        notificationBuilder.setContentText(notificationBundle.body)
        notificationBundle.setKey(notificationKey)
        // notificationId must be present or this !! throws.
        notificationBundle.setRemoteId(notificationBundle.notificationId!!)
        notificationBundle.setId(LISTING_NOTIFICATION_ID)
        notificationBundle.setNotificationBuilder(notificationBuilder)
        return notificationBundle
    }

    /**
     * The bundle must be non-null because of the !!. It yields a result only when both
     * conversationId and listingAlias are non-empty; otherwise null is returned and no channel is
     * created.
     */
    private fun prepareSatelliteMessageNotificationBundle(
        context: Context,
        notificationBundle: SatelliteMessageNotificationBundle?
    ): SatelliteMessageNotificationBundle? {
        Logger.debug(TAG, "prepareSatelliteMessageNotificationBundle()")
        if (!StringTool.isEmpty(notificationBundle!!.conversationId) && !StringTool.isEmpty(notificationBundle.listingAlias)) {
            val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val chan = NotificationChannel(SATELLITE_MESSAGE_CHANNEL_ID, SATELLITE_MESSAGE_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(chan)
            // Keying on conversationId means later messages in one conversation produce the same
            // key and data URI, and so reuse the same PendingIntents.
            val notificationKey = NOTIFICATION_KEY_PREFIX + notificationBundle.type + notificationBundle.conversationId

            //create intent for viewing a conversation
            val conversation = Intent()
            // Opens MainActivity with the VIEW_MESSAGE action and passes the conversation id and
            // the bundle's URL as extras.
            conversation.component = ComponentName("com.galdavo.mobile", "com.galdavo.mobile.activity.MainActivity")
            conversation.action = "com.galdavo.mobile.VIEW_MESSAGE"
            conversation.putExtra("conversationId", notificationBundle.conversationId)
            conversation.putExtra("url", notificationBundle.getUrl())
            conversation.putExtra("notificationId", notificationBundle.remoteNotificationId)
            conversation.putExtra(EXTRA_NOTIFICATION_KEY, notificationKey)
            conversation.putExtra("listingAlias", notificationBundle.listingAlias)
            conversation.putExtra("notificationType", notificationBundle.type)
            conversation.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) //clear existing screens so new one launches cleanly
            conversation.data = Uri.parse(notificationKey) //unique data keeps this notification's intent distinct

            //create intent for when user dismisses notification
            val dismiss = Intent(context, HPGcmListenerService.NotificationReceiver::class.java)
            dismiss.putExtra(EXTRA_NOTIFICATION_KEY, notificationKey)
            dismiss.putExtra("notificationId", notificationBundle.remoteNotificationId)
            dismiss.data = Uri.parse(notificationKey)

            //distinct request codes for each pending intent
            val listingPendingIntent = PendingIntent.getActivity(
                context, LISTING_REQUEST_CODE, conversation,
                pendingIntentImmutableFlag
            )
            // The conversation Intent reuses LISTING_REQUEST_CODE, so it is kept apart from
            // listing alerts only by its different data URI.
            val dismissPendingIntent = PendingIntent.getBroadcast(
                context, DISMISS_REQUEST_CODE, dismiss,
                pendingIntentImmutableFlag
            )
            val notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder(context, SATELLITE_MESSAGE_CHANNEL_ID)

            // The color lookup passes the theme here, no image is downloaded for messages, and the
            // badge number is fixed at 1 whatever the number of messages.
            notificationBuilder
                .setColor(context.resources.getColor(ColorRes.notificationAccent, context.theme))
                .setSmallIcon(CommonDrawables.notificationIcon)
                .setContentTitle(notificationBundle.title)
                .setAutoCancel(true)
                .setSound(notificationSound)
                .setContentIntent(listingPendingIntent)
                .setDeleteIntent(dismissPendingIntent)
                .setNumber(1)
                .addAction(NO_DRAWABLE, context.getString(StringRes.viewMessage), listingPendingIntent)
            notificationBuilder.setContentText(notificationBundle.body)

            // The bundle's remote id comes from remoteNotificationId, which is the same value put
            // on both Intents above.
            notificationBundle.setKey(notificationKey)
            notificationBundle.setRemoteId(notificationBundle.remoteNotificationId)
            notificationBundle.setId(LISTING_NOTIFICATION_ID)
            notificationBundle.setNotificationBuilder(notificationBuilder)

            return notificationBundle
        }
        return null
    }

}
