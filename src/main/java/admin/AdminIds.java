/*
 * Copies view ids from the app's generated R class into public static final int constants under
 * the admin package, so code there names views without touching R. The constants cover an error
 * layout, a loading splash, login and logout controls, the saved-searches card list, a user
 * privilege label, and the cards and filter labels of a recent search and a recommended search.
 */
package admin;

/**
 * Resource ids by name (view ids). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class AdminIds {

    /**
     * The private constructor keeps the class from being instantiated; it only holds constants.
     */
    private AdminIds() {
    }

    public static final int error_layout = com.galdavo.mobile.R.id.error_layout;
    public static final int loading_splash = com.galdavo.mobile.R.id.loading_splash;
    public static final int login_button = com.galdavo.mobile.R.id.login_button;
    public static final int logout = com.galdavo.mobile.R.id.logout;
    /**
     * The recent_ and recommended_ constants pair up by suffix (card view, image view, title, and
     * the bed/bath/price, listing type, pets and property type filters). Only the recommended card
     * adds email_frequency and show_notifications.
     */
    public static final int recent_card_view = com.galdavo.mobile.R.id.recent_card_view;
    public static final int recent_search_area = com.galdavo.mobile.R.id.recent_search_area;
    public static final int recent_search_filter_bed_bath_price = com.galdavo.mobile.R.id.recent_search_filter_bed_bath_price;
    public static final int recent_search_filter_listing_type = com.galdavo.mobile.R.id.recent_search_filter_listing_type;
    public static final int recent_search_filter_pets = com.galdavo.mobile.R.id.recent_search_filter_pets;
    public static final int recent_search_filter_property_type = com.galdavo.mobile.R.id.recent_search_filter_property_type;
    public static final int recent_search_image_view = com.galdavo.mobile.R.id.recent_search_image_view;
    public static final int recent_search_title = com.galdavo.mobile.R.id.recent_search_title;
    public static final int recommended_card_view = com.galdavo.mobile.R.id.recommended_card_view;
    /**
     * These come from R.id, so they differ from the same-named R.string constants in AdminStrings
     * even where the names match. Passing one where a string id is expected compiles, since both
     * are plain ints.
     */
    public static final int recommended_search_filter_bed_bath_price = com.galdavo.mobile.R.id.recommended_search_filter_bed_bath_price;
    public static final int recommended_search_filter_email_frequency = com.galdavo.mobile.R.id.recommended_search_filter_email_frequency;
    public static final int recommended_search_filter_listing_type = com.galdavo.mobile.R.id.recommended_search_filter_listing_type;
    public static final int recommended_search_filter_pets = com.galdavo.mobile.R.id.recommended_search_filter_pets;
    public static final int recommended_search_filter_property_type = com.galdavo.mobile.R.id.recommended_search_filter_property_type;
    public static final int recommended_search_filter_show_notifications = com.galdavo.mobile.R.id.recommended_search_filter_show_notifications;
    public static final int recommended_search_image_view = com.galdavo.mobile.R.id.recommended_search_image_view;
    public static final int recommended_search_title = com.galdavo.mobile.R.id.recommended_search_title;
    public static final int saved_searches_card_recycler_view = com.galdavo.mobile.R.id.saved_searches_card_recycler_view;
    public static final int user_privilege_text_view = com.galdavo.mobile.R.id.user_privilege_text_view;
}
