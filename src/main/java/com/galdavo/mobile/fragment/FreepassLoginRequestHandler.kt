/*
 * Handles the outcome of a freepass login made for ContactListingFragment, through the
 * ApiRequestHandler base, which receives the service, the host activity and the fragment. When
 * errors come back, it either reports a network failure and closes the inquiry dialog, or goes
 * ahead and submits the inquiry anyway. It also builds and sends the analytics event for the
 * login.
 */
package com.galdavo.mobile.fragment

import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.galdavo.mobile.api.GaldaVoApiService
import com.galdavo.mobile.api.data.analytics.EventData
import com.galdavo.mobile.enums.AnalyticsEvent
import com.galdavo.mobile.util.analytics.AnalyticsUtil
import com.galdavo.mobile.util.analytics.ZGAnalyticsTool

import app.login.ApiRequestHandler
import logging.Logger
import app.res.StringIds

internal class FreepassLoginRequestHandler(
    host: FragmentActivity,
    private val fragment: ContactListingFragment,
    service: GaldaVoApiService
) : ApiRequestHandler(service, host, fragment) {
    override fun handleErrors(errors: Map<String, String>) {
        Logger.info(ContactListingFragment.TAG, "freepassLogIn: handleErrors")

        // Stops when the fragment has no activity or the activity is finishing, because the steps
        // below show a toast and read fragment string resources, and both need a live activity.
        if (fragment.activity == null || fragment.activity?.isFinishing() == true) {
            return
        }

        // Only a "network" key counts as a network failure. Any other error, including an empty
        // map, still leads to submitInquiry, so a failed login does not block the inquiry.
        if (errors.containsKey("network")) {
            fragment.dismissInquiryDialog()

            if (fragment.activity != null) {
                Toast.makeText(
                    fragment.activity, fragment.getString(
                        StringIds.networkErrorMessage
                    ), Toast.LENGTH_LONG
                ).show()
            }
        } else {
            fragment.submitInquiry()
        }
    }

    override fun sendAnalyticEvent() {
        // This modal or non-modal label is passed to getAnalyticsData as its last argument, while
        // the event's own label is the fragment's tag name and its value is always 0.
        val eventLabel = if (fragment.isModal)
            fragment.getString(StringIds.freepassModalLabel)
        else
            fragment.getString(StringIds.freepassNonModalLabel)

        val analyticsEvent = EventData.EventDataBuilder()
            .setEventCategory(fragment.getString(StringIds.freepassEventCategory))
            .setEventAction(fragment.getString(StringIds.freepassEventAction))
            .setEventLabel(fragment.getTagName())
            .setEventValue(0)
            .setEventTypeId(AnalyticsEvent.FREEPASS_LOGIN)
            .build()

        val analyticsData = AnalyticsUtil.getAnalyticsData(
            analyticsEvent,
            fragment.getString(StringIds.freepassAnalyticsName),
            fragment.getString(StringIds.freepassAnalyticsScreen),
            fragment.getString(StringIds.freepassAnalyticsSection),
            eventLabel
        )
        ZGAnalyticsTool.sendEvent(analyticsData)
    }
}
