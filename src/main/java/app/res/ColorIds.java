package app.res;

/**
 * These are resource IDs, not color values. Resolve them with Resources.getColor or
 * ContextCompat.getColor first. Passing an ID where an ARGB int is expected draws some arbitrary
 * color instead of failing.
 */
public final class ColorIds {
    /**
     * The fields are static but not final, so they are not compile-time constants. They can't be
     * switch case labels, and any write changes the value every reader sees.
     */
    public static int color1 = 2131099921;
    public static int color2 = 2131099936;
    public static int color3 = 2131099937;
    public static int color4 = 2131099938;
    public static int color5 = 2131099953;
    public static int color6 = 2131099966;
    public static int color7 = 2131101082;
}
