package app.res;

/**
 * These are read with Resources.getInteger. An ID of another resource type or an unknown ID throws
 * Resources.NotFoundException instead of returning a default.
 */
public final class IntegerIds {
    public static int integer1 = 2131296268;
    public static int integer2 = 2131296269;

    // Named ids; each is the id that aapt gives the resource in com.galdavo.mobile.R.
    public static final int boldFont = com.galdavo.mobile.R.font.font_bold;
    public static final int boldFontRes = com.galdavo.mobile.R.font.font_bold;
    public static final int regularFont = com.galdavo.mobile.R.font.font_regular;
}
