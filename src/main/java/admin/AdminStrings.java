package admin;

/**
 * Resource ids by name (strings). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class AdminStrings {

    private AdminStrings() {
    }

    public static final int recent_search = com.galdavo.mobile.R.string.recent_search;
    public static final int recommended_properties = com.galdavo.mobile.R.string.recommended_properties;
    public static final int recommended_search_filter_bed_bath_price = com.galdavo.mobile.R.string.recommended_search_filter_bed_bath_price;
    public static final int recommended_search_filter_email_frequency = com.galdavo.mobile.R.string.recommended_search_filter_email_frequency;
    public static final int recommended_search_filter_listing_type = com.galdavo.mobile.R.string.recommended_search_filter_listing_type;
    public static final int recommended_search_filter_pets = com.galdavo.mobile.R.string.recommended_search_filter_pets;
    public static final int recommended_search_filter_property_type = com.galdavo.mobile.R.string.recommended_search_filter_property_type;
}
