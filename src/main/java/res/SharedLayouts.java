package res;

/**
 * Resource ids by name (layouts). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class SharedLayouts {

    private SharedLayouts() {
    }

    public static final int application_explanation = com.galdavo.mobile.R.layout.application_explanation;
}
