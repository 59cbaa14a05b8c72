package common;

/**
 * Resource ids by name (strings). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class CommonStringRes {

    private CommonStringRes() {
    }

    public static final int alert_search_saved = com.galdavo.mobile.R.string.alert_search_saved;
}
