/*
 * Sends analytics events from the compose list and map search. TrackListingImpression launches one
 * impression per listing alias, and only when the listing is not already flagged as an impression.
 * The object's other public methods each build an EventData with the builder and wrap it through
 * AnalyticsUtil.getAnalyticsData with four resolved strings. Most then attach the listing and send
 * through HPAnalytics; call taps go to ZGAnalyticsTool instead. Card toggles share sendCardEvent
 * and explore events share sendExploreEvent, so each public method only picks the event, strings
 * and display location, and nothing is kept between calls.
 */
package com.galdavo.mobile.fragment.compose.components

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.res.StringIds
import app.resources4.StringRes
import appresources.TextRes
import com.galdavo.mobile.api.data.ListingPreview
import com.galdavo.mobile.api.data.analytics.EventData
import com.galdavo.mobile.enums.AnalyticsEvent
import com.galdavo.mobile.util.analytics.AnalyticsUtil
import com.galdavo.mobile.util.analytics.HPAnalytics
import com.galdavo.mobile.util.analytics.ListingImpressionValues.ListingImpressionDisplayLocation
import com.galdavo.mobile.util.analytics.ZGAnalyticsTool

/**
 * Sends one impression per listing alias while this composable stays in composition, and only when
 * the listing's impression flag was false when that alias was first remembered.
 */
@Composable
fun TrackListingImpression(
    listing: ListingPreview,
    displayLocation: ListingImpressionDisplayLocation? = ListingImpressionDisplayLocation.AREA_PAGE
) {
    // The impression flag is read once per listing alias
    val isImpression = remember(listing.alias) { listing.isImpression }
    // When the remembered flag is true nothing is launched, so a listing already marked as an
    // impression is not sent again from here.
    if (!isImpression) {
        // Keying on the alias stops recomposition from resending; a new alias restarts the effect,
        // and leaving then re-entering composition re-reads the flag and can send again.
        LaunchedEffect(listing.alias) {
            ListSearchAnalytics.trackListingImpression(listing, displayLocation)
        }
    }
}

/**
 * Analytics of the compose list and map search: impressions, paging, sort, favorite and hide
 * toggles on a listing card (list) or the map preview, and contact and call taps. The events are
 * the ones the view-based search sends.
 */
object ListSearchAnalytics {

    /**
     * Builds a fresh HPAnalytics instance for each impression, while the other events go through
     * HPAnalytics.sendEvent.
     */
    fun trackListingImpression(listing: ListingPreview, displayLocation: ListingImpressionDisplayLocation?) {
        HPAnalytics().sendListingImpression(displayLocation, listing)
    }

    /**
     * Both explore events share the explore category and list action set in sendExploreEvent; only
     * the resource ids for the last two strings differ.
     */
    fun trackExploreNextPage(context: Context) {
        sendExploreEvent(context, AnalyticsEvent.EXPLORE_NEXT_PAGE, TextRes.label_next_page, TextRes.screen_list)
    }

    fun trackSortOrderChanged(context: Context) {
        sendExploreEvent(context, AnalyticsEvent.SORT_ORDER_CHANGED, TextRes.category_sort, TextRes.label_sort)
    }

    /**
     * The four list-card toggles pass AREA_PAGE; the map variants below send the same events,
     * actions and element strings with MAP_PREVIEW instead.
     */
    fun onFavoriteClicked(context: Context, listing: ListingPreview) =
        sendCardEvent(context, listing, AnalyticsEvent.SAVE_HOME, StringRes.analytics_action_save, StringRes.analytics_favorite_element, ListingImpressionDisplayLocation.AREA_PAGE)

    fun onUnfavoriteClicked(context: Context, listing: ListingPreview) =
        sendCardEvent(context, listing, AnalyticsEvent.UNSAVE_HOME, StringRes.analytics_action_unsave, StringRes.analytics_favorite_element, ListingImpressionDisplayLocation.AREA_PAGE)

    fun onHideClicked(context: Context, listing: ListingPreview) =
        sendCardEvent(context, listing, AnalyticsEvent.HIDE_HOME, StringRes.analytics_action_hide, StringRes.analytics_hide_element, ListingImpressionDisplayLocation.AREA_PAGE)

    fun onUnhideClicked(context: Context, listing: ListingPreview) =
        sendCardEvent(context, listing, AnalyticsEvent.UNHIDE_HOME, StringRes.analytics_action_unhide, StringRes.analytics_hide_element, ListingImpressionDisplayLocation.AREA_PAGE)

