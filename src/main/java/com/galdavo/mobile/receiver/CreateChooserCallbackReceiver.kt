/*
 * Handles the callback broadcast sent after the user picks a target from a share chooser, and logs
 * an analytics event for that choice. An optional ContactViewModel extra supplies property info
 * for whichever event is sent. A copy-URL flag takes priority and ends processing. Otherwise the
 * chosen app's package, taken from Intent.EXTRA_CHOSEN_COMPONENT, is matched against the
 * text-share and email-share package names held in string resources. At most one event is sent per
 * broadcast, and none is sent for other packages or when no component is present.
 */
package com.galdavo.mobile.receiver

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.impl.utils.ForceStopRunnable
import app.res.StringIds
import com.galdavo.mobile.api.data.ContactViewModel
import com.galdavo.mobile.api.data.analytics.AnalyticsDataHolder
import com.galdavo.mobile.api.data.analytics.EventData
import com.galdavo.mobile.enums.AnalyticsEvent
import com.galdavo.mobile.util.analytics.AnalyticsUtil
import com.galdavo.mobile.util.analytics.HPAnalytics
import resources.ResourceIds

/**
 * RestrictedApi is suppressed because the base receiver class comes from androidx.work internals,
 * which lint flags as restricted.
 */
@SuppressLint("RestrictedApi")
class CreateChooserCallbackReceiver : ForceStopRunnable.BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)

        val contact: ContactViewModel? = if (intent?.hasExtra("contact") == true) {
            // API 33 and later use the typed getParcelableExtra overload. Older versions use the
            // untyped call with a cast, because the typed overload does not exist there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
                "contact",
                ContactViewModel::class.java
            ) else intent.getParcelableExtra("contact") as ContactViewModel?
        } else null

        // This check runs before the chooser result is read, so a copy-URL broadcast logs only
        // COPY_URL_SHARE and returns without looking at the chosen component.
        if (intent?.hasExtra("sendCopyURLShare") == true &&
            intent.getStringExtra("sendCopyURLShare") != ""
        ) {
            var eventData = EventData.EventDataBuilder().setEventTypeId(AnalyticsEvent.COPY_URL_SHARE).build()
            var analyticsData: AnalyticsDataHolder = AnalyticsUtil.getAnalyticsData(
                eventData,
                context.getString(ResourceIds.copy_url_share_category),
                context.getString(ResourceIds.copy_url_share_action),
                context.getString(ResourceIds.copy_url_share_label),
                context.getString(ResourceIds.copy_url_share_screen)
            )
            contact?.let {
                analyticsData.setPropertyInfo(it)
            }
            HPAnalytics.sendEvent(analyticsData)
            return
        }
        // A null intent or a missing component gives a null package, which equals neither resource
        // string, so nothing is logged.
        val pack: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent?.getParcelableExtra(
            Intent.EXTRA_CHOSEN_COMPONENT,
            ComponentName::class.java
        )?.packageName else
            (intent?.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT) as ComponentName?)?.packageName

        if (pack == context.getString(ResourceIds.text_share_package)) {
            var eventData = EventData.EventDataBuilder().setEventTypeId(AnalyticsEvent.TEXT_SHARE).build()
            var analyticsData: AnalyticsDataHolder = AnalyticsUtil.getAnalyticsData(
                eventData,
                context.getString(StringIds.share_category),
                context.getString(StringIds.share_action),
                context.getString(StringIds.text_share_label),
                context.getString(StringIds.share_screen)
            )
            contact?.let {
                analyticsData.setPropertyInfo(it)
            }
            HPAnalytics.sendEvent(analyticsData)
        } else if (pack == context.getString(ResourceIds.email_share_package)) {
            var eventData = EventData.EventDataBuilder().setEventTypeId(AnalyticsEvent.EMAIL_SHARE).build()
            var analyticsData: AnalyticsDataHolder = AnalyticsUtil.getAnalyticsData(
                eventData,
                context.getString(StringIds.share_category),
                context.getString(StringIds.share_action),
                context.getString(StringIds.email_share_label),
                context.getString(StringIds.share_screen)
            )
            contact?.let {
                analyticsData.setPropertyInfo(it)
            }
            HPAnalytics.sendEvent(analyticsData)
        }
    }
}
