/*
 * Gives each dimension resource a constant. The int is only the id, so code still needs a lookup
 * such as getDimensionPixelSize or dimensionResource for the size itself. Renaming or deleting a
 * dimension under res breaks the matching line here at compile time.
 */
package app.resources4;

/**
 * Resource ids by name (dimensions). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class CommonDimens {

    /**
     * Private, so the class is never created and only holds ids.
     */
    private CommonDimens() {
    }

    /**
     * Upper-case names are ordinary dimension resources that sort before the lower-case ones. They
     * are ids, not fixed sizes.
     */
    public static final int MAP_PADDING = com.galdavo.mobile.R.dimen.MAP_PADDING;
    public static final int MAP_VERTICAL_INSET = com.galdavo.mobile.R.dimen.MAP_VERTICAL_INSET;
    public static final int MAP_VERTICAL_MARGIN = com.galdavo.mobile.R.dimen.MAP_VERTICAL_MARGIN;
    public static final int POLYGON_STROKE_WIDTH = com.galdavo.mobile.R.dimen.POLYGON_STROKE_WIDTH;
    public static final int RECOMMENDATION_MARGIN_INNER = com.galdavo.mobile.R.dimen.RECOMMENDATION_MARGIN_INNER;
    public static final int RECOMMENDATION_MARGIN_VERTICAL = com.galdavo.mobile.R.dimen.RECOMMENDATION_MARGIN_VERTICAL;
    public static final int SPACING_16DP = com.galdavo.mobile.R.dimen.SPACING_16DP;
    public static final int area_border_width = com.galdavo.mobile.R.dimen.area_border_width;
    public static final int bottom_button_bottom_margin = com.galdavo.mobile.R.dimen.bottom_button_bottom_margin;
    public static final int cardPadding = com.galdavo.mobile.R.dimen.cardPadding;
    public static final int checkboxHeight = com.galdavo.mobile.R.dimen.checkboxHeight;
    public static final int close_button_top_margin = com.galdavo.mobile.R.dimen.close_button_top_margin;
    public static final int columnWidth = com.galdavo.mobile.R.dimen.columnWidth;
    public static final int itemPadding = com.galdavo.mobile.R.dimen.itemPadding;
    /**
     * itemSpacing and item_spacing are two resources, so their sizes can differ.
     */
    public static final int itemSpacing = com.galdavo.mobile.R.dimen.itemSpacing;
    public static final int item_spacing = com.galdavo.mobile.R.dimen.item_spacing;
    /**
     * Fields j and l read the resources CommonDimens_j and CommonDimens_l, so search res under
     * those names.
     */
    public static final int j = com.galdavo.mobile.R.dimen.CommonDimens_j;
    public static final int l = com.galdavo.mobile.R.dimen.CommonDimens_l;
    public static final int labelTextSize = com.galdavo.mobile.R.dimen.labelTextSize;
    public static final int mapListingPreviewMaxWidth = com.galdavo.mobile.R.dimen.mapListingPreviewMaxWidth;
    public static final int minimumCardWidth = com.galdavo.mobile.R.dimen.minimumCardWidth;
}
