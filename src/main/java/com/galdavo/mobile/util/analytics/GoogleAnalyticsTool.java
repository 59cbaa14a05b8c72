/*
 * Builds analytics hits on the w4 builder classes for screen views, events, lead contacts, listing
 * impressions, UTM parameters and A/B tests, and hands each built hit to the shared static tracker
 * through tracker.c. Nearly every hit is stamped with the same defaults: the session's user token
 * and a CD198 payload taken from ZGAnalyticsTool. Most methods then forward the same input to
 * ZGAnalyticsTool; send(e_2) and startNewSession do not. The tracker is null until initialize
 * runs, so initialize must be called before any method that reaches tracker.
 */
package com.galdavo.mobile.util.analytics;

import android.content.Context;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.data.ABTest;
import com.galdavo.mobile.api.data.ContactViewModel;
import com.galdavo.mobile.api.data.ListingPreview;
import com.galdavo.mobile.api.data.analytics.AnalyticsDataHolder;
import com.galdavo.mobile.api.data.analytics.EventData;
import com.galdavo.mobile.api.data.analytics.PageViewEventDataHolder;
import com.galdavo.mobile.enums.AnalyticsEvent;
import com.galdavo.mobile.util.DeviceTool;
import com.galdavo.mobile.util.InstantAppTool;
import com.galdavo.mobile.util.StringTool;

import java.util.Map;

import logging.Logger;

import w4.d_2;
import w4.e_2;
import w4.h_2;
import w4.k_2;

/**
 * Class to handle sending events to Google Analytics.
 */
public class GoogleAnalyticsTool {
    /**
     * Tag for the Logger warnings and debug lines in sendListingImpression.
     */
    private static final String TAG = GoogleAnalyticsTool.class.getSimpleName();

    /**
     * Shared by every method below; assigned only in initialize, so calls made before it
     * dereference null.
     */
    private static k_2 tracker;
    public static final String NOTIFICATION_CATEGORY = "Notification";
    public static final String NOTIFICATION_VIEW_LISTING_ACTION = "viewListing";
    public static final String NOTIFICATION_CONTACT_ACTION = "contact";
    public static final String NOTIFICATION_VIEW_RESUME_SEARCH_ACTION = "resumeSearch";
    public static final String NOTIFICATION_VIEW_VIEW_MORE_UPDATES_ACTION = "viewMoreUpdates";

    /**
     * Lead contact channels; getValue gives the lowercase string, e.g. EMAIL gives "email".
     */
    public enum LeadEventAction {
        EMAIL("email"),
        PHONE("phone");

        String value;

