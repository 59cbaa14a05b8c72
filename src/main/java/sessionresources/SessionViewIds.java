package sessionresources;

/**
 * Resource ids by name (view ids). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class SessionViewIds {

    private SessionViewIds() {
    }

    public static final int fragmentContainer = com.galdavo.mobile.R.id.fragmentContainer;
}
