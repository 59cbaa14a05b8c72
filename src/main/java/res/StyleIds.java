package res;

/**
 * Resource ids by name (styles). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class StyleIds {

    private StyleIds() {
    }

    public static final int checkboxTheme = com.galdavo.mobile.R.style.checkboxTheme;
    public static final int dialog_theme = com.galdavo.mobile.R.style.dialog_theme;
    public static final int full_screen_dialog = com.galdavo.mobile.R.style.full_screen_dialog;
    public static final int zettingzDialog = com.galdavo.mobile.R.style.zettingzDialog;
}
