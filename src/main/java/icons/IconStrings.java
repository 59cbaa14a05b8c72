package icons;

/**
 * Resource ids by name (strings). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class IconStrings {

    private IconStrings() {
    }

    public static final int settingsDescription = com.galdavo.mobile.R.string.settingsDescription;
}
