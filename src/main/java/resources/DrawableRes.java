/*
 * Exposes drawable resource ids from the generated R class under Java names. Each upper-case field
 * reads the snake-case resource spelled with the same words; for example, BORDER_BUTTON_BG reads
 * R.drawable.border_button_bg. Each lower-case field keeps the resource name unchanged. Because
 * each value is read from R, renaming a drawable file shows up as a compile error here rather than
 * at run time.
 */
package resources;

/**
 * Resource ids by name (drawables). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class DrawableRes {

    /**
     * Private, so code outside the class cannot create an instance; the class only holds the ids.
     */
    private DrawableRes() {
    }

    public static final int BORDER_BUTTON_BG = com.galdavo.mobile.R.drawable.border_button_bg;
    public static final int BORDER_BUTTON_BG_SATELLITE = com.galdavo.mobile.R.drawable.border_button_bg_satellite;
    public static final int COMMUTE_MARKER_ICON = com.galdavo.mobile.R.drawable.commute_marker_icon;
    public static final int EDIT_TEXT_ICON = com.galdavo.mobile.R.drawable.edit_text_icon;
    public static final int FILTER_ICON = com.galdavo.mobile.R.drawable.filter_icon;
    public static final int LIST_ICON = com.galdavo.mobile.R.drawable.list_icon;
    public static final int MAP_NORMAL_ICON = com.galdavo.mobile.R.drawable.map_normal_icon;
    public static final int MAP_SATELLITE_ICON = com.galdavo.mobile.R.drawable.map_satellite_icon;
    /**
     * ic_btn_hfl and ic_btn_hfl_selected are two separate drawables, and nothing in this class
     * switches between them, so picking one is up to the caller.
     */
    public static final int ic_btn_hfl = com.galdavo.mobile.R.drawable.ic_btn_hfl;
    public static final int ic_btn_hfl_selected = com.galdavo.mobile.R.drawable.ic_btn_hfl_selected;
    public static final int ic_chevron_right_dark_gray = com.galdavo.mobile.R.drawable.ic_chevron_right_dark_gray;
    public static final int ic_commute_cycling = com.galdavo.mobile.R.drawable.ic_commute_cycling;
    public static final int ic_commute_driving = com.galdavo.mobile.R.drawable.ic_commute_driving;
    public static final int ic_commute_transit = com.galdavo.mobile.R.drawable.ic_commute_transit;
    public static final int ic_commute_walking = com.galdavo.mobile.R.drawable.ic_commute_walking;
    public static final int ic_favorite_filled = com.galdavo.mobile.R.drawable.ic_favorite_filled;
    public static final int ic_favorite_outline = com.galdavo.mobile.R.drawable.ic_favorite_outline;
    public static final int ic_map_marker = com.galdavo.mobile.R.drawable.ic_map_marker;
    public static final int ic_newflag_rpt_selected = com.galdavo.mobile.R.drawable.ic_newflag_rpt_selected;
    /**
     * listing_no_photo, listing_photo_error and placeholder_image are three distinct drawables,
     * and Drawables.imageLoadError reads yet another one, image_load_error.
     */
    public static final int listing_no_photo = com.galdavo.mobile.R.drawable.listing_no_photo;
    public static final int listing_photo_error = com.galdavo.mobile.R.drawable.listing_photo_error;
    public static final int placeholder_image = com.galdavo.mobile.R.drawable.placeholder_image;
}
