package toolbarres;

/**
 * Resource ids by name (view ids). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class ToolbarViewIds {

    private ToolbarViewIds() {
    }

    public static final int toolbar = com.galdavo.mobile.R.id.toolbar;
    public static final int toolbarSubtitle = com.galdavo.mobile.R.id.toolbarSubtitle;
    public static final int toolbarTitle = com.galdavo.mobile.R.id.toolbarTitle;
}
