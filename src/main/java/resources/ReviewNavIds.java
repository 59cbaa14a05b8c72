package resources;

/**
 * Resource ids by name (strings). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class ReviewNavIds {

    private ReviewNavIds() {
    }

    public static final int CloseNavButton = com.galdavo.mobile.R.string.CloseNavButton;
    public static final int banner_action_text = com.galdavo.mobile.R.string.banner_action_text;
    public static final int dismissLabel = com.galdavo.mobile.R.string.dismissLabel;
    public static final int messageNotSentAction = com.galdavo.mobile.R.string.messageNotSentAction;
    public static final int messageNotSentError = com.galdavo.mobile.R.string.messageNotSentError;
}
