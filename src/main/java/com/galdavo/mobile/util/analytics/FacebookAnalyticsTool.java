/*
 * Sends analytics events through the Facebook SDK's AppEventsLogger, with one public static method
 * per tracked user action. Each method builds a new logger bound to the application instance,
 * fills a Bundle with listing location fields (content id, zip, optional neighborhood, city,
 * state), and logs a standard SDK event name. initialize activates app logging and then records an
 * app-open event. Both public contactEvent overloads reduce their input to plain fields and pass
 * them to one private contactEvent, which logs a plain event plus a zero-value purchase that
 * carries the bundle. The class keeps no state beyond its constant parameter keys.
 */
package com.galdavo.mobile.util.analytics;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.data.ContactViewModel;
import com.galdavo.mobile.api.data.Listing;
import com.galdavo.mobile.api.data.ListingPreview;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;

import logging.Logger;

public class FacebookAnalyticsTool {

    /**
     * Tag passed to every Logger call in this class.
     */
    private final static String TAG = FacebookAnalyticsTool.class.getSimpleName();

    /**
     * Custom parameter keys written into event bundles next to the SDK's own fb_content_id and
     * fb_content_type keys.
     */
    private final static String CUSTOM_EVENT_PARAM_CITY = "City";
    private final static String CUSTOM_EVENT_PARAM_NEIGHBORHOOD = "Neighborhood";
    private final static String CUSTOM_EVENT_PARAM_ZIP_CODE = "ZipCode";
    private final static String CUSTOM_EVENT_PARAM_STATE = "State";
    private final static String CUSTOM_EVENT_PARAM_PAGE_TYPE = "PageType";
    private final static String CUSTOM_EVENT_PARAM_CONTACT_TYPE = "ContactType";
    private final static String CUSTOM_EVENT_PARAM_VALUE = "Value";
    private final static String CUSTOM_EVENT_PARAM_CURRENCY = "Currency";

    /**
     * Contact channel reported under the ContactType parameter; toString returns the lowercase
     * label, for example PAID_CLICK becomes "paid click" in the bundle.
     */
    public enum ContactType {

        EMAIL("email"),
        PHONE("phone"),
        PAID_CLICK("paid click");

        final String value;

        ContactType(String value) {
            this.value = value;
        }

        public String toString() {
            return value;
        }
    }


    /**
     * Called only from initialize, right after activateApp.
     */
    private static void appOpenedEvent() {
        Logger.debug(TAG, "appOpenedEvent()");
        AppEventsLogger facebookEventLogger = AppEventsLogger.newLogger(GaldaVoApplication.getInstance());
        facebookEventLogger.logEvent("fb_mobile_activate_app");
    }

    /**
     * Shared body of both public contactEvent overloads; mContactType must be non-null because
     * toString is called on it. A null neighborhood is left out of the bundle, while the other
     * strings are put as given. Rental contacts log "fb_mobile_initiated_checkout", with page type
     * ForRentBDP when isPrimalyUp is true and ForRentHDP otherwise; non-rental contacts log
     * "fb_mobile_tutorial_completion" with ForSaleHDP. That first event carries no bundle; the
     * bundle is sent only with logPurchase.
     */
    private static void contactEvent(String contentId, String zip, String neighborhood, String city, String state,
                                     boolean isRental, boolean isPrimalyUp, ContactType mContactType) {
        AppEventsLogger facebookEventLogger = AppEventsLogger.newLogger(GaldaVoApplication.getInstance());
        Bundle params = new Bundle();
        params.putString("fb_content_id", contentId);
        params.putString("fb_content_type", "product");

        params.putString(CUSTOM_EVENT_PARAM_ZIP_CODE, zip);
        if (neighborhood != null) {
            params.putString(CUSTOM_EVENT_PARAM_NEIGHBORHOOD, neighborhood);
        }
        params.putString(CUSTOM_EVENT_PARAM_CITY, city);
        params.putString(CUSTOM_EVENT_PARAM_STATE, state);

        params.putString(CUSTOM_EVENT_PARAM_CONTACT_TYPE, mContactType.toString());
        // Value 0 and USD match the 0.00 US-currency purchase amount logged below.
        params.putDouble(CUSTOM_EVENT_PARAM_VALUE, 0);
        params.putString(CUSTOM_EVENT_PARAM_CURRENCY, "USD");

        if (isRental) {
            facebookEventLogger.logEvent("fb_mobile_initiated_checkout");
            if (isPrimalyUp) {
                params.putString(CUSTOM_EVENT_PARAM_PAGE_TYPE, "ForRentBDP");
            } else {
                params.putString(CUSTOM_EVENT_PARAM_PAGE_TYPE, "ForRentHDP");
            }
        } else {
            facebookEventLogger.logEvent("fb_mobile_tutorial_completion");
            params.putString(CUSTOM_EVENT_PARAM_PAGE_TYPE, "ForSaleHDP");
        }
        // The zero-amount purchase carries the full bundle, including the PageType set in the
        // branch above.
        facebookEventLogger.logPurchase(new BigDecimal("0.00"), Currency.getInstance(Locale.US), params);
    }

