package resources;

/**
 * Resource ids by name (fonts). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class FontIds {

    private FontIds() {
    }

    public static final int bold = com.galdavo.mobile.R.font.font_bold;
    public static final int regular = com.galdavo.mobile.R.font.font_regular;
}
