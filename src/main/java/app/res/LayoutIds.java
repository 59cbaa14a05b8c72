/*
 * Gathers layout ids as public static ints. Thirty-five numbered fields hold literals and are not
 * final, while the named constants are final and take their values from R.layout. Field names mix
 * upper-case, camelCase and snake_case and do not always match the resource name, so read each
 * mapping from its own line.
 */
package app.res;

public final class LayoutIds {
    /**
     * Sorted by value, layout10 through layout35 come first and layout1 through layout9 last.
     * layout35 at 2131558649 sits one below layout1 at 2131558650, so the numbering does not
     * follow the values.
     */
    public static int layout1 = 2131558650;
    public static int layout2 = 2131558651;
    public static int layout3 = 2131558656;
    public static int layout4 = 2131558669;
    public static int layout5 = 2131558670;
    public static int layout6 = 2131558687;
    public static int layout7 = 2131558690;
    public static int layout8 = 2131558691;
    /**
     * layout9, at 2131558719, is the largest literal here, 288 above layout10.
     */
    public static int layout9 = 2131558719;
    /**
     * layout10, at 2131558431, is the smallest literal. layout10 to layout13 are consecutive
     * values, 431 through 434 above 2131558000.
     */
    public static int layout10 = 2131558431;
    public static int layout11 = 2131558432;
    public static int layout12 = 2131558433;
    public static int layout13 = 2131558434;
    public static int layout14 = 2131558439;
    public static int layout15 = 2131558442;
    public static int layout16 = 2131558452;
    public static int layout17 = 2131558453;
    public static int layout18 = 2131558457;
    public static int layout19 = 2131558458;
    public static int layout20 = 2131558459;
    public static int layout21 = 2131558500;
    public static int layout22 = 2131558504;
    public static int layout23 = 2131558516;
    public static int layout24 = 2131558517;
    public static int layout25 = 2131558518;
    public static int layout26 = 2131558549;
    public static int layout27 = 2131558550;
    public static int layout28 = 2131558554;
    public static int layout29 = 2131558558;
    public static int layout30 = 2131558568;
    public static int layout31 = 2131558571;
    public static int layout32 = 2131558629;
    public static int layout33 = 2131558637;
    public static int layout34 = 2131558638;
    public static int layout35 = 2131558649;

