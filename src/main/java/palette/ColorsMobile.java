package palette;

/**
 * Resource ids by name (colors). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class ColorsMobile {

    private ColorsMobile() {
    }

    public static final int lineTickColor = com.galdavo.mobile.R.color.lineTickColor;
}
