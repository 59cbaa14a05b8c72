package common;

/**
 * Resource ids by name (strings). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class CommonStrings {

    private CommonStrings() {
    }

    public static final int filterUpdatedMessage = com.galdavo.mobile.R.string.filterUpdatedMessage;
    public static final int not_privileged = com.galdavo.mobile.R.string.not_privileged;
    public static final int please_login_user = com.galdavo.mobile.R.string.please_login_user;
}
