package shared;

/**
 * Resource ids by name (strings). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class SharedStrings {

    private SharedStrings() {
    }

    public static final int mapType = com.galdavo.mobile.R.string.mapType;
}
