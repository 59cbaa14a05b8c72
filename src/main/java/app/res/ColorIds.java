/*
 * Gathers int resource ids in public static fields. The seven numbered fields hold literals and
 * are not final, so any code may reassign them. The named constants are final and take their
 * values from R.color. Callers read the fields directly; no method or shared state links them.
 */
package app.res;

public final class ColorIds {
    /**
     * The literals rise from color1 at 2131099921 to color7 at 2131101082. Being plain numbers,
     * they do not change when the build renumbers R.
     */
    public static int color1 = 2131099921;
    public static int color2 = 2131099936;
    public static int color3 = 2131099937;
    public static int color4 = 2131099938;
    public static int color5 = 2131099953;
    public static int color6 = 2131099966;
    public static int color7 = 2131101082;

    // Named ids; each is the id that aapt gives the resource in com.galdavo.mobile.R.
    public static final int accent = com.galdavo.mobile.R.color.accent;
    /**
     * Each named constant takes its value from R.color, so to change one, edit the resource rather
     * than this line.
     */
    public static final int arrowTint = com.galdavo.mobile.R.color.arrowTint;
    public static final int dateForeground = com.galdavo.mobile.R.color.dateForeground;
    public static final int emptyEnd = com.galdavo.mobile.R.color.emptyEnd;
    public static final int emptyStart = com.galdavo.mobile.R.color.emptyStart;
    public static final int onSurface = com.galdavo.mobile.R.color.onSurface;
    public static final int placeholder = com.galdavo.mobile.R.color.placeholder;
    public static final int secondaryText = com.galdavo.mobile.R.color.secondaryText;
    public static final int selectedDateBackground = com.galdavo.mobile.R.color.selectedDateBackground;
    public static final int selectorBackground = com.galdavo.mobile.R.color.selectorBackground;
    public static final int sliderActive = com.galdavo.mobile.R.color.sliderActive;
    public static final int sliderInactive = com.galdavo.mobile.R.color.sliderInactive;
    public static final int surface = com.galdavo.mobile.R.color.surface;
    public static final int titleText = com.galdavo.mobile.R.color.titleText;
    public static final int unselectedDateBackground = com.galdavo.mobile.R.color.unselectedDateBackground;
}
