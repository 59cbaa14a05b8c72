/*
 * Maps readable Java names to drawable resource ids, so callers can reach images through one
 * holder instead of the generated R class. Each field copies one R.drawable id and is final, so
 * nothing is computed and no value changes afterwards. Fields are sorted in ASCII order, which
 * puts every upper-case constant ahead of the camelCase and snake_case names. A few names copy the
 * same resource and hold equal ids, while look-alike names such as the favorite, heart and hide
 * families point at separate drawables. Deleting or renaming a drawable under res makes its field
 * fail to compile.
 */
package app.resources4;

/**
 * Resource ids by name (drawables). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class CommonDrawables {

    /**
     * Private, so no instance can be made from outside; the class only carries static fields.
     */
    private CommonDrawables() {
    }

    public static final int BUTTON_BACKGROUND = com.galdavo.mobile.R.drawable.button_background;
    /**
     * FAVORITE_FILLED and FAVORITE_OUTLINE read their own pair of drawables, separate from
     * heartFilled/heartOutline, favoriteSelected/favoriteUnselected,
     * favorite_active/favorite_inactive and ic_favorite_on/ic_favorite_off, so swapping one pair
     * for another can change what is drawn.
     */
    public static final int FAVORITE_FILLED = com.galdavo.mobile.R.drawable.favorite_filled;
    public static final int FAVORITE_OUTLINE = com.galdavo.mobile.R.drawable.favorite_outline;
    public static final int ICON_DELETE = com.galdavo.mobile.R.drawable.icon_delete;
    /**
     * icon_hidden is a different drawable from hide, hideListingIcon and the
     * hiddenSelected/hideUnselected, hide_active/hide_inactive and ic_hide_on/ic_hide_off pairs.
     */
    public static final int ICON_HIDDEN = com.galdavo.mobile.R.drawable.icon_hidden;
    public static final int ICON_INQUIRY = com.galdavo.mobile.R.drawable.icon_inquiry;
    public static final int ICON_VIEWED = com.galdavo.mobile.R.drawable.icon_viewed;
    /**
     * Same resource id as notificationIcon, so the two names compare equal and either may be used.
     */
    public static final int NOTIFICATION_ICON = com.galdavo.mobile.R.drawable.notification_icon;
    /**
     * Same id as noPhoto; no_photo is a different drawable from no_photo_placeholder,
     * PHOTO_PLACEHOLDER and placeholder.
     */
    public static final int NO_PHOTO = com.galdavo.mobile.R.drawable.no_photo;
    public static final int NO_PHOTO_PLACEHOLDER = com.galdavo.mobile.R.drawable.no_photo_placeholder;
    public static final int PHOTO_COUNTER_ICON = com.galdavo.mobile.R.drawable.photo_counter_icon;
    /**
     * PHOTO_ERROR, PHOTO_ERROR_FALLBACK, imageError, image_fallback, listingPhotoError,
     * listing_image_error and loadError each read their own drawable; of these, only
     * PHOTO_ERROR_FALLBACK has a lower-case field with the same id.
     */
    public static final int PHOTO_ERROR = com.galdavo.mobile.R.drawable.photo_error;
    public static final int PHOTO_ERROR_FALLBACK = com.galdavo.mobile.R.drawable.photo_error_fallback;
    public static final int PHOTO_PLACEHOLDER = com.galdavo.mobile.R.drawable.photo_placeholder;
    /**
     * Same id as the lower-case placeholder field; both differ from PHOTO_PLACEHOLDER,
     * imagePlaceholder, listingPhotoPlaceholder, listing_image_placeholder and
     * savedSearchPlaceholder.
     */
    public static final int PLACEHOLDER = com.galdavo.mobile.R.drawable.placeholder;
    /**
     * The resource name is tour_3_d_icon, with an underscore between 3 and d; it is not the
     * three_d_tour drawable behind threeDTour, so the two ids differ.
     */
    public static final int TOUR_3D_ICON = com.galdavo.mobile.R.drawable.tour_3_d_icon;
    public static final int VIDEOS_ICON = com.galdavo.mobile.R.drawable.videos_icon;
    public static final int appliances = com.galdavo.mobile.R.drawable.appliances;
    public static final int auction = com.galdavo.mobile.R.drawable.auction;
    public static final int backArrow = com.galdavo.mobile.R.drawable.back_arrow;
    /**
     * callIcon, phoneIcon and phoneNumberIcon are three distinct drawables with different ids.
     */
    public static final int callIcon = com.galdavo.mobile.R.drawable.call_icon;
    public static final int chevron = com.galdavo.mobile.R.drawable.chevron;
    /**
     * The commute fields and the ic_commute fields read separate drawables for cycling, driving,
     * transit and walking; only the first set has a default entry, commuteDefault.
     */
    public static final int commuteCycling = com.galdavo.mobile.R.drawable.commute_cycling;
    public static final int commuteDefault = com.galdavo.mobile.R.drawable.commute_default;
    public static final int commuteDriving = com.galdavo.mobile.R.drawable.commute_driving;
    public static final int commuteTransit = com.galdavo.mobile.R.drawable.commute_transit;
    public static final int commuteWalking = com.galdavo.mobile.R.drawable.commute_walking;
    public static final int contactSent = com.galdavo.mobile.R.drawable.contact_sent;
    public static final int corporate = com.galdavo.mobile.R.drawable.corporate;
    /**
     * dateUpdatedIcon and date_updated read two different drawables despite the similar names.
     */
    public static final int dateUpdatedIcon = com.galdavo.mobile.R.drawable.date_updated_icon;
    public static final int date_updated = com.galdavo.mobile.R.drawable.date_updated;
    /**
     * default_marker and ic_map_marker_default are separate drawables with different ids.
     */
    public static final int default_marker = com.galdavo.mobile.R.drawable.default_marker;
    public static final int editIcon = com.galdavo.mobile.R.drawable.edit_icon;
    public static final int errorBackground = com.galdavo.mobile.R.drawable.error_background;
    public static final int ev_charger = com.galdavo.mobile.R.drawable.ev_charger;
    public static final int favoriteSelected = com.galdavo.mobile.R.drawable.favorite_selected;
    public static final int favoriteUnselected = com.galdavo.mobile.R.drawable.favorite_unselected;
    public static final int favorite_active = com.galdavo.mobile.R.drawable.favorite_active;
    public static final int favorite_inactive = com.galdavo.mobile.R.drawable.favorite_inactive;
    public static final int foreclosure = com.galdavo.mobile.R.drawable.foreclosure;
    public static final int gym = com.galdavo.mobile.R.drawable.gym;
    public static final int heartFilled = com.galdavo.mobile.R.drawable.heart_filled;
    public static final int heartOutline = com.galdavo.mobile.R.drawable.heart_outline;
    public static final int hiddenSelected = com.galdavo.mobile.R.drawable.hidden_selected;
    public static final int hide = com.galdavo.mobile.R.drawable.hide;
    public static final int hideListingIcon = com.galdavo.mobile.R.drawable.hide_listing_icon;
    public static final int hideUnselected = com.galdavo.mobile.R.drawable.hide_unselected;
    public static final int hide_active = com.galdavo.mobile.R.drawable.hide_active;
    public static final int hide_inactive = com.galdavo.mobile.R.drawable.hide_inactive;
    public static final int hvac = com.galdavo.mobile.R.drawable.hvac;
    public static final int ic_arrow_less = com.galdavo.mobile.R.drawable.ic_arrow_less;
    public static final int ic_arrow_more = com.galdavo.mobile.R.drawable.ic_arrow_more;
    public static final int ic_clear = com.galdavo.mobile.R.drawable.ic_clear;
    public static final int ic_commute_cycling = com.galdavo.mobile.R.drawable.ic_commute_cycling;
    public static final int ic_commute_driving = com.galdavo.mobile.R.drawable.ic_commute_driving;
    public static final int ic_commute_transit = com.galdavo.mobile.R.drawable.ic_commute_transit;
    public static final int ic_commute_walking = com.galdavo.mobile.R.drawable.ic_commute_walking;
    public static final int ic_favorite_off = com.galdavo.mobile.R.drawable.ic_favorite_off;
    public static final int ic_favorite_on = com.galdavo.mobile.R.drawable.ic_favorite_on;
    public static final int ic_hide_off = com.galdavo.mobile.R.drawable.ic_hide_off;
    public static final int ic_hide_on = com.galdavo.mobile.R.drawable.ic_hide_on;
    public static final int ic_landlords = com.galdavo.mobile.R.drawable.ic_landlords;
    public static final int ic_map_marker_default = com.galdavo.mobile.R.drawable.ic_map_marker_default;
    public static final int ic_pay_rent = com.galdavo.mobile.R.drawable.ic_pay_rent;
    public static final int ic_search_activity = com.galdavo.mobile.R.drawable.ic_search_activity;
    public static final int ic_send_applications = com.galdavo.mobile.R.drawable.ic_send_applications;
    public static final int ic_settings = com.galdavo.mobile.R.drawable.ic_settings;
    public static final int imageError = com.galdavo.mobile.R.drawable.image_error;
    public static final int imagePlaceholder = com.galdavo.mobile.R.drawable.image_placeholder;
    public static final int image_fallback = com.galdavo.mobile.R.drawable.image_fallback;
    public static final int income_restricted = com.galdavo.mobile.R.drawable.income_restricted;
    /**
     * inputErrorBackground, errorBackground and validBackground are separate drawables, and none
     * of them shares an id with BUTTON_BACKGROUND.
     */
    public static final int inputErrorBackground = com.galdavo.mobile.R.drawable.input_error_background;
    public static final int land = com.galdavo.mobile.R.drawable.land;
    public static final int laundry = com.galdavo.mobile.R.drawable.laundry;
    public static final int listingPhotoError = com.galdavo.mobile.R.drawable.listing_photo_error;
    public static final int listingPhotoPlaceholder = com.galdavo.mobile.R.drawable.listing_photo_placeholder;
    public static final int listing_image_error = com.galdavo.mobile.R.drawable.listing_image_error;
    public static final int listing_image_placeholder = com.galdavo.mobile.R.drawable.listing_image_placeholder;
    public static final int loadError = com.galdavo.mobile.R.drawable.load_error;
    public static final int loading = com.galdavo.mobile.R.drawable.loading;
    public static final int military_housing = com.galdavo.mobile.R.drawable.military_housing;
    public static final int new_home = com.galdavo.mobile.R.drawable.new_home;
    public static final int noPhoto = com.galdavo.mobile.R.drawable.no_photo;
    /**
     * Holds the same id as NO_PHOTO_PLACEHOLDER.
     */
    public static final int no_photo_placeholder = com.galdavo.mobile.R.drawable.no_photo_placeholder;
    public static final int notificationIcon = com.galdavo.mobile.R.drawable.notification_icon;
    public static final int open_house = com.galdavo.mobile.R.drawable.open_house;
    public static final int outdoor_areas = com.galdavo.mobile.R.drawable.outdoor_areas;
    public static final int parking = com.galdavo.mobile.R.drawable.parking;
    public static final int pets = com.galdavo.mobile.R.drawable.pets;
    public static final int phoneIcon = com.galdavo.mobile.R.drawable.phone_icon;
    public static final int phoneNumberIcon = com.galdavo.mobile.R.drawable.phone_number_icon;
    /**
     * Holds the same id as PHOTO_ERROR_FALLBACK, so comparing the two names gives true.
     */
    public static final int photo_error_fallback = com.galdavo.mobile.R.drawable.photo_error_fallback;
    /**
     * Same id as PLACEHOLDER.
     */
    public static final int placeholder = com.galdavo.mobile.R.drawable.placeholder;
    public static final int playVideo = com.galdavo.mobile.R.drawable.play_video;
    public static final int pool = com.galdavo.mobile.R.drawable.pool;
    public static final int room = com.galdavo.mobile.R.drawable.room;
    public static final int savedSearchPlaceholder = com.galdavo.mobile.R.drawable.saved_search_placeholder;
    public static final int security = com.galdavo.mobile.R.drawable.security;
    public static final int senior_housing = com.galdavo.mobile.R.drawable.senior_housing;
    public static final int specialOffer = com.galdavo.mobile.R.drawable.special_offer;
    public static final int student_housing = com.galdavo.mobile.R.drawable.student_housing;
    public static final int sublet = com.galdavo.mobile.R.drawable.sublet;
    public static final int success = com.galdavo.mobile.R.drawable.success;
    public static final int threeDTour = com.galdavo.mobile.R.drawable.three_d_tour;
    public static final int toolbarLogo = com.galdavo.mobile.R.drawable.toolbar_logo;
    public static final int validBackground = com.galdavo.mobile.R.drawable.valid_background;
    public static final int verified = com.galdavo.mobile.R.drawable.verified;
}
