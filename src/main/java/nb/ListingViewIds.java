package nb;

/**
 * Resource ids by name (view ids). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class ListingViewIds {

    private ListingViewIds() {
    }

    public static final int preview_beds = com.galdavo.mobile.R.id.preview_beds;
    public static final int preview_brokerage = com.galdavo.mobile.R.id.preview_brokerage;
    public static final int preview_city_state_zip = com.galdavo.mobile.R.id.preview_city_state_zip;
    public static final int preview_commute_time = com.galdavo.mobile.R.id.preview_commute_time;
    public static final int preview_commute_time_shimmer = com.galdavo.mobile.R.id.preview_commute_time_shimmer;
    public static final int preview_favorite_button = com.galdavo.mobile.R.id.preview_favorite_button;
    public static final int preview_hide_button = com.galdavo.mobile.R.id.preview_hide_button;
    public static final int preview_image = com.galdavo.mobile.R.id.preview_image;
    public static final int preview_price = com.galdavo.mobile.R.id.preview_price;
    public static final int preview_promo = com.galdavo.mobile.R.id.preview_promo;
    public static final int preview_title = com.galdavo.mobile.R.id.preview_title;
    public static final int preview_tour = com.galdavo.mobile.R.id.preview_tour;
}
