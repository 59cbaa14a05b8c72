package settings;

/**
 * Resource ids by name (layouts). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class SettingsLayouts {

    private SettingsLayouts() {
    }

    public static final int activity_fragment_container = com.galdavo.mobile.R.layout.activity_fragment_container;
}
