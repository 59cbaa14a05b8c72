package appresources;

/**
 * Resource ids by name (strings). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class TextRes {

    private TextRes() {
    }

    public static final int action_explore_list = com.galdavo.mobile.R.string.action_explore_list;
    public static final int category_explore = com.galdavo.mobile.R.string.category_explore;
    public static final int category_sort = com.galdavo.mobile.R.string.category_sort;
    public static final int label_next_page = com.galdavo.mobile.R.string.label_next_page;
    public static final int label_sort = com.galdavo.mobile.R.string.label_sort;
    public static final int retry = com.galdavo.mobile.R.string.retry;
    public static final int screen_list = com.galdavo.mobile.R.string.screen_list;
    public static final int title_map = com.galdavo.mobile.R.string.title_map;
}
