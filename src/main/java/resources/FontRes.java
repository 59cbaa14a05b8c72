package resources;

/**
 * Resource ids by name (fonts). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class FontRes {

    private FontRes() {
    }

    public static final int medium = com.galdavo.mobile.R.font.font_medium;
    public static final int regular = com.galdavo.mobile.R.font.font_regular;
}
