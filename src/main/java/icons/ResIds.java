package icons;

/**
 * Resource ids by name (drawables). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class ResIds {

    private ResIds() {
    }

    public static final int previewAlternateNavigationIcon = com.galdavo.mobile.R.drawable.preview_alternate_navigation_icon;
    public static final int previewNavigationIcon = com.galdavo.mobile.R.drawable.preview_navigation_icon;
}
