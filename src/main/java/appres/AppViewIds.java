package appres;

/**
 * Resource ids by name (view ids). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class AppViewIds {

    private AppViewIds() {
    }

    public static final int savedSearchEmailFrequency = com.galdavo.mobile.R.id.savedSearchEmailFrequency;
    public static final int savedSearchFilterSummary = com.galdavo.mobile.R.id.savedSearchFilterSummary;
    public static final int savedSearchImage = com.galdavo.mobile.R.id.savedSearchImage;
    public static final int savedSearchLastRun = com.galdavo.mobile.R.id.savedSearchLastRun;
    public static final int savedSearchListingType = com.galdavo.mobile.R.id.savedSearchListingType;
    public static final int savedSearchName = com.galdavo.mobile.R.id.savedSearchName;
    public static final int savedSearchPets = com.galdavo.mobile.R.id.savedSearchPets;
    public static final int savedSearchPropertyType = com.galdavo.mobile.R.id.savedSearchPropertyType;
    public static final int savedSearchTitle = com.galdavo.mobile.R.id.savedSearchTitle;
    public static final int toolbar = com.galdavo.mobile.R.id.toolbar;
    public static final int toolbarSubtitle = com.galdavo.mobile.R.id.toolbarSubtitle;
    public static final int toolbarTitle = com.galdavo.mobile.R.id.toolbarTitle;
}
