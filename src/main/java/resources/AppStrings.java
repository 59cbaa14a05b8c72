/*
 * Gives each listed string resource a Java name that callers can pass to Android APIs taking a
 * string id. Every value is read from the generated R class, so renaming or deleting one of these
 * strings under src/main/res stops this class compiling. The fields are plain ints, so the
 * compiler does not stop one from being passed where a colour, layout or view id is expected.
 */
package resources;

/**
 * Resource ids by name (strings). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class AppStrings {

    /**
     * Private, so code outside the class cannot create an instance; the class only holds the ids.
     */
    private AppStrings() {
    }

    public static final int CLOSE = com.galdavo.mobile.R.string.CLOSE;
    public static final int dialogMessage = com.galdavo.mobile.R.string.dialogMessage;
    public static final int listings_found_suffix = com.galdavo.mobile.R.string.listings_found_suffix;
    public static final int myLocation = com.galdavo.mobile.R.string.myLocation;
    public static final int navigateBack = com.galdavo.mobile.R.string.navigateBack;
    public static final int no_internet_connection = com.galdavo.mobile.R.string.no_internet_connection;
    public static final int no_matching_listings = com.galdavo.mobile.R.string.no_matching_listings;
    public static final int onboarding_finish_button = com.galdavo.mobile.R.string.onboarding_finish_button;
    public static final int savedSearchEmailFrequency = com.galdavo.mobile.R.string.savedSearchEmailFrequency;
    public static final int savedSearchFilterSummary = com.galdavo.mobile.R.string.savedSearchFilterSummary;
    public static final int savedSearchLastRun = com.galdavo.mobile.R.string.savedSearchLastRun;
    public static final int savedSearchListingType = com.galdavo.mobile.R.string.savedSearchListingType;
    public static final int savedSearchPets = com.galdavo.mobile.R.string.savedSearchPets;
    public static final int savedSearchPropertyType = com.galdavo.mobile.R.string.savedSearchPropertyType;
    public static final int savedSearchTitle = com.galdavo.mobile.R.string.savedSearchTitle;
    public static final int summary_updating = com.galdavo.mobile.R.string.summary_updating;
    public static final int zoomIn = com.galdavo.mobile.R.string.zoomIn;
}