    /**
     * Called from hdpPageViewEvent for trusted rental listings, before the content-view event.
     */
    private static void forRentHdpPaidPageViewEvent() {
        Logger.debug(TAG, "forRentHdpPaidPageViewEvent()");
        AppEventsLogger facebookEventLogger = AppEventsLogger.newLogger(GaldaVoApplication.getInstance());
        facebookEventLogger.logEvent("fb_mobile_add_payment_info");
    }

    /**
     * Called from hdpPageViewEvent for rental listings that are not trusted.
     */
    private static void forRentHdpUnpaidPageViewEvent() {
        Logger.debug(TAG, "forRentHdpUnpaidPageViewEvent()");
        AppEventsLogger facebookEventLogger = AppEventsLogger.newLogger(GaldaVoApplication.getInstance());
        facebookEventLogger.logEvent("fb_mobile_level_achieved");
    }

    /**
     * Activates SDK app-event logging for the application, then logs the app-open event.
     */
    public static void initialize() {
        Logger.debug(TAG, "initialize()");
        AppEventsLogger.activateApp(GaldaVoApplication.getInstance());
        appOpenedEvent();
    }

    public static void registrationEvent() {
        Logger.debug(TAG, "registrationEvent()");
        AppEventsLogger facebookEventLogger = AppEventsLogger.newLogger(GaldaVoApplication.getInstance());
        facebookEventLogger.logEvent("fb_mobile_complete_registration");
    }

    /**
     * listing is dereferenced without a null check. It sends the same location fields as
     * hdpPageViewEvent but no page type, logged as an add-to-cart event.
     */
    public static void savedHomeEvent(Listing listing) {
        Logger.debug(TAG, "savedHomeEvent(listing)");
        Bundle params = new Bundle();
        params.putString("fb_content_id", listing.getLotIdEncoded());
        params.putString("fb_content_type", "product");
        params.putString(CUSTOM_EVENT_PARAM_ZIP_CODE, listing.getZip());
        if (listing.getNeighborhoodId() != null) {
            params.putString(CUSTOM_EVENT_PARAM_NEIGHBORHOOD, listing.getNeighborhoodId());
        }
        params.putString(CUSTOM_EVENT_PARAM_CITY, listing.getCity());
        params.putString(CUSTOM_EVENT_PARAM_STATE, listing.getState());

        AppEventsLogger facebookEventLogger = AppEventsLogger.newLogger(GaldaVoApplication.getInstance());
        facebookEventLogger.logEvent("fb_mobile_add_to_cart", params);
    }

    public static void savedSearchEvent() {
        Logger.debug(TAG, "savedSearchEvent()");
        AppEventsLogger facebookEventLogger = AppEventsLogger.newLogger(GaldaVoApplication.getInstance());
        facebookEventLogger.logEvent("fb_mobile_achievement_unlocked");
    }

    public static void searchResultsEvent() {
        Logger.debug(TAG, "searchResultsEvent()");
        AppEventsLogger facebookEventLogger = AppEventsLogger.newLogger(GaldaVoApplication.getInstance());
        facebookEventLogger.logEvent("fb_mobile_search");
    }

