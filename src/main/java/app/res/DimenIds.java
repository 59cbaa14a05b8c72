package app.res;

/**
 * Dimension IDs. getDimension returns a float in pixels, and getDimensionPixelSize and
 * getDimensionPixelOffset round it differently to int. Pick the same call everywhere a size must
 * match.
 */
public final class DimenIds {
    public static int dimen1 = 2132213760;
    public static int dimen2 = 2132213761;

    // Named ids; each is the id that aapt gives the resource in com.galdavo.mobile.R.
    public static final int MAP_PADDING = com.galdavo.mobile.R.dimen.MAP_PADDING;
    public static final int TOP_MAP_PADDING = com.galdavo.mobile.R.dimen.TOP_MAP_PADDING;
    public static final int exitTransition = com.galdavo.mobile.R.dimen.exitTransition;
}
