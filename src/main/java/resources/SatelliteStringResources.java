package resources;

/**
 * Resource ids by name (strings). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class SatelliteStringResources {

    private SatelliteStringResources() {
    }

    public static final int A_LISTING = com.galdavo.mobile.R.string.A_LISTING;
    public static final int CANCEL = com.galdavo.mobile.R.string.CANCEL;
    public static final int DISCARD = com.galdavo.mobile.R.string.DISCARD;
    public static final int FROM = com.galdavo.mobile.R.string.FROM;
    public static final int NOT_SENT_WARNING_LABEL = com.galdavo.mobile.R.string.NOT_SENT_WARNING_LABEL;
    public static final int RECEIVED_MESSAGE = com.galdavo.mobile.R.string.RECEIVED_MESSAGE;
    public static final int TITLE_SEPARATOR = com.galdavo.mobile.R.string.TITLE_SEPARATOR;
    public static final int TRY_AGAIN = com.galdavo.mobile.R.string.TRY_AGAIN;
}
