package resources;

/**
 * Resource ids by name (plurals). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class PluralRes {

    private PluralRes() {
    }

    public static final int num_properties = com.galdavo.mobile.R.plurals.num_properties;
}
