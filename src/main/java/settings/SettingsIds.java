package settings;

/**
 * Resource ids by name (view ids). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class SettingsIds {

    private SettingsIds() {
    }

    public static final int frameContainer = com.galdavo.mobile.R.id.frameContainer;
}
