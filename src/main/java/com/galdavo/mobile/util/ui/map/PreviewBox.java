/*
 * Binds a ListingPreview into a map preview card and wires the card's open, hide and favorite
 * actions. The constructor checks all five arguments and looks up the child views once; bindToItem
 * then fills those views for each listing, or hides the card when given null. User actions call
 * the API service and send analytics events, then pass the marker or preview to the
 * PreviewBoxInteractor so the host can update the map. The commute-time area is driven separately
 * by the host through startShimmerTimeView, updateCommuteTime, removeShimmerTimeView and
 * resetCommuteTimeView.
 */
package com.galdavo.mobile.util.ui.map;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.data.ListingPreview;
import com.galdavo.mobile.api.data.analytics.AnalyticsDataHolder;
import com.galdavo.mobile.api.data.analytics.EventData;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.enums.AnalyticsEvent;
import com.galdavo.mobile.enums.CommuteModeType;
import com.galdavo.mobile.enums.ListingType;
import com.galdavo.mobile.enums.UserItemType;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.util.ImageLoadingTool;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.UIUtils;
import com.galdavo.mobile.util.analytics.AnalyticsUtil;
import com.galdavo.mobile.util.analytics.HPAnalytics;
import com.galdavo.mobile.util.analytics.ListingImpressionValues;

import logging.Logger;

import resources.DrawableRes;
import nb.ListingViewIds;
import app.resources4.StringRes;

import filter.SearchFilterHandler;

import app.resources4.IdRes;

import com.google.android.gms.maps.model.Marker;

public class PreviewBox {
    private static final String TAG = PreviewBox.class.getSimpleName();

    private final Activity activity;
    private final SearchFilterHandler filterHandler;
    /**
     * Host callbacks invoked after tap, hide and favorite actions.
     */
    private final PreviewBoxInteractor previewBoxInteractor;
    /**
     * Anchor view for the login upsell snack bar.
     */
    private final View snackBarParentView;

    /**
     * Root card view; show, hide, isShowing and getHeight all act on it.
     */
    private final View listingPreviewBox;
    private final CustomFontTextView title;
    private final CustomFontTextView cityStateZip;
    private final CustomFontTextView price;
    private final CustomFontTextView beds;
    private final ImageView listingImage;
    private final ImageView hideButton;
    private final ImageView favoriteButton;
    private final CustomFontTextView promoTextView;
    private final CustomFontTextView tourTextView;
    private final CustomFontTextView commuteTimeTextView;
    private final ShimmerFrameLayout commuteTimeShimmerView;
    private final CustomFontTextView brokerageTextView;

    /**
     * hideListing and favoriteListing receive the marker given to bindToItem; openListing receives
     * the bound preview.
     */
    public interface PreviewBoxInteractor {
        void openListing(ListingPreview listingPreview);
        void hideListing(Marker marker);
        void favoriteListing(Marker marker);
    }

    /**
     * Throws RuntimeException if any argument is null. All children are looked up inside view, and
     * the casts assume the layout uses these widget types.
     */
    public PreviewBox(View view, Activity activity, SearchFilterHandler filterHandler,
                      PreviewBoxInteractor previewBoxInteractor, View snackBarParentView) {

        if (view == null || activity == null || filterHandler == null || previewBoxInteractor == null || snackBarParentView == null) {
            throw new RuntimeException("PreviewBox created incorrectly. Invalid arguments");
        }

        this.activity = activity;
        this.filterHandler = filterHandler;
        this.previewBoxInteractor = previewBoxInteractor;
        this.snackBarParentView = snackBarParentView;

        this.listingPreviewBox = view.findViewById(IdRes.listing_preview_box);
        this.title = (CustomFontTextView) view.findViewById(ListingViewIds.preview_title);
        this.cityStateZip = (CustomFontTextView) view.findViewById(ListingViewIds.preview_city_state_zip);
        this.price = (CustomFontTextView) view.findViewById(ListingViewIds.preview_price);
        this.beds = (CustomFontTextView) view.findViewById(ListingViewIds.preview_beds);
        this.listingImage = (ImageView) view.findViewById(ListingViewIds.preview_image);
        this.hideButton = (ImageView) view.findViewById(ListingViewIds.preview_hide_button);
        this.favoriteButton = (ImageView) view.findViewById(ListingViewIds.preview_favorite_button);
        this.promoTextView = (CustomFontTextView) view.findViewById(ListingViewIds.preview_promo);
        this.tourTextView = (CustomFontTextView) view.findViewById(ListingViewIds.preview_tour);
        this.commuteTimeTextView = (CustomFontTextView) view.findViewById(ListingViewIds.preview_commute_time);
        this.commuteTimeShimmerView = (ShimmerFrameLayout) view.findViewById(ListingViewIds.preview_commute_time_shimmer);
        this.brokerageTextView = (CustomFontTextView) view.findViewById(ListingViewIds.preview_brokerage);
    }

