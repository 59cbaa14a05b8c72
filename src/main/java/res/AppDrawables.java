package res;

/**
 * Resource ids by name (drawables). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class AppDrawables {

    private AppDrawables() {
    }

    public static final int houseIcon = com.galdavo.mobile.R.drawable.house_icon;
    public static final int mapTypeDefault = com.galdavo.mobile.R.drawable.map_type_default;
    public static final int mapTypeHybrid = com.galdavo.mobile.R.drawable.map_type_hybrid;
    public static final int zoomIn = com.galdavo.mobile.R.drawable.zoom_in;
}
