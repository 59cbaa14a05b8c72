package commonres;

/**
 * Resource ids by name (strings). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class ErrorRes {

    private ErrorRes() {
    }

    public static final int error_server_failed = com.galdavo.mobile.R.string.error_server_failed;
}
