package res;

/**
 * Resource ids by name (fonts). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class Fonts {

    private Fonts() {
    }

    public static final int base = com.galdavo.mobile.R.font.font_regular;
    public static final int label = com.galdavo.mobile.R.font.font_regular;
}
