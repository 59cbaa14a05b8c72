package search;

/**
 * Resource ids by name (layouts). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class SearchLayouts {

    private SearchLayouts() {
    }

    public static final int activity_basic_toolbar_content = com.galdavo.mobile.R.layout.activity_basic_toolbar_content;
}
