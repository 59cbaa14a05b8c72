package resources;

/**
 * Resource ids by name (layouts). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class ListItemRes {

    private ListItemRes() {
    }

    public static final int list_item_sort_option = com.galdavo.mobile.R.layout.list_item_sort_option;
}
