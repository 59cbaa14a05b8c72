/*
 * Wraps one private shared-preferences file that holds feature toggles, display choices, one-time
 * markers and usage counters behind typed setters and getters. Every write goes through edit() and
 * then apply(). Every read passes a default to the getter and falls back again with ?: when
 * preferences is null, so only getSrpSortOrder can return null. A setter and its getter must use
 * the same key string to meet. reset wipes the whole file, which returns every getter to its
 * default.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.enums.Sort

/**
 * Global app settings and counters kept in shared preferences.
 */
class AppPreferences {

    /**
     * Every instance opens the same galdavoPrefsGlobal file in private mode, so values written
     * through one instance are seen by the others. The application instance must already exist
     * when this class is constructed.
     */
    private val preferences = GaldaVoApplication.getInstance().getSharedPreferences("galdavoPrefsGlobal", Context.MODE_PRIVATE)

    /**
     * These strings are the keys already stored on disk. Changing one makes its getter return the
     * default and leaves the old value orphaned in the file.
     */
    companion object {
        private const val PREFS_CONTACT_FORM_CHANGE = "prefsGaldavoAndroidContactFormChanges"
        private const val PROPERTY_CONTACTED = "propertyContacted"
        private const val SEARCH_ALERT_CREATED = "searchAlertCreated"
        private const val PREFS_ENABLE_COSTS_AND_FEES_FLAG = "prefsGaldavoAndroidEnableCostsAndFeesFlag"
        private const val PREFS_ENABLE_INSTANT_TOUR_FLAG = "prefsGaldavoAndroidEnableInstantTourFlag"
        private const val PREFS_ENABLE_DUAL_CTA_CONTACT_LEADFORM_CHANGES = "prefsGaldavoAndroidDualCtaChanges"
        private const val PREFS_ENABLE_ELEVATED_PHONE_NUMBER_TO_MULTIFAMILY_LISTINGS =
            "prefsGaldavoAndroidElevatedPhoneNumberToMultifamilyListings"
        private const val PREFS_ENABLE_FILTER_COMPOSE_UI = "prefsGaldavoAndroidEnableFilterComposeUi"
        private const val PREFS_KEY_SRP_LIST_UI = "prefsUserPrefersListSearchUi"
        private const val PREFS_KEY_SRP_SORT_ORDER = "prefsSrpSortOrder"
        private const val PREFS_FIRST_TIME_RUN = "isAppRunningFirstTime"
        private const val PREFS_FIRST_LAUNCH_TIME = "firstLaunchTime"
        private const val PREFS_INSTALL_REFERRER_SET = "installReferrerSet"
        private const val PREFS_GOOGLE_ACCOUNT_DISCLOSURE_SHOWN = "prefsGoogleAccountDisclosureShown"
        private const val PREFS_PRIMARY_ACCOUNT_DISCLOSURE_SHOWN = "prefsPrimaryAccountDisclosureShown"
        private const val PREFS_LAUNCH_COUNT = "launchCount"
        private const val PREFS_KEY_HDP_VISIT_COUNT = "numberOfHDPVisits"
    }

    /**
     * The key is written here as a literal and repeated in getPostContactRecommendation. Both must
     * stay identical or the getter reads false.
     */
    fun setPostContactRecommendation(enabled: Boolean) {
        preferences?.edit()?.putBoolean("prefsGaldavoAndroidPostContactRecommendation", enabled)?.apply()
    }

    fun setContactFormChanges(enabled: Boolean) {
        preferences?.edit()?.putBoolean(PREFS_CONTACT_FORM_CHANGE, enabled)?.apply()
    }

    fun setPropertyContacted(propertyContacted: Boolean) {
        preferences?.edit()?.putBoolean(PROPERTY_CONTACTED, propertyContacted)?.apply()
    }

    fun setSearchAlertCreated(searchAlertCreated: Boolean) {
        preferences?.edit()?.putBoolean(SEARCH_ALERT_CREATED, searchAlertCreated)?.apply()
    }

    fun setEnableCostsAndFeesFlag(enabled: Boolean) {
        preferences?.edit()?.putBoolean(PREFS_ENABLE_COSTS_AND_FEES_FLAG, enabled)?.apply()
    }

