package resources;

/**
 * Resource ids by name (dimensions). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class DimenRes {

    private DimenRes() {
    }

    public static final int MAP_TOP_OFFSET = com.galdavo.mobile.R.dimen.MAP_TOP_OFFSET;
    public static final int PREVIEW_BOX_EXTRA_HEIGHT = com.galdavo.mobile.R.dimen.PREVIEW_BOX_EXTRA_HEIGHT;
    public static final int PREVIEW_BOX_HEIGHT = com.galdavo.mobile.R.dimen.PREVIEW_BOX_HEIGHT;
    public static final int list_search_column_size = com.galdavo.mobile.R.dimen.list_search_column_size;
    public static final int list_search_item_padding = com.galdavo.mobile.R.dimen.list_search_item_padding;
    public static final int list_search_padding_default = com.galdavo.mobile.R.dimen.list_search_padding_default;
    public static final int list_search_padding_half = com.galdavo.mobile.R.dimen.list_search_padding_half;
    public static final int progress_bar_height = com.galdavo.mobile.R.dimen.progress_bar_height;
    public static final int progress_bar_min_height = com.galdavo.mobile.R.dimen.progress_bar_min_height;
}
