package satellite;

/**
 * Resource ids by name (plurals). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class PluralResources {

    private PluralResources() {
    }

    public static final int uploadCompleteQuantity = com.galdavo.mobile.R.plurals.uploadCompleteQuantity;
}