    fun setEnableInstantTourFlag(enabled: Boolean) {
        preferences?.edit()?.putBoolean(PREFS_ENABLE_INSTANT_TOUR_FLAG, enabled)?.apply()
    }

    fun setDualCtaChanges(enabled: Boolean) {
        preferences?.edit()?.putBoolean(PREFS_ENABLE_DUAL_CTA_CONTACT_LEADFORM_CHANGES, enabled)?.apply()
    }

    fun setElevatedPhoneNumberToMultifamilyListings(enabled: Boolean) {
        preferences?.edit()?.putBoolean(PREFS_ENABLE_ELEVATED_PHONE_NUMBER_TO_MULTIFAMILY_LISTINGS, enabled)?.apply()
    }

    fun setEnableFilterComposeUi(enabled: Boolean) {
        preferences?.edit()?.putBoolean(PREFS_ENABLE_FILTER_COMPOSE_UI, enabled)?.apply()
    }

    fun setUserPrefersListSearchUi(srpPrefersList: Boolean) {
        preferences?.edit()?.putBoolean(PREFS_KEY_SRP_LIST_UI, srpPrefersList)?.apply()
    }

    /**
     * Stores the constant's name, which getSrpSortOrder turns back into a Sort with Sort.valueOf.
     * Renaming a Sort constant makes values saved earlier unreadable, and they then load as null.
     */
    fun setSrpSortOrder(srpSort: Sort) {
        preferences?.edit()?.putString(PREFS_KEY_SRP_SORT_ORDER, srpSort.name)?.apply()
    }

    /**
     * Only ever writes false. isAppRunningFirstTime defaults to true while the key is absent, so
     * the flag flips once and becomes true again only after reset.
     */
    fun clearFirstTimeRun() {
        preferences?.edit()?.putBoolean(PREFS_FIRST_TIME_RUN, false)?.apply()
    }

    /**
     * Keeps the time of the first launch; SplashActivity calls it once, before clearFirstTimeRun.
     */
    fun trackFirstLaunch() {
        // Stores epoch milliseconds and overwrites any earlier value on each call, so the stored
        // time stays the first launch only if this runs just once.
        preferences?.edit()?.putLong(PREFS_FIRST_LAUNCH_TIME, System.currentTimeMillis())?.apply()
    }

    /**
     * Clears every value kept here; LoginActivity calls it before switching to Google sign-in.
     */
    fun reset() {
        // clear() removes every key in the file, including both counters, the sort order, the
        // disclosure markers and the first-run flag. Afterwards isAppRunningFirstTime reports true
        // again.
        preferences?.edit()?.clear()?.apply()
    }

    /**
     * The mark methods only ever store true. Nothing here sets them back to false except reset.
     */
    fun markInstallReferrerSet() {
        preferences?.edit()?.putBoolean(PREFS_INSTALL_REFERRER_SET, true)?.apply()
    }

    fun markGoogleAccountDisclosureShown() {
        preferences?.edit()?.putBoolean(PREFS_GOOGLE_ACCOUNT_DISCLOSURE_SHOWN, true)?.apply()
    }

    fun markPrimaryAccountDisclosureShown() {
        preferences?.edit()?.putBoolean(PREFS_PRIMARY_ACCOUNT_DISCLOSURE_SHOWN, true)?.apply()
    }

    /**
     * Returns 0 before the first incrementLaunchCount and when preferences is null.
     */
    fun getLaunchCount(): Int {
        return preferences?.getInt(PREFS_LAUNCH_COUNT, 0) ?: 0
    }

    /**
     * @return the number of HDP visits recorded so far.
     */
    fun getHdpVisitCount() = preferences?.getInt(PREFS_KEY_HDP_VISIT_COUNT, 0) ?: 0

    /**
     * Returns null when nothing is stored, when the stored name is blank, or when it matches no
     * Sort constant.
     */
    fun getSrpSortOrder(): Sort? {
        try {
            val name = preferences?.getString(PREFS_KEY_SRP_SORT_ORDER, null)
            if (name != null && name.isNotBlank()) {
                // valueOf is case-sensitive and throws IllegalArgumentException for any name that
                // is not a current constant. The catch below turns that into null.
                return Sort.valueOf(name)
            }
        } catch (e: IllegalArgumentException) {
            // unknown stored sort name, fall back to no sort order
        }
        return null
    }

