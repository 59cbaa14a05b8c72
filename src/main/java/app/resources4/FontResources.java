package app.resources4;

/**
 * Resource ids by name (fonts). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class FontResources {

    private FontResources() {
    }

    public static final int bodyFont = com.galdavo.mobile.R.font.font_regular;
    public static final int bold = com.galdavo.mobile.R.font.font_bold;
    public static final int boldFont = com.galdavo.mobile.R.font.font_bold;
    public static final int ivarHeading = com.galdavo.mobile.R.font.font_bold;
    public static final int linkFont = com.galdavo.mobile.R.font.font_regular;
    public static final int medium = com.galdavo.mobile.R.font.font_medium;
    public static final int mediumResId = com.galdavo.mobile.R.font.font_medium;
    public static final int regular = com.galdavo.mobile.R.font.font_regular;
    public static final int regularAlt = com.galdavo.mobile.R.font.font_regular;
    public static final int regularFont = com.galdavo.mobile.R.font.font_regular;
    public static final int regularResId = com.galdavo.mobile.R.font.font_regular;
}
