package search;

/**
 * Resource ids by name (view ids). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class SearchIds {

    private SearchIds() {
    }

    public static final int frameContainer = com.galdavo.mobile.R.id.frameContainer;
}
