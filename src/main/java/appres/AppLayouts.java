package appres;

/**
 * Resource ids by name (layouts). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class AppLayouts {

    private AppLayouts() {
    }

    public static final int savedSearchItem = com.galdavo.mobile.R.layout.saved_search_item;
}
