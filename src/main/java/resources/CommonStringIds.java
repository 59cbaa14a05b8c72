/*
 * Maps Java names to string resource ids read from the generated R class. Every field but one
 * takes the name of the R field it reads. All are plain ints, so the compiler accepts them
 * wherever any int resource id is expected.
 */
package resources;

/**
 * Resource ids by name (strings). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class CommonStringIds {

    /**
     * Private, so code outside the class cannot create an instance; the class only holds the ids.
     */
    private CommonStringIds() {
    }

    public static final int ACTION = com.galdavo.mobile.R.string.ACTION;
    public static final int CATEGORY = com.galdavo.mobile.R.string.CATEGORY;
    public static final int CONVERSATION_ACTION = com.galdavo.mobile.R.string.CONVERSATION_ACTION;
    public static final int CONVERSATION_LABEL = com.galdavo.mobile.R.string.CONVERSATION_LABEL;
    public static final int CONVERSATION_VALUE = com.galdavo.mobile.R.string.CONVERSATION_VALUE;
    public static final int GEOCODER_ILLEGAL_ARGUMENT = com.galdavo.mobile.R.string.GEOCODER_ILLEGAL_ARGUMENT;
    public static final int GEOCODER_IO_ERROR = com.galdavo.mobile.R.string.GEOCODER_IO_ERROR;
    public static final int LABEL = com.galdavo.mobile.R.string.LABEL;
    public static final int NO_ADDRESS_FOUND = com.galdavo.mobile.R.string.NO_ADDRESS_FOUND;
    public static final int OPEN_LISTING_ERROR = com.galdavo.mobile.R.string.OPEN_LISTING_ERROR;
    /**
     * Reads the same R field as StringResources.cancel, so both names give one id;
     * SatelliteStringResources.CANCEL reads R.string.CANCEL, which is a separate resource.
     */
    public static final int cancel = com.galdavo.mobile.R.string.cancel;
    public static final int comscore_app_name = com.galdavo.mobile.R.string.comscore_app_name;
    public static final int dialPhoneMessage = com.galdavo.mobile.R.string.dialPhoneMessage;
    /**
     * The one field whose name differs from its resource: l reads R.string.CommonStringIds_l, so
     * search for that name under src/main/res to find the text.
     */
    public static final int l = com.galdavo.mobile.R.string.CommonStringIds_l;
    public static final int negativeButton = com.galdavo.mobile.R.string.negativeButton;
    /**
     * Same R field as StringResources.ok, while StringResources.text_ok reads a different
     * resource.
     */
    public static final int ok = com.galdavo.mobile.R.string.ok;
    public static final int positiveButton = com.galdavo.mobile.R.string.positiveButton;
    public static final int rationaleTitle = com.galdavo.mobile.R.string.rationaleTitle;
}