        LeadEventAction(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Gets a d_2 from d_2.j(context), passes 1800 to its n method, and takes the tracker from l
     * with the property id; the tracker then gets the app version name and false before
     * ZGAnalyticsTool is initialized with the same context.
     */
    public static void initialize(Context context) {
        d_2 analyticsClient = d_2.j(context);
        analyticsClient.n(1800);
        tracker = analyticsClient.l("UA-000000-0");
        tracker.g(DeviceTool.getAppVersionName());
        tracker.b(false);

        ZGAnalyticsTool.INSTANCE.initialize(context);
    }

    public static void sendScreenView(PageViewEventDataHolder pageViewEventDataHolder) {
        // The screen name goes to the tracker before the hit is built, so it is in place when the
        // hit reaches tracker.c.
        tracker.h(pageViewEventDataHolder.getScreenName());

        // Send Screen View Hit to Google Analytics
        h_2 screenHitBuilder = new h_2();
        // Set CustomDimensions
        if (pageViewEventDataHolder.getCustomDimensions() != null &&
                !pageViewEventDataHolder.getCustomDimensions().isEmpty()) {
            // Skipped entirely when the map is null or empty; entries with a null key are dropped.
            for (Map.Entry<CustomDimensionValues, String> entry : pageViewEventDataHolder.getCustomDimensions()
                    .entrySet()) {
                if (entry.getKey() != null) {
                    screenHitBuilder.d(entry.getKey().getValue(), entry.getValue());
                }
            }
        }

        // set system default custom dimensions
        screenHitBuilder.d(CustomDimensionValues.SIGNED_IN.getValue(), GaldaVoApplication.getInstance().getSessionManager()
                .isSignedIn() ? "user" : "anonymous");
        // The defaults are applied after the caller's map, so a caller entry for the same
        // dimension is followed by a second d call on that index.
        screenHitBuilder.d(CustomDimensionValues.USER_TOKEN.getValue(),
                GaldaVoApplication.getInstance().getSessionManager().getUserToken());
        // The device type comes from the TABLET boolean resource: true gives "tablet", false gives
        // "phone".
        screenHitBuilder.d(CustomDimensionValues.DEVICE.getValue(), GaldaVoApplication.getInstance().getResources()
                .getBoolean(resources.ResourceIds.TABLET) ? "tablet" : "phone");
        // When the app was not launched from a notification this dimension is given null, not an
        // empty string.
        screenHitBuilder.d(CustomDimensionValues.SOURCE.getValue(), GaldaVoApplication.getInstance()
                .isLaunchedFromNotification() ? "notification" : null);
        // The holder's message id, the same kind of value the event methods put under CD193.
        screenHitBuilder.d(CustomDimensionValues.CD193.getValue(), pageViewEventDataHolder.getMessageId());
        screenHitBuilder.d(CustomDimensionValues.CD198.getValue(),
                ZGAnalyticsTool.INSTANCE.getCD198Payload(false));
        // Page views always carry the PAGE_VIEW clickstream id, whatever screen is shown.
        screenHitBuilder.d(CustomDimensionValues.CD200.getValue(), AnalyticsEvent
                .PAGE_VIEW.getClickstreamEventId());

        tracker.c(screenHitBuilder.a());

        // ZGAnalyticsTool receives the same holder only after the hit has been passed to the
        // tracker.
        ZGAnalyticsTool.INSTANCE.sendScreenView(pageViewEventDataHolder);
    }

    /**
     * The caller builds the hit; only user token and CD198 (with true) are added, and nothing goes
     * to ZGAnalyticsTool.
     */
    public static void send(e_2 eventHitBuilder) {
        // set system default custom dimensions
        eventHitBuilder.d(CustomDimensionValues.USER_TOKEN.getValue(),
                GaldaVoApplication.getInstance().getSessionManager().getUserToken());
        eventHitBuilder.d(CustomDimensionValues.CD198.getValue(),
                ZGAnalyticsTool.INSTANCE.getCD198Payload(true));

        tracker.c(eventHitBuilder.a());
    }

    /**
     * Value is a boxed Long and is passed to j unchanged; the same four arguments then go to
     * ZGAnalyticsTool.
     */
    public static void sendEvent(String category, String action, String label, Long value) {
        // Send Event Hit to Google Analytics
        tracker.c(new e_2().h(category)
                .g(action)
                .i(label)
                .j(value)
                .d(CustomDimensionValues.USER_TOKEN.getValue(),
                        GaldaVoApplication.getInstance().getSessionManager().getUserToken())
                .d(CustomDimensionValues.CD198.getValue(),
                        ZGAnalyticsTool.INSTANCE.getCD198Payload(true))
                .a());

        ZGAnalyticsTool.INSTANCE.sendEvent(category, action, label, value);
    }

    /**
     * The map is iterated without a null check, so a null map throws NullPointerException before
     * anything is passed to the tracker.
     */
    public static void sendEvent(String category, String action, String label,
                                 Long value, Map<CustomDimensionValues, String> customDimensionValuesMap) {
        // Send Event Hit to Google Analytics
        e_2 eventHitBuilder = new e_2();
        for (Map.Entry<CustomDimensionValues, String> entry : customDimensionValuesMap.entrySet()) {
            if (entry.getKey() != null) {
                eventHitBuilder.d(entry.getKey().getValue(), entry.getValue());
            }
        }
        // Set after the caller's entries, so these two defaults come last for their indices.
        eventHitBuilder.d(CustomDimensionValues.USER_TOKEN.getValue(),
                GaldaVoApplication.getInstance().getSessionManager().getUserToken());
        eventHitBuilder.d(CustomDimensionValues.CD198.getValue(),
                ZGAnalyticsTool.INSTANCE.getCD198Payload(true));
        eventHitBuilder.h(category);
        eventHitBuilder.g(action);
        eventHitBuilder.i(label);
        eventHitBuilder.j(value);

        tracker.c(eventHitBuilder.a());

        ZGAnalyticsTool.INSTANCE.sendEvent(category, action, label, value, customDimensionValuesMap);
    }

    /**
     * Category, action, label and value are all copied from the holder's EventData, and its
     * message id becomes CD193.
     */
    public static void sendEvent(AnalyticsDataHolder analyticsDataHolder) {
        String trackId = analyticsDataHolder.getMessageId();

        e_2 eventHitBuilder = new e_2();
        eventHitBuilder.h(analyticsDataHolder.getEventData().getEventCategory());
        eventHitBuilder.g(analyticsDataHolder.getEventData().getEventAction());
        eventHitBuilder.i(analyticsDataHolder.getEventData().getEventLabel());
        eventHitBuilder.j(analyticsDataHolder.getEventData().getEventValue());

        eventHitBuilder.d(CustomDimensionValues.USER_TOKEN.getValue(),
                GaldaVoApplication.getInstance().getSessionManager().getUserToken());
        eventHitBuilder.d(CustomDimensionValues.CD193.getValue(), trackId);

        eventHitBuilder.d(CustomDimensionValues.CD198.getValue(),
                ZGAnalyticsTool.INSTANCE.getCD198Payload(false));
        // The clickstream id comes from the EventData's AnalyticsEvent, so that event type must be
        // non-null.
        eventHitBuilder.d(CustomDimensionValues.CD200.getValue(),
                analyticsDataHolder.getEventData().getAnalyticsEvent().getClickstreamEventId());

        tracker.c(eventHitBuilder.a());

        // The second argument to ZGAnalyticsTool is null for plain events, unlike sendLeadEvent,
        // which passes the contact model.
        ZGAnalyticsTool.INSTANCE.sendEvent(analyticsDataHolder, null);
    }


    /**
     * Both the holder's contextual property info and contactViewModel must be non-null, since each
     * is dereferenced without a check.
     */
    public static void sendLeadEvent(AnalyticsDataHolder analyticsDataHolder, ContactViewModel contactViewModel) {
        String trackId = analyticsDataHolder.getMessageId();

        e_2 eventHitBuilder = new e_2();

        eventHitBuilder.h(analyticsDataHolder.getEventData().getEventCategory());
        eventHitBuilder.g(analyticsDataHolder.getEventData().getEventAction());
        eventHitBuilder.i(analyticsDataHolder.getEventData().getEventLabel());
        // Lead hits carry 0 as the value regardless of the value held in the EventData.
        eventHitBuilder.j(0L);

        eventHitBuilder.d(CustomDimensionValues.PROPERTY_TYPE.getValue(),
                analyticsDataHolder.getContextualBlockPropertyInfo().getPropertyTypeCd());
        eventHitBuilder.d(CustomDimensionValues.LISTING_ALIAS.getValue(),
                analyticsDataHolder.getContextualBlockPropertyInfo().getListingAlias());

        eventHitBuilder.d(CustomDimensionValues.USER_TOKEN.getValue(),
                GaldaVoApplication.getInstance().getSessionManager().getUserToken());
        // Exactly one of the rental or for-sale dimensions is set to "true"; the other is left
        // unset.
        if (contactViewModel.isRentalListing()) {
            eventHitBuilder.d(CustomDimensionValues.RENTAL_TRACKER.getValue(), "true");
        } else {
            eventHitBuilder.d(CustomDimensionValues.FOR_SALE_TRACKER.getValue(), "true");
        }

        if (InstantAppTool.isInstantApp(GaldaVoApplication.getInstance())) {
            eventHitBuilder.d(CustomDimensionValues.INSTANT_APP.getValue(), "true");
        }

        // The restrictions dimension is added only when the formatted string is non-empty.
        if (!StringTool.isEmpty(contactViewModel.getRestrictionsFormattedString())) {
            eventHitBuilder.d(CustomDimensionValues.LISTING_RESTRICTIONS.getValue(),
                    contactViewModel.getRestrictionsFormattedString());
        }

        eventHitBuilder.d(CustomDimensionValues.CD193.getValue(),
                trackId);
        eventHitBuilder.d(CustomDimensionValues.CD198.getValue(),
                ZGAnalyticsTool.INSTANCE.getCD198Payload(false));

        eventHitBuilder.d(CustomDimensionValues.CD200.getValue(),
                analyticsDataHolder.getEventData().getAnalyticsEvent().getClickstreamEventId());

        tracker.c(eventHitBuilder.a());

        ZGAnalyticsTool.INSTANCE.sendLeadEvent(analyticsDataHolder, contactViewModel);
    }

    /**
     * Sends at most one impression per ListingPreview object, using the isImpression flag on that
     * object.
     */
    public static void sendListingImpression(ListingImpressionValues.ListingImpressionDisplayLocation displayLocation,
                                             ListingPreview listingPreview) {
        // Null arguments are logged as warnings and ignored rather than thrown.
        if (displayLocation == null) {
            Logger.warn(TAG, "sendListingImpression: displayLocation is null");
            return;
        }

        if (listingPreview == null) {
            Logger.warn(TAG, "sendListingImpression: listingPreview is null");
            return;
        }

        Logger.debug(TAG, "IMPRESSION - listing: " + listingPreview.getTitle());

        // The flag is set before the hit is built, so a later call with the same preview object
        // only writes the debug line.
        if (!listingPreview.isImpression()) {
            Logger.debug(TAG, "IMPRESSION - listing: " + listingPreview.getTitle() + " being seen for 1st time");

            // send to Google Analytics
            listingPreview.setImpression(true);

            EventData eventData = new EventData.EventDataBuilder()
                    .setEventCategory("Rental Listing")
                    .setEventAction("PropertyImpression")
                    .setEventLabel(displayLocation.getValue())
                    .setEventValue(0L)
                    .setEventTypeId(AnalyticsEvent.PROPERTY_IMPRESSION)
                    .build();

            // The trigger location is derived from the display location's string value; the other
            // three strings are fixed for every impression.
            AnalyticsDataHolder analyticsDataHolder = AnalyticsUtil.INSTANCE.getAnalyticsData(eventData,
                    "impression", AnalyticsUtil.INSTANCE.getListingImpressionTriggerLocation(displayLocation
                            .getValue()), "property_card", "no_trigger_object");
            // set the contextual listing
            analyticsDataHolder.setPropertyInfo(listingPreview);

            String messageId = analyticsDataHolder.getMessageId();

            // Category, action, label and value repeat the literals given to the EventData instead
            // of being read back from it.
            tracker.c(new e_2().h("Rental Listing")
                    .g("PropertyImpression")
                    .i(displayLocation.getValue())
                    .j(0L)
                    .d(CustomDimensionValues.USER_TOKEN
                            .getValue(), GaldaVoApplication.getInstance().getSessionManager().getUserToken())
                    .d(CustomDimensionValues.LISTING_ALIAS
                            .getValue(), listingPreview.getAlias())
                    .d(CustomDimensionValues.CD193.getValue(), messageId)
                    .d(CustomDimensionValues.CD198.getValue(),
                            ZGAnalyticsTool.INSTANCE.getCD198Payload(false))
                    .d(CustomDimensionValues.CD200.getValue(), analyticsDataHolder.getEventData()
                            .getAnalyticsEvent().getClickstreamEventId())
                    .a());

            ZGAnalyticsTool.INSTANCE.sendListingImpression(analyticsDataHolder);
        }
    }

    /**
     * The hit is built with e() and carries no dimensions, and it is not forwarded to
     * ZGAnalyticsTool.
     */
    public static void startNewSession() {
        tracker.c(new h_2().e().a());
    }

    /**
     * The params string goes to the builder's c method; ZGAnalyticsTool receives only the screen
     * name.
     */
    public static void sendUTMParams(String screenName, String params) {
        tracker.h(screenName);
        h_2 screenHitBuilder = new h_2();
        // The instant-app dimension is set only when running as an instant app and is otherwise
        // left unset.
        if (InstantAppTool.isInstantApp(GaldaVoApplication.getInstance())) {
            screenHitBuilder.d(CustomDimensionValues.INSTANT_APP.getValue(), "true");
        }

        screenHitBuilder.c(params);
        screenHitBuilder.d(CustomDimensionValues.CD198.getValue(),
                ZGAnalyticsTool.INSTANCE.getCD198Payload(true));

        tracker.c(screenHitBuilder.a());
        ZGAnalyticsTool.INSTANCE.sendUTMParams(screenName);
    }

    /**
     * A null map is tolerated: the hit still goes out with only the CD198 dimension, and the null
     * map is forwarded as is.
     */
    public static void trackAbTest(Map<String, ABTest> abTestMap) {
        h_2 hitBuilder = new h_2();

        // Set ABTest CustomDimensions and track AbTest
        if (null != abTestMap) {
            for (Map.Entry<String, ABTest> abTestEntry : abTestMap.entrySet()) {
                String experimentId = abTestEntry.getKey();
                ABTest abTest = abTestEntry.getValue();
                // An entry is skipped when its id is empty, its ABTest is null or isShouldTrack is
                // false; each kept experiment adds two dimensions whose indices come from its id.
                if (!StringTool.isEmpty(experimentId) && null != abTest && abTest.isShouldTrack()) {
                    hitBuilder.d(abtest.AbTestDimensions.getExperimentNameDimension(experimentId),
                            abTest.getExperimentName());
                    hitBuilder.d(abtest.AbTestDimensions.getVersionDimension(experimentId), abTest.getVersion());
                }
            }
        }

        hitBuilder.d(CustomDimensionValues.CD198.getValue(),
                ZGAnalyticsTool.INSTANCE.getCD198Payload(true));
        tracker.c(hitBuilder.a());
        ZGAnalyticsTool.INSTANCE.trackAbTest(abTestMap);
    }
}