    fun onMapFavoriteClicked(context: Context, listing: ListingPreview) =
        sendCardEvent(context, listing, AnalyticsEvent.SAVE_HOME, StringRes.analytics_action_save, StringRes.analytics_favorite_element, ListingImpressionDisplayLocation.MAP_PREVIEW)

    fun onMapUnfavoriteClicked(context: Context, listing: ListingPreview) =
        sendCardEvent(context, listing, AnalyticsEvent.UNSAVE_HOME, StringRes.analytics_action_unsave, StringRes.analytics_favorite_element, ListingImpressionDisplayLocation.MAP_PREVIEW)

    fun onMapHideClicked(context: Context, listing: ListingPreview) =
        sendCardEvent(context, listing, AnalyticsEvent.HIDE_HOME, StringRes.analytics_action_hide, StringRes.analytics_hide_element, ListingImpressionDisplayLocation.MAP_PREVIEW)

    /**
     * The contact event carries only its type id in EventData; category, action, label and screen
     * come from StringIds, and the listing is attached before sending.
     */
    fun trackContactClick(context: Context, listing: ListingPreview) {
        val eventData = EventData.EventDataBuilder().setEventTypeId(AnalyticsEvent.CONTACT_HDP).build()
        val data = AnalyticsUtil.getAnalyticsData(
            eventData,
            context.getString(StringIds.contactCategory),
            context.getString(StringIds.contactAction),
            context.getString(StringIds.contactLabel),
            context.getString(StringIds.contactScreen)
        )
        data.setPropertyInfo(listing)
        HPAnalytics.sendEvent(data)
    }

    /** A paid (trusted) listing's call counts as a paid phone lead, any other as a free one. */
    fun trackCallClick(context: Context, listing: ListingPreview) {
        // trusted is compared with true, so null counts as free: trusted = null gives
        // leadLabelFree and LEAD_PHONE_FREE, while true gives leadLabelPaid and LEAD_PHONE_PAID.
        val trusted = listing.trusted == true
        val eventData = EventData.EventDataBuilder()
            .setEventCategory(context.getString(StringRes.leadCategory))
            .setEventAction(EventData.LeadEventAction.PHONE.value)
            .setEventLabel(context.getString(if (trusted) StringRes.leadLabelPaid else StringRes.leadLabelFree))
            .setEventValue(0)
            .setEventTypeId(if (trusted) AnalyticsEvent.LEAD_PHONE_PAID else AnalyticsEvent.LEAD_PHONE_FREE)
            .build()
        val data = AnalyticsUtil.getAnalyticsData(
            eventData,
            context.getString(StringRes.leadAnalyticsName),
            context.getString(StringRes.leadAnalyticsSource),
            context.getString(StringRes.inlineMedium),
            context.getString(StringRes.inlineCampaign)
        )
        data.setPropertyInfo(listing)
        // Lead events go through ZGAnalyticsTool rather than HPAnalytics.
        ZGAnalyticsTool.sendLeadEvent(data)
    }

    /**
     * label and screen are string resource ids resolved with context.getString, so an id that is
     * not a string resource throws Resources.NotFoundException.
     */
    private fun sendExploreEvent(context: Context, event: AnalyticsEvent, label: Int, screen: Int) {
        val eventData = EventData.EventDataBuilder().setEventTypeId(event).setNoGASendClickstream(true).build()
        HPAnalytics.sendEvent(
            AnalyticsUtil.getAnalyticsData(
                eventData,
                context.getString(TextRes.category_explore),
                context.getString(TextRes.action_explore_list),
                context.getString(label),
                context.getString(screen)
            )
        )
    }

    /**
     * Card events put the listing alias in the label, or an empty string when the alias is null,
     * with a fixed value of 0; the second analytics string is the location's newlaneName rather
     * than a resource.
     */
    private fun sendCardEvent(
        context: Context,
        listing: ListingPreview,
        event: AnalyticsEvent,
        action: Int,
        element: Int,
        location: ListingImpressionDisplayLocation
    ) {
        val eventData = EventData.EventDataBuilder().setEventCategory(context.getString(StringRes.analytics_event_category))
            .setEventAction(context.getString(action))
            .setEventLabel(listing.alias.orEmpty())
            .setEventValue(0)
            .setEventTypeId(event).build()
        val data = AnalyticsUtil.getAnalyticsData(
            eventData,
            context.getString(StringRes.analytics_screen_name),
            location.newlaneName,
            context.getString(element),
            context.getString(StringRes.analytics_listing_card)
        )
        // Listing details go onto the wrapped data after getAnalyticsData has built it and before
        // the event is sent.
        data.setPropertyInfo(listing)
        HPAnalytics.sendEvent(data)
    }
}