    // Named ids; each is the id that aapt gives the resource in com.galdavo.mobile.R.
    public static final int ACTIVITY_POST_CONTACT_SAVE_SEARCH = com.galdavo.mobile.R.layout.activity_post_contact_save_search;
    /**
     * The named constants from ACTIVITY_POST_CONTACT_SAVE_SEARCH through toolbarLayout follow
     * plain character-code order, with upper-case names before lower-case ones. For example,
     * activitySearchLocation precedes activity_full_view because 'S' sorts before '_'. The
     * upper-case fields map to lower-case resources such as display_area_map.
     */
    public static final int DISPLAY_AREA_MAP = com.galdavo.mobile.R.layout.display_area_map;
    public static final int FOOTER_LAYOUT = com.galdavo.mobile.R.layout.footer_layout;
    public static final int FRAGMENT_CREATE_SAVED_SEARCH = com.galdavo.mobile.R.layout.fragment_create_saved_search;
    public static final int G = com.galdavo.mobile.R.layout.layout_ids_g;
    public static final int HOUSING_RESTRICTION_LAYOUT = com.galdavo.mobile.R.layout.housing_restriction_layout;
    public static final int ITEM_LAYOUT = com.galdavo.mobile.R.layout.item_layout;
    public static final int accountItemLayout = com.galdavo.mobile.R.layout.account_item_layout;
    public static final int activityAreaPage = com.galdavo.mobile.R.layout.activity_area_page;
    public static final int activityCommuteDestination = com.galdavo.mobile.R.layout.activity_commute_destination;
    public static final int activityCreateSavedSearch = com.galdavo.mobile.R.layout.activity_create_saved_search;
    public static final int activityEditSavedSearch = com.galdavo.mobile.R.layout.activity_edit_saved_search;
    public static final int activityFilter = com.galdavo.mobile.R.layout.activity_filter;
    public static final int activitySearchLocation = com.galdavo.mobile.R.layout.activity_search_location;
    /**
     * activity_full_view begins snake_case names that are mixed among camelCase ones, so callers
     * must use each spelling exactly as declared.
     */
    public static final int activity_full_view = com.galdavo.mobile.R.layout.activity_full_view;
    public static final int activity_media_center = com.galdavo.mobile.R.layout.activity_media_center;
    public static final int activity_recommended_listings = com.galdavo.mobile.R.layout.activity_recommended_listings;
    public static final int activity_report_listing = com.galdavo.mobile.R.layout.activity_report_listing;
    public static final int carouselView = com.galdavo.mobile.R.layout.carousel_view;
    public static final int confirmation_dialog = com.galdavo.mobile.R.layout.confirmation_dialog;
    public static final int contactListingActivity = com.galdavo.mobile.R.layout.contact_listing_activity;
    public static final int customTextLayout = com.galdavo.mobile.R.layout.custom_text_layout;
    public static final int dialog_edit_text = com.galdavo.mobile.R.layout.dialog_edit_text;
    public static final int dialog_rental_application = com.galdavo.mobile.R.layout.dialog_rental_application;
    public static final int filterPanel = com.galdavo.mobile.R.layout.filter_panel;
    public static final int floor_plans_photo_dialog = com.galdavo.mobile.R.layout.floor_plans_photo_dialog;
    public static final int formScrollLayout = com.galdavo.mobile.R.layout.form_scroll_layout;
    public static final int fragment_commute_destination = com.galdavo.mobile.R.layout.fragment_commute_destination;
    public static final int fragment_edit_saved_search = com.galdavo.mobile.R.layout.fragment_edit_saved_search;
    public static final int fragment_filter = com.galdavo.mobile.R.layout.fragment_filter;
    public static final int fragment_great_schools_page = com.galdavo.mobile.R.layout.fragment_great_schools_page;
    public static final int fragment_image = com.galdavo.mobile.R.layout.fragment_image;
    public static final int fragment_search_location = com.galdavo.mobile.R.layout.fragment_search_location;
    public static final int highlightedAmenityItem = com.galdavo.mobile.R.layout.highlighted_amenity_item;
    public static final int housingRestrictionShowOnlyRow = com.galdavo.mobile.R.layout.housing_restriction_show_only_row;
    public static final int install_app_dialog = com.galdavo.mobile.R.layout.install_app_dialog;
    public static final int itemVerticalPhoto = com.galdavo.mobile.R.layout.item_vertical_photo;
    public static final int item_form = com.galdavo.mobile.R.layout.item_form;
    public static final int l = com.galdavo.mobile.R.layout.layout_ids_l;
    public static final int listScreen = com.galdavo.mobile.R.layout.list_screen;
    /**
     * listingDetail and listing_preview_item read separate resources. The capital D sorts before
     * the underscore, which sets their order here.
     */
    public static final int listingDetail = com.galdavo.mobile.R.layout.listing_detail;
    public static final int listing_preview_item = com.galdavo.mobile.R.layout.listing_preview_item;
    public static final int photoViewerLayout = com.galdavo.mobile.R.layout.photo_viewer_layout;
    public static final int placeAutocompleteItem = com.galdavo.mobile.R.layout.place_autocomplete_item;
    public static final int r = com.galdavo.mobile.R.layout.layout_ids_r;
    public static final int radioButton = com.galdavo.mobile.R.layout.radio_button;
    public static final int radioGroupDialog = com.galdavo.mobile.R.layout.radio_group_dialog;
    public static final int recentSearchItem = com.galdavo.mobile.R.layout.recent_search_item;
    public static final int recommendedListings = com.galdavo.mobile.R.layout.recommended_listings;
    public static final int reportIssueRadioButton = com.galdavo.mobile.R.layout.report_issue_radio_button;
    public static final int resetPasswordFragment = com.galdavo.mobile.R.layout.reset_password_fragment;
    public static final int searchAreaItem = com.galdavo.mobile.R.layout.search_area_item;
    public static final int searchMessageItem = com.galdavo.mobile.R.layout.search_message_item;
    public static final int searchTypeHeaderItem = com.galdavo.mobile.R.layout.search_type_header_item;
    public static final int similar_listing_item = com.galdavo.mobile.R.layout.similar_listing_item;
    public static final int simpleTextLayout = com.galdavo.mobile.R.layout.simple_text_layout;
    public static final int sortDialogItem = com.galdavo.mobile.R.layout.sort_dialog_item;
    public static final int spinnerDropdownLayout = com.galdavo.mobile.R.layout.spinner_dropdown_layout;
    public static final int spinnerItemLayout = com.galdavo.mobile.R.layout.spinner_item_layout;
    public static final int testResults = com.galdavo.mobile.R.layout.test_results;
    public static final int toolbarLayout = com.galdavo.mobile.R.layout.toolbar_layout;
    /**
     * toolbarComposeLayout and fragment_full_view sit outside the character-code order above.
     * Position has no effect, since each constant is read by name.
     */
    public static final int toolbarComposeLayout = com.galdavo.mobile.R.layout.toolbar_compose_layout;
    /**
     * fragment_full_view reads its own resource, separate from activity_full_view declared
     * earlier.
     */
    public static final int fragment_full_view = com.galdavo.mobile.R.layout.fragment_full_view;
}