    /**
     * A null listing logs a warning and sends nothing. Rental listings fire an extra event before
     * the content view. For example, a trusted rental yields "fb_mobile_add_payment_info" followed
     * by "fb_mobile_content_view" with PageType ForRentBDP. A for-sale listing yields only the
     * content view, with ForSaleHDP.
     */
    public static void hdpPageViewEvent(Listing listing) {

        Logger.debug(TAG, "hdpPageViewEvent()");

        if (listing == null) {
            Logger.warn(TAG, "listing is null");
            return;
        }

        Bundle params = new Bundle();
        params.putString("fb_content_id", listing.getLotIdEncoded());
        params.putString("fb_content_type", "product");

        params.putString(CUSTOM_EVENT_PARAM_ZIP_CODE, listing.getZip());
        if (listing.getNeighborhoodId() != null) {
            params.putString(CUSTOM_EVENT_PARAM_NEIGHBORHOOD, listing.getNeighborhoodId());
        }
        params.putString(CUSTOM_EVENT_PARAM_CITY, listing.getCity());
        params.putString(CUSTOM_EVENT_PARAM_STATE, listing.getState());

        if (listing.isRentalListing()) {
            if (listing.isTrusted()) {
                forRentHdpPaidPageViewEvent();
                params.putString(CUSTOM_EVENT_PARAM_PAGE_TYPE, "ForRentBDP");
            } else {
                forRentHdpUnpaidPageViewEvent();
                params.putString(CUSTOM_EVENT_PARAM_PAGE_TYPE, "ForRentHDP");
            }
        } else {
            params.putString(CUSTOM_EVENT_PARAM_PAGE_TYPE, "ForSaleHDP");
        }
        AppEventsLogger facebookEventLogger = AppEventsLogger.newLogger(GaldaVoApplication.getInstance());
        facebookEventLogger.logEvent("fb_mobile_content_view", params);
    }

    /**
     * Preview variant of savedHomeEvent: it has no null check and sends no neighborhood field.
     */
    public static void savedHomeEvent(ListingPreview listingPreview) {

        Logger.debug(TAG, "savedHomeEvent(listingPreview)");

        Bundle params = new Bundle();
        params.putString("fb_content_id", listingPreview.getLotIdEncoded());
        params.putString("fb_content_type", "product");

        params.putString(CUSTOM_EVENT_PARAM_ZIP_CODE, listingPreview.getZip());
        params.putString(CUSTOM_EVENT_PARAM_CITY, listingPreview.getCity());
        params.putString(CUSTOM_EVENT_PARAM_STATE, listingPreview.getState());

        AppEventsLogger facebookEventLogger = AppEventsLogger.newLogger(GaldaVoApplication.getInstance());
        facebookEventLogger.logEvent("fb_mobile_add_to_cart", params);
    }

    /**
     * Passes isTrusted as the private method's isPrimalyUp flag, so trusted rentals are tagged
     * ForRentBDP.
     */
    public static void contactEvent(Listing listing, ContactType contactType) {

        Logger.debug(TAG, "contactEvent(Listing)");

        if (listing == null) {
            Logger.warn(TAG, "listing is null");
            return;
        }

        contactEvent(listing.getLotIdEncoded(), listing.getZip(), listing.getNeighborhoodId(), listing.getCity(), listing.getState(),
                listing.isRentalListing(), listing.isTrusted(), contactType);
    }

    /**
     * Reads the id and location fields directly from the view model; its rental and trusted flags
     * select the event and page type.
     */
    public static void contactEvent(ContactViewModel contactViewModel, ContactType contactType) {

        Logger.debug(TAG, "contactEvent(ContactViewModel)");

        if (contactViewModel == null) {
            Logger.warn(TAG, "contactViewModel is null");
            return;
        }

        contactEvent(contactViewModel.lotIdEncoded, contactViewModel.zipCode, contactViewModel.neighborhoodId, contactViewModel.city,
                contactViewModel.state, contactViewModel.isRentalListing(), contactViewModel.isTrusted(), contactType);
    }


}
