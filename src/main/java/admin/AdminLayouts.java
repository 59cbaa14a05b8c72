package admin;

/**
 * Resource ids by name (layouts). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class AdminLayouts {

    private AdminLayouts() {
    }

    public static final int fragment_saved_searches = com.galdavo.mobile.R.layout.fragment_saved_searches;
}