    fun getGoogleAccountDisclosureShown() = preferences?.getBoolean(PREFS_GOOGLE_ACCOUNT_DISCLOSURE_SHOWN, false)
            ?: false

    fun getPrimaryAccountDisclosureShown() = preferences?.getBoolean(PREFS_PRIMARY_ACCOUNT_DISCLOSURE_SHOWN, false)
            ?: false

    fun getPropertyContacted() = preferences?.getBoolean(PROPERTY_CONTACTED, false) ?: false

    fun getSearchAlertCreated() = preferences?.getBoolean(SEARCH_ALERT_CREATED, false) ?: false

    /** RatingsFeedbackHelper's engagement test; nothing in the tree stores these yet, so they read as none. */
    val searchCount: Int
        get() = preferences?.getInt("searchCount", 0) ?: 0

    /** Whether result counts show units rather than buildings; false until set. */
    fun shouldCountUnits() = preferences?.getBoolean("shouldCountUnits", false) ?: false

    /**
     * This class has no setter for hasSavedListings, searchCount or shouldCountUnits, so each
     * reads its default unless the key is stored outside this class.
     */
    fun hasSavedListings() = preferences?.getBoolean("hasSavedListings", false) ?: false

    /**
     * Reads, adds one, then writes: with 4 stored it writes 5, and with nothing stored it writes
     * 1. apply updates the in-memory value at once, so a following getLaunchCount sees the new
     * count before the disk write ends.
     */
    fun incrementLaunchCount() {
        val launches = getLaunchCount() + 1
        preferences?.edit()?.putInt(PREFS_LAUNCH_COUNT, launches)?.apply()
    }

    /**
     * Works the same way as incrementLaunchCount: the first call on a fresh file stores 1.
     */
    fun incrementHdpVisitCount() {
        val incHDPCount = getHdpVisitCount() + 1
        preferences?.edit()?.putInt(PREFS_KEY_HDP_VISIT_COUNT, incHDPCount)?.apply()
    }

    /**
     * The default passed here is true, so a fresh file reports a first run until clearFirstTimeRun
     * stores false.
     */
    fun isAppRunningFirstTime() = preferences?.getBoolean(PREFS_FIRST_TIME_RUN, true) ?: false

    fun getContactFormChanges() = preferences?.getBoolean(PREFS_CONTACT_FORM_CHANGE, false) ?: false

    fun getEnableCostsAndFeesFlag() = preferences?.getBoolean(PREFS_ENABLE_COSTS_AND_FEES_FLAG, false)
            ?: false

    fun getDualCtaChanges() = preferences?.getBoolean(PREFS_ENABLE_DUAL_CTA_CONTACT_LEADFORM_CHANGES, false)
            ?: false

    fun getElevatedPhoneNumberToMultifamilyListings() = preferences?.getBoolean(PREFS_ENABLE_ELEVATED_PHONE_NUMBER_TO_MULTIFAMILY_LISTINGS, false)
            ?: false

    fun getEnableFilterComposeUi() = preferences?.getBoolean(PREFS_ENABLE_FILTER_COMPOSE_UI, false)
            ?: false

    fun getEnableInstantTourFlag() = preferences?.getBoolean(PREFS_ENABLE_INSTANT_TOUR_FLAG, false)
            ?: false

    fun getPostContactRecommendation() = preferences?.getBoolean("prefsGaldavoAndroidPostContactRecommendation", false)
            ?: false

    /** Contact form experiments; no treatment sets these keys yet, so each reads false. */
    fun isLandingPageEnabled() = preferences?.getBoolean("prefsGaldavoAndroidLandingPage", false) ?: false

    fun isApplyNowEnabled() = preferences?.getBoolean("prefsGaldavoAndroidApplyNow", false) ?: false

    fun isContactedBannerEnabled() = preferences?.getBoolean("prefsGaldavoAndroidContactedBanner", false) ?: false

    /**
     * Stays false until markInstallReferrerSet stores true, and becomes false again after reset.
     */
    fun isInstallReferrerSet() = preferences?.getBoolean(PREFS_INSTALL_REFERRER_SET, false) ?: false

    /**
     * Reads what setUserPrefersListSearchUi stores, and is false until that is first called.
     */
    fun isUserPrefersListSearchUi() = preferences?.getBoolean(PREFS_KEY_SRP_LIST_UI, false) ?: false

}
