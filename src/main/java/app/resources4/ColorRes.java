/*
 * Gives each colour resource a constant so code can pass the id to resource lookups such as
 * colorResource or ContextCompat.getColor, which return the colour value; the field holds only the
 * id, never the colour. Fields follow the resource names, so several look alike yet read different
 * resources; check the exact name before reusing one. A renamed or removed colour under res stops
 * this class compiling until its line is changed.
 */
package app.resources4;

/**
 * Resource ids by name (colours). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class ColorRes {

    /**
     * Private, so the class only serves as a holder of static ids.
     */
    private ColorRes() {
    }

    /**
     * Upper-case names sort first and are their own resources. ACCENT here and accent below are
     * two R fields with two ids, and so can hold two different colours.
     */
    public static final int ACCENT = com.galdavo.mobile.R.color.ACCENT;
    public static final int DEFAULT_TEXT = com.galdavo.mobile.R.color.DEFAULT_TEXT;
    public static final int EMPTY_STATE_TEXT = com.galdavo.mobile.R.color.EMPTY_STATE_TEXT;
    public static final int OVERLAY_BACKGROUND = com.galdavo.mobile.R.color.OVERLAY_BACKGROUND;
    public static final int OVERLAY_CONTENT = com.galdavo.mobile.R.color.OVERLAY_CONTENT;
    public static final int SWIPE_BACKGROUND = com.galdavo.mobile.R.color.SWIPE_BACKGROUND;
    public static final int accent = com.galdavo.mobile.R.color.accent;
    public static final int area_fill = com.galdavo.mobile.R.color.area_fill;
    public static final int background = com.galdavo.mobile.R.color.background;
    public static final int blue = com.galdavo.mobile.R.color.blue;
    public static final int bodyText = com.galdavo.mobile.R.color.bodyText;
    public static final int brand = com.galdavo.mobile.R.color.brand;
    public static final int buttonPrimary = com.galdavo.mobile.R.color.buttonPrimary;
    public static final int checkboxBorder = com.galdavo.mobile.R.color.checkboxBorder;
    public static final int disabled_background = com.galdavo.mobile.R.color.disabled_background;
    /**
     * divider and dividerColor read separate resources, so changing one colour file leaves the
     * other as it was.
     */
    public static final int divider = com.galdavo.mobile.R.color.divider;
    public static final int dividerColor = com.galdavo.mobile.R.color.dividerColor;
    public static final int dropdownContent = com.galdavo.mobile.R.color.dropdownContent;
    public static final int enabled_background = com.galdavo.mobile.R.color.enabled_background;
    public static final int fallbackBackground = com.galdavo.mobile.R.color.fallbackBackground;
    public static final int gray = com.galdavo.mobile.R.color.gray;
    /**
     * The field is h but the resource is ColorRes_h, so search the res folder for ColorRes_h.
     */
    public static final int h = com.galdavo.mobile.R.color.ColorRes_h;
    public static final int highlight = com.galdavo.mobile.R.color.highlight;
    public static final int label = com.galdavo.mobile.R.color.label;
    public static final int light_gray = com.galdavo.mobile.R.color.light_gray;
    public static final int linkText = com.galdavo.mobile.R.color.linkText;
    public static final int mapSearchBannerText = com.galdavo.mobile.R.color.mapSearchBannerText;
    public static final int muted = com.galdavo.mobile.R.color.muted;
    public static final int neutral = com.galdavo.mobile.R.color.neutral;
    public static final int newUnitsTag = com.galdavo.mobile.R.color.newUnitsTag;
    /**
     * notRatedSpot and ratedSpot below are separate ids, so the two can be coloured independently.
     */
    public static final int notRatedSpot = com.galdavo.mobile.R.color.notRatedSpot;
    public static final int notificationAccent = com.galdavo.mobile.R.color.notificationAccent;
    public static final int onAccent = com.galdavo.mobile.R.color.onAccent;
    public static final int onSurface = com.galdavo.mobile.R.color.onSurface;
    public static final int outline = com.galdavo.mobile.R.color.outline;
    public static final int overlayPrimary = com.galdavo.mobile.R.color.overlayPrimary;
    public static final int overlaySecondary = com.galdavo.mobile.R.color.overlaySecondary;
    /**
     * Password colours come in uneven sets here. Fair and weak have a plain and a _secondary id,
     * strong has a plain one only, and good and great have a _secondary one only.
     */
    public static final int password_fair = com.galdavo.mobile.R.color.password_fair;
    public static final int password_fair_secondary = com.galdavo.mobile.R.color.password_fair_secondary;
    public static final int password_good_secondary = com.galdavo.mobile.R.color.password_good_secondary;
    public static final int password_great_secondary = com.galdavo.mobile.R.color.password_great_secondary;
    public static final int password_strong = com.galdavo.mobile.R.color.password_strong;
    public static final int password_weak = com.galdavo.mobile.R.color.password_weak;
    public static final int password_weak_secondary = com.galdavo.mobile.R.color.password_weak_secondary;
    public static final int phoneNumber = com.galdavo.mobile.R.color.phoneNumber;
    public static final int previewBackground = com.galdavo.mobile.R.color.previewBackground;
    /**
     * primary, primary_color, primaryText and textPrimary are four separate resources, not aliases
     * of one colour.
     */
    public static final int primary = com.galdavo.mobile.R.color.primary;
    public static final int primaryText = com.galdavo.mobile.R.color.primaryText;
    public static final int primary_color = com.galdavo.mobile.R.color.primary_color;
    public static final int propertyTag = com.galdavo.mobile.R.color.propertyTag;
    public static final int ratedSpot = com.galdavo.mobile.R.color.ratedSpot;
    public static final int reported_text = com.galdavo.mobile.R.color.reported_text;
    public static final int secondary = com.galdavo.mobile.R.color.secondary;
    /**
     * secondaryText and secondary_text differ only by spelling yet point at two resources, so both
     * need updating to recolour text that uses either.
     */
    public static final int secondaryText = com.galdavo.mobile.R.color.secondaryText;
    public static final int secondary_text = com.galdavo.mobile.R.color.secondary_text;
    public static final int showOnlyBackground = com.galdavo.mobile.R.color.showOnlyBackground;
    public static final int sliderActive = com.galdavo.mobile.R.color.sliderActive;
    public static final int sliderInactive = com.galdavo.mobile.R.color.sliderInactive;
    public static final int snackbarAccent = com.galdavo.mobile.R.color.snackbarAccent;
    public static final int snackbarBackground = com.galdavo.mobile.R.color.snackbarBackground;
    public static final int snackbarText = com.galdavo.mobile.R.color.snackbarText;
    public static final int surface = com.galdavo.mobile.R.color.surface;
    public static final int tabRowBackground = com.galdavo.mobile.R.color.tabRowBackground;
    public static final int tabText = com.galdavo.mobile.R.color.tabText;
    public static final int tagDefault = com.galdavo.mobile.R.color.tagDefault;
    public static final int teal = com.galdavo.mobile.R.color.teal;
    /**
     * text, textAccent, textPrimary and textSecondary are separate from bodyText, primaryText and
     * secondaryText above.
     */
    public static final int text = com.galdavo.mobile.R.color.text;
    public static final int textAccent = com.galdavo.mobile.R.color.textAccent;
    public static final int textPrimary = com.galdavo.mobile.R.color.textPrimary;
    public static final int textSecondary = com.galdavo.mobile.R.color.textSecondary;
    /**
     * Named after a colour rather than a role, like blue, gray, teal and light_gray above. The
     * actual colour value is set in the resource file, not here.
     */
    public static final int white = com.galdavo.mobile.R.color.white;
}
