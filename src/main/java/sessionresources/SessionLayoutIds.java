package sessionresources;

/**
 * Resource ids by name (layouts). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class SessionLayoutIds {

    private SessionLayoutIds() {
    }

    public static final int activitySessionExpired = com.galdavo.mobile.R.layout.activity_session_expired;
}
