package appresources;

/**
 * Resource ids by name (view ids). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class AppIds {

    private AppIds() {
    }

    public static final int onboarding_container = com.galdavo.mobile.R.id.CODE_ONBOARDING_CONTAINER;
}