    /**
     * Every call replaces the three click listeners, so their closures capture the current marker
     * and preview. A null preview only hides the card and leaves the earlier listeners in place. A
     * listing impression is sent each time a non-null preview is bound.
     */
    public void bindToItem(final Marker marker, final ListingPreview listingPreview) {

        if (listingPreview == null) {
            hide();
            return;
        }
        show();

        // Track this listing view for analytics
        new HPAnalytics().sendListingImpression(ListingImpressionValues.ListingImpressionDisplayLocation.MAP_PREVIEW,
                listingPreview);

        title.setText(StringTool.removeHTML(listingPreview.getTitle()));
        cityStateZip.setText(listingPreview.getCityStateZip());

        // The search filter is read only for its minimum-beds value.
        MobileListingFilter filter = filterHandler.getFilter();

        if (listingPreview.isHasSpecialOffers()) {
            promoTextView.setVisibility(View.VISIBLE);
        } else {
            promoTextView.setVisibility(View.GONE);
        }

        if (listingPreview.hasZillow3dTourUrls()) {
            tourTextView.setVisibility(View.VISIBLE);
        } else {
            tourTextView.setVisibility(View.GONE);
        }

        // Room listings show the property type in place of a bed count
        if (listingPreview.getListingType() == ListingType.ROOM) {
            beds.setText(activity.getString(StringRes.room_in_property_type, listingPreview.getPropertyType().getDisplayName()));
            price.setText(listingPreview.getSimplePricing());
        } else if (!StringTool.isEmpty(filter.getMinBedsString()) && filter.getMinBedsString().matches("[0-9]")) {
            // When the filter holds a single-digit minimum bed count, show beds and pricing from that minimum
            String minBedsString = filter.getMinBedsString();
            // matches requires the whole string to be one digit. For example, "2" takes this
            // branch, while "10" or a non-numeric value falls through to the default beds and
            // pricing.
            beds.setText(listingPreview.getSimpleBeds(minBedsString));
            price.setText(listingPreview.getSimplePricing(minBedsString));
        } else {
            beds.setText(listingPreview.getSimpleBeds());
            price.setText(listingPreview.getSimplePricing());
        }

        // An empty photo URL shows the no-photo drawable. Otherwise the image loads through
        // ImageLoadingTool, which uses the error drawable if loading fails.
        if (StringTool.isEmpty(listingPreview.getMedPhotoUrl())) {
            listingImage.setImageResource(DrawableRes.listing_no_photo);
        } else {
            ImageLoadingTool.loadImageWithErrorFallback(activity, listingImage, listingPreview.getMedPhotoUrl(),
                    DrawableRes.listing_photo_error);
        }

        // Tapping anywhere on the card hands the captured preview to the host.
        listingPreviewBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewBoxInteractor.openListing(listingPreview);
            }
        });
        // Initial icon reflects the preview's current favorite flag.
        renderFavoriteIcon(listingPreview);

        // Hide records a HIDDEN user item with a null callback and sends a hide analytics event
        // labeled with the listing alias. Only after that does it ask the host to hide the marker.
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GaldaVoApplication.getInstance().getApiService().addUserItemWithPreview(listingPreview, UserItemType.HIDDEN,
                        null);

                final EventData eventTracking = new EventData.EventDataBuilder()
                        .setEventCategory(activity.getString(StringRes.analytics_event_category))
                        .setEventAction(activity.getString(StringRes.analytics_action_hide_home))
                        .setEventLabel(listingPreview.getAlias())
                        .setEventValue(0L)
                        .setEventTypeId(AnalyticsEvent.HIDE_HOME)
                        .build();

                final AnalyticsDataHolder analyticsData = AnalyticsUtil.INSTANCE.getAnalyticsData(eventTracking,
                        activity.getString(StringRes.analytics_map_screen),
                        activity.getString(StringRes.analytics_preview_section), activity.getString(StringRes.analytics_hide_element),
                        activity.getString(StringRes.analytics_map_preview));

                analyticsData.setPropertyInfo(listingPreview);
                HPAnalytics.Companion.sendEvent(analyticsData);

                previewBoxInteractor.hideListing(marker);
            }
        });

        // Toggles the favorite state read from the preview at tap time. The API call takes a null
        // callback, so the local flag is flipped immediately and the icon is redrawn without
        // waiting for a server response. Both branches report the same analytics element and
        // differ in action and event type.
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!listingPreview.isFavorite()) {

                    GaldaVoApplication.getInstance().getApiService().addUserItemWithPreview(listingPreview,
                            UserItemType.FAVORITE, null);

                    final EventData eventTracking = new EventData.EventDataBuilder()
                            .setEventCategory(activity.getString(StringRes.analytics_event_category))
                            .setEventAction(activity.getString(StringRes.analytics_action_save_home))
                            .setEventLabel(listingPreview.getAlias())
                            .setEventValue(0L)
                            .setEventTypeId(AnalyticsEvent.SAVE_HOME)
                            .build();

                    final AnalyticsDataHolder analyticsData = AnalyticsUtil.INSTANCE.getAnalyticsData(eventTracking,
                            activity.getString(StringRes.analytics_map_screen),
                            activity.getString(StringRes.analytics_preview_section), activity.getString(StringRes.analytics_save_element),
                            activity.getString(StringRes.analytics_map_preview));

                    analyticsData.setPropertyInfo(listingPreview);
                    HPAnalytics.Companion.sendEvent(analyticsData);

                    // Flipping the flag makes the next tap take the remove branch and makes
                    // renderFavoriteIcon draw the filled icon.
                    listingPreview.setFavorite(true);

                    // Users who save while logged out are offered login through a snack bar.
                    if (!GaldaVoApplication.getInstance().getSessionManager().isLoggedIn()) {
                        showLoginUpsellSnackBar();
                    }

                } else {
                    // Removal is keyed by the listing alias, not by the preview object.
                    GaldaVoApplication.getInstance().getApiService().removeUserItem(listingPreview.getAlias(),
                            UserItemType.FAVORITE, null);

                    final EventData eventTracking = new EventData.EventDataBuilder()
                            .setEventCategory(activity.getString(StringRes.analytics_event_category))
                            .setEventAction(activity.getString(StringRes.analytics_action_unsave_home))
                            .setEventLabel(listingPreview.getAlias())
                            .setEventValue(0L)
                            .setEventTypeId(AnalyticsEvent.UNSAVE_HOME)
                            .build();

                    final AnalyticsDataHolder analyticsData = AnalyticsUtil.INSTANCE.getAnalyticsData(eventTracking,
                            activity.getString(StringRes.analytics_map_screen),
                            activity.getString(StringRes.analytics_preview_section), activity.getString(StringRes.analytics_save_element),
                            activity.getString(StringRes.analytics_map_preview));

                    analyticsData.setPropertyInfo(listingPreview);
                    HPAnalytics.Companion.sendEvent(analyticsData);

                    listingPreview.setFavorite(false);
                }
                // The icon is redrawn before the host is told, so it already shows the new state
                // when favoriteListing runs.
                renderFavoriteIcon(listingPreview);
                previewBoxInteractor.favoriteListing(marker);
            }
        });

        // The brokerage line appears only for broker-exclusive listings with non-empty broker
        // info; in every other case it is hidden.
        if (listingPreview.isBrokerExclusiveListing()) {
            if (StringTool.isEmpty(listingPreview.getBrokerInfoSingleLine())) {
                brokerageTextView.setVisibility(View.GONE);
            } else {
                brokerageTextView.setText(listingPreview.getBrokerInfoSingleLine());
                brokerageTextView.setVisibility(View.VISIBLE);
            }
        } else {
            brokerageTextView.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the card's laid-out height, which is 0 before the view has been measured and laid
     * out.
     */
    public int getHeight() {
        return listingPreviewBox.getHeight();
    }

    public void hide() {
        listingPreviewBox.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return listingPreviewBox.getVisibility() == View.VISIBLE;
    }

    /**
     * Ends the loading placeholder without showing the commute text.
     */
    public void removeShimmerTimeView() {
        commuteTimeShimmerView.stopShimmer();
        commuteTimeShimmerView.setVisibility(View.GONE);
    }

    /**
     * Lets the host set the icon directly from a flag, independent of any bound preview.
     */
    public void renderFavoriteIcon(boolean pressed) {
        if (pressed) {
            favoriteButton.setImageResource(DrawableRes.ic_favorite_filled);
        } else {
            favoriteButton.setImageResource(DrawableRes.ic_favorite_outline);
        }
    }

    /**
     * Hides only the commute text; the shimmer placeholder is not touched.
     */
    public void resetCommuteTimeView() {
        commuteTimeTextView.setVisibility(View.GONE);
    }

    public void show() {
        listingPreviewBox.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the commute text with an animated placeholder while a commute time loads. It is
     * ended by removeShimmerTimeView; updateCommuteTime does not stop the shimmer.
     */
    public void startShimmerTimeView() {
        commuteTimeTextView.setVisibility(View.GONE);
        commuteTimeShimmerView.setVisibility(View.VISIBLE);
        commuteTimeShimmerView.startShimmer();
    }

    /**
     * An empty duration or "0" changes nothing, so the view keeps its previous state. commuteMode
     * must be non-null, because switching on a null enum throws. For example, TRANSIT with "25"
     * shows the transit icon and "25 min".
     */
    public void updateCommuteTime(CommuteModeType commuteMode, String duration) {

        if (!StringTool.isEmpty(duration) && !duration.equals("0")) {
            // Driving is the fallback icon for any mode other than cycling, transit or walking.
            int icon = DrawableRes.ic_commute_driving;
            switch (commuteMode) {
                case CYCLING:
                    icon = DrawableRes.ic_commute_cycling;
                    break;
                case TRANSIT:
                    icon = DrawableRes.ic_commute_transit;
                    break;
                case WALKING:
                    icon = DrawableRes.ic_commute_walking;
                    break;
                default:
                    break;
            }
            commuteTimeTextView.setVisibility(View.VISIBLE);
            // Places the mode icon at the start of the text, with no other compound drawables.
            commuteTimeTextView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            commuteTimeTextView.setText(String.format("%s min", duration));
        }
    }

    /**
     * Draws the icon from the preview's own favorite flag.
     */
    private void renderFavoriteIcon(ListingPreview listingPreview) {
        if (listingPreview.isFavorite()) {
            favoriteButton.setImageResource(DrawableRes.ic_favorite_filled);
        } else {
            favoriteButton.setImageResource(DrawableRes.ic_favorite_outline);
        }
    }

    /**
     * Shows a snack bar whose action opens the login screen.
     */
    private void showLoginUpsellSnackBar() {

        if (activity == null) {
            Logger.debug(TAG, "showLoginUpsellSnackBar() - activity is null");
        }

        Context context = activity;
        UIUtils.showSnackBar(context, snackBarParentView, context.getString(StringRes.login_upsell_message),
                activity.getString(StringRes.login_upsell_action), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Intent intent = new Intent();
                        // The login activity is addressed by explicit package and class name
                        // rather than by class reference.
                        intent.setComponent(new ComponentName("com.galdavo.mobile",
                                "com.galdavo.mobile.activity.LoginActivity"));
                        // Starting it for a result with LOGIN_ACTIVITY_REQUEST_CODE lets the
                        // hosting activity identify the login result in onActivityResult.
                        activity.startActivityForResult(intent, GaldaVoGlobalConstants.LOGIN_ACTIVITY_REQUEST_CODE);
                    }
                });
    }
}
