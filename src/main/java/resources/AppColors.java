/*
 * Gives colour resource ids Java names in this package, so code can refer to colours through these
 * constants rather than through R itself.
 */
package resources;

/**
 * Resource ids by name (colours). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class AppColors {

    private AppColors() {
    }

    /**
     * Each constant names the R.color field it copies one to one, so a colour renamed under res
     * needs the same rename here. The ints can be passed anywhere a colour resource id is taken,
     * such as ColorResources.get.
     */
    public static final int CharcoalBlack = com.galdavo.mobile.R.color.CharcoalBlack;
    public static final int LinkBlue500 = com.galdavo.mobile.R.color.LinkBlue500;
    public static final int OrangeError200 = com.galdavo.mobile.R.color.OrangeError200;
    public static final int buttonBackground = com.galdavo.mobile.R.color.buttonBackground;
    public static final int buttonIcon = com.galdavo.mobile.R.color.buttonIcon;
    public static final int buttonPressed = com.galdavo.mobile.R.color.buttonPressed;
    public static final int clearColor = com.galdavo.mobile.R.color.clearColor;
    public static final int error = com.galdavo.mobile.R.color.error;
    public static final int fieldDefault = com.galdavo.mobile.R.color.fieldDefault;
    public static final int focusedBorder = com.galdavo.mobile.R.color.focusedBorder;
    public static final int iconColor = com.galdavo.mobile.R.color.iconColor;
    public static final int labelColor = com.galdavo.mobile.R.color.labelColor;
    public static final int photosBackground = com.galdavo.mobile.R.color.photosBackground;
    public static final int placeholder = com.galdavo.mobile.R.color.placeholder;
    public static final int primaryText = com.galdavo.mobile.R.color.primaryText;
    public static final int teal = com.galdavo.mobile.R.color.teal;
    public static final int text = com.galdavo.mobile.R.color.text;
    public static final int title = com.galdavo.mobile.R.color.title;
    /**
     * toolbarBackground and topBarBackground are separate resources with separate ids, so changing
     * one colour in res leaves the other as it is.
     */
    public static final int toolbarBackground = com.galdavo.mobile.R.color.toolbarBackground;
    public static final int toolbarContent = com.galdavo.mobile.R.color.toolbarContent;
    public static final int topBarBackground = com.galdavo.mobile.R.color.topBarBackground;
    public static final int videosBackground = com.galdavo.mobile.R.color.videosBackground;
}
