/*
 * Holds remote configuration and UI text for the client; every field starts at its default, so a
 * bare instance is usable. A registry comes either from server JSON, which stamps it with the
 * current time, or from shared preferences, which restore the stored stamp. addToPrefs writes the
 * same fields back, so saving and reloading keeps both the values and the age. The same key
 * strings name both the JSON fields and the preference entries. isStale compares the stamp with a
 * twenty-minute limit, and isRegistryInPrefs tells whether a saved copy exists.
 */
package com.galdavo.mobile.registry;

import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * Container class holding the GaldaVo "registry" data: "dynamic" configuration, ui copy, and other data for the api client.
 * The registry is read from a Json object or from shared preferences. For values that have "defaults", they will be used
 * when the value is missing (defaults should never be null)
 */
public class GaldaVoRegistry {

    /**
     * Each default is applied in three places: the field initializer, the fallback in fromPrefs
     * and the fallback in fromJson, so changing a constant changes all three.
     */
    private static final String DEFAULT_FRAUD_WARNING_TITLE = "Use Caution!";
    /**
     * Contains inline HTML bold tags, so the text is markup rather than plain prose; a value from
     * the server replaces it whole.
     */
    private static final String DEFAULT_FRAUD_WARNING_TEXT = "This listing is priced well below other similar units in the area. Use common sense when interacting " +
            "with this (and any) listing - <b>NEVER SEND MONEY ORDERS OR WIRE MONEY</b>.";

    private static final String DEFAULT_TELL_A_FRIEND_SUBJECT = "";
    private static final String DEFAULT_TELL_A_FRIEND_BODY = "Check out this listing: ";

    private static final String DEFAULT_MORTGAGE_BUTTON_URL = "http://listings.example/mortgage-rates?";
    private static final String DEFAULT_MORTGAGE_BUTTON_TEXT = "see current mortgage rates";

    private static final boolean DEFAULT_SHOW_SINGLE_PRICE_SUMMARY_FULL_VIEW_TITLE = true;
    private static final boolean DEFAULT_COLLAPSED_FULL_VIEW = false; //Default to "not collapsible"

	private static final boolean DEFAULT_SHOW_RATINGS_DIALOG = false;
	private static final int DEFAULT_RATINGS_DIALOG_MIN_DAYS = 3;
	private static final int DEFAULT_RATINGS_DIALOG_MIN_OPENS = 5;

	private static final String DEFAULT_PRIVACY_POLICY_URL = "http://listings.example/pages/info/privacyPolicy.htm";
	private static final boolean DEFAULT_IGNORE_NAME_REQ_FOR_BAL = true;
	/**
	 * Twenty minutes in milliseconds: 20 * 60 * 1000 = 1,200,000, which fits easily in an int.
	 */
	private static final int STALE_AGE_MS = 20*60*1000;

	/**
	 * addToPrefs writes this entry and isRegistryInPrefs tests for its presence.
	 */
	private static final String PREFS_KEY_TIMESTAMP = "registry_timestamp";

	/**
	 * Each key string is used both as the preference name and as the JSON field name read in
	 * fromJson. Renaming one therefore changes what the server must send as well as where the
	 * value is saved. Some keys carry a prefix and some do not, and saved entries are found only
	 * under the exact strings.
	 */
	private static final String PREFS_KEY_SHOW_RATINGS_DIALOG = "registry_showRatingDialog";
	private static final String PREFS_KEY_RATINGS_DIALOG_MIN_DAYS = "registry_ratingDialogMinDays";
	private static final String PREFS_KEY_RATINGS_DIALOG_MIN_OPENS = "registry_ratingDialogMinOpens";
	private static final String PREFS_KEY_PRIVACY_POLICY_URL = "registry_privacyPolicy";
	private static final String PREFS_KEY_IGNORE_NAME_REQ_FOR_BAL = "registry_ignoreNameRequirementForBAL";

	private static final String PREFS_KEY_FRAUD_WARNING_TITLE = "fraudWarningTitle";
	private static final String PREFS_KEY_FRAUD_WARNING_TEXT = "fraudWarningText";

	private static final String PREFS_KEY_TELL_A_FRIEND_SUBJECT = "tellAFriendSubject";
	private static final String PREFS_KEY_TELL_A_FRIEND_BODY = "tellAFriendBody";

	private static final String PREFS_KEY_MORTGAGE_BUTTON_URL = "mortgageButtonUrl";
	private static final String PREFS_KEY_MORTGAGE_BUTTON_TEXT = "mortgageButtonText";

	private static final String PREFS_KEY_SHOW_SINGLE_PRICE_SUMMARY_FULL_VIEW_TITLE = "showSinglePriceSummaryFullViewTitle";

	private static final String PREFS_KEY_COLLAPSED_FULL_VIEW = "collapsedFullViewAB";

	/**
	 * Zero means never fetched: a registry built without JSON keeps it, and isStale then reports
	 * true at once because the current time is far more than twenty minutes past the epoch.
	 */
	long timestamp = 0L;
	boolean showRatingsDialog = DEFAULT_SHOW_RATINGS_DIALOG;
	int ratingsDialogMinDays = DEFAULT_RATINGS_DIALOG_MIN_DAYS;
	int ratingsDialogMinOpens = DEFAULT_RATINGS_DIALOG_MIN_OPENS;
	String privacyPolicyUrl = DEFAULT_PRIVACY_POLICY_URL;
	boolean ignoreNameRequirementForBAL = DEFAULT_IGNORE_NAME_REQ_FOR_BAL;

	String fraudWarningTitle = DEFAULT_FRAUD_WARNING_TITLE;
	String fraudWarningText = DEFAULT_FRAUD_WARNING_TEXT;

	String tellAFriendSubject = DEFAULT_TELL_A_FRIEND_SUBJECT;//Pre-filled "subject" and "body" of a tell-a-friend message
	String tellAFriendBody = DEFAULT_TELL_A_FRIEND_BODY;

	String mortgageButtonUrl = DEFAULT_MORTGAGE_BUTTON_URL;
	String mortgageButtonText = DEFAULT_MORTGAGE_BUTTON_TEXT;

	boolean showSinglePriceSummaryFullViewTitle = DEFAULT_SHOW_SINGLE_PRICE_SUMMARY_FULL_VIEW_TITLE;

	boolean collapsedFullView = DEFAULT_COLLAPSED_FULL_VIEW;

	/**
	 * Uses -1 as a sentinel default, so any stored timestamp counts as present, including the zero
	 * saved from a registry built from null JSON. A null prefs object yields false rather than an
	 * exception.
	 */
	public static boolean isRegistryInPrefs(SharedPreferences prefs) {
		if (prefs != null && prefs.getLong(PREFS_KEY_TIMESTAMP, -1) != -1L) {
			return true;
		}
		return false;
	}

	/**
	 * Expects non-null prefs, since getLong is called on it directly; isRegistryInPrefs is the
	 * null-tolerant check. Missing entries fall back to the defaults, and a missing timestamp
	 * falls back to zero, which makes the result stale.
	 */
	public static GaldaVoRegistry fromPrefs(SharedPreferences prefs) {

		GaldaVoRegistry registry = new GaldaVoRegistry();

		// Restores the original fetch time rather than stamping now, so a copy loaded from storage
		// ages from when the server data arrived.
		registry.timestamp = prefs.getLong(PREFS_KEY_TIMESTAMP, registry.timestamp);
		registry.showRatingsDialog = prefs.getBoolean(PREFS_KEY_SHOW_RATINGS_DIALOG, DEFAULT_SHOW_RATINGS_DIALOG);
		registry.ratingsDialogMinDays = prefs.getInt(PREFS_KEY_RATINGS_DIALOG_MIN_DAYS, DEFAULT_RATINGS_DIALOG_MIN_DAYS);
		registry.ratingsDialogMinOpens = prefs.getInt(PREFS_KEY_RATINGS_DIALOG_MIN_OPENS, DEFAULT_RATINGS_DIALOG_MIN_OPENS);
		registry.privacyPolicyUrl = prefs.getString(PREFS_KEY_PRIVACY_POLICY_URL, DEFAULT_PRIVACY_POLICY_URL);
		registry.ignoreNameRequirementForBAL = prefs.getBoolean(PREFS_KEY_IGNORE_NAME_REQ_FOR_BAL, DEFAULT_IGNORE_NAME_REQ_FOR_BAL);
        registry.fraudWarningTitle = prefs.getString(PREFS_KEY_FRAUD_WARNING_TITLE, DEFAULT_FRAUD_WARNING_TITLE);
        registry.fraudWarningText = prefs.getString(PREFS_KEY_FRAUD_WARNING_TEXT, DEFAULT_FRAUD_WARNING_TEXT);
        registry.tellAFriendBody = prefs.getString(PREFS_KEY_TELL_A_FRIEND_BODY, DEFAULT_TELL_A_FRIEND_BODY);
        registry.tellAFriendSubject = prefs.getString(PREFS_KEY_TELL_A_FRIEND_SUBJECT, DEFAULT_TELL_A_FRIEND_SUBJECT);
        registry.mortgageButtonUrl = prefs.getString(PREFS_KEY_MORTGAGE_BUTTON_URL, DEFAULT_MORTGAGE_BUTTON_URL);
        registry.mortgageButtonText = prefs.getString(PREFS_KEY_MORTGAGE_BUTTON_TEXT, DEFAULT_MORTGAGE_BUTTON_TEXT);
        registry.showSinglePriceSummaryFullViewTitle = prefs.getBoolean(PREFS_KEY_SHOW_SINGLE_PRICE_SUMMARY_FULL_VIEW_TITLE, DEFAULT_SHOW_SINGLE_PRICE_SUMMARY_FULL_VIEW_TITLE);
        registry.collapsedFullView = prefs.getBoolean(PREFS_KEY_COLLAPSED_FULL_VIEW, DEFAULT_COLLAPSED_FULL_VIEW);

		return registry;
	}
	
	/**
	 * A null argument returns an all-default registry with timestamp zero, which is stale at once;
	 * otherwise each key missing from the JSON keeps its default.
	 */
	public static GaldaVoRegistry fromJson(JSONObject registryJson) {

		GaldaVoRegistry galdaVoRegistry = new GaldaVoRegistry();

		if (registryJson != null) {
			// Only JSON-built registries get a fresh stamp, and this is the value addToPrefs later
			// persists.
			galdaVoRegistry.timestamp = System.currentTimeMillis(); //stamp now

			galdaVoRegistry.showRatingsDialog = registryJson.optBoolean(PREFS_KEY_SHOW_RATINGS_DIALOG, DEFAULT_SHOW_RATINGS_DIALOG);
			galdaVoRegistry.ratingsDialogMinDays = registryJson.optInt(PREFS_KEY_RATINGS_DIALOG_MIN_DAYS, DEFAULT_RATINGS_DIALOG_MIN_DAYS);
			galdaVoRegistry.ratingsDialogMinOpens = registryJson.optInt(PREFS_KEY_RATINGS_DIALOG_MIN_OPENS, DEFAULT_RATINGS_DIALOG_MIN_OPENS);
			galdaVoRegistry.privacyPolicyUrl = registryJson.optString(PREFS_KEY_PRIVACY_POLICY_URL, DEFAULT_PRIVACY_POLICY_URL);
			galdaVoRegistry.ignoreNameRequirementForBAL = registryJson.optBoolean(PREFS_KEY_IGNORE_NAME_REQ_FOR_BAL, DEFAULT_IGNORE_NAME_REQ_FOR_BAL);
            galdaVoRegistry.fraudWarningTitle = registryJson.optString(PREFS_KEY_FRAUD_WARNING_TITLE, DEFAULT_FRAUD_WARNING_TITLE);
            galdaVoRegistry.fraudWarningText = registryJson.optString(PREFS_KEY_FRAUD_WARNING_TEXT, DEFAULT_FRAUD_WARNING_TEXT);
            galdaVoRegistry.tellAFriendBody = registryJson.optString(PREFS_KEY_TELL_A_FRIEND_BODY, DEFAULT_TELL_A_FRIEND_BODY);
            galdaVoRegistry.tellAFriendSubject = registryJson.optString(PREFS_KEY_TELL_A_FRIEND_SUBJECT, DEFAULT_TELL_A_FRIEND_SUBJECT);
            galdaVoRegistry.mortgageButtonUrl = registryJson.optString(PREFS_KEY_MORTGAGE_BUTTON_URL, DEFAULT_MORTGAGE_BUTTON_URL);
            galdaVoRegistry.mortgageButtonText = registryJson.optString(PREFS_KEY_MORTGAGE_BUTTON_TEXT, DEFAULT_MORTGAGE_BUTTON_TEXT);
            galdaVoRegistry.showSinglePriceSummaryFullViewTitle = registryJson.optBoolean(PREFS_KEY_SHOW_SINGLE_PRICE_SUMMARY_FULL_VIEW_TITLE, DEFAULT_SHOW_SINGLE_PRICE_SUMMARY_FULL_VIEW_TITLE);
            galdaVoRegistry.collapsedFullView = registryJson.optBoolean(PREFS_KEY_COLLAPSED_FULL_VIEW, DEFAULT_COLLAPSED_FULL_VIEW);
		}

		return galdaVoRegistry;
	}

	public boolean shouldShowRatingsDialog() {
		return showRatingsDialog;
	}

	public int getRatingsDialogMinDays() {
		return ratingsDialogMinDays;
	}

	public int getRatingsDialogMinOpens() {
		return ratingsDialogMinOpens;
	}

	public String getPrivacyPolicyUrl() {
		return privacyPolicyUrl;
	}

	public boolean isIgnoreNameRequirementForBAL() {
		return ignoreNameRequirementForBAL;
	}

    public String getFraudWarningText() {
        return fraudWarningText;
    }

    public String getFraudWarningTitle() {
        return fraudWarningTitle;
    }

    public String getTellAFriendBody() {
        return tellAFriendBody;
    }

    public String getTellAFriendSubject() {
        return tellAFriendSubject;
    }

    public String getMortgageButtonText() { return mortgageButtonText; }

    public String getMortgageButtonUrl() { return mortgageButtonUrl; }

    public boolean shouldShowSinglePriceSummaryFullViewTitle() { return showSinglePriceSummaryFullViewTitle; }

    /**
     * Returns whether or not the HDP "can" be collapsible, as set by the collapsedFullViewAB registry value.
     * @return True if the HDP is collapsible, false otherwise
     */
    public boolean isHDPCollapsible() { return collapsedFullView; }

	/**
	 * True once more than STALE_AGE_MS has passed: with a stamp of T, the registry is fresh at T +
	 * 1,200,000 and stale at T + 1,200,001. A clock set backwards gives a negative difference and
	 * reports fresh.
	 */
	public boolean isStale() {
		return (System.currentTimeMillis() - timestamp > STALE_AGE_MS);
	}

	/**
	 * Only queues the values on the editor; they reach storage when the caller commits or applies
	 * it. Every field that fromPrefs reads is written here. A new field must be added to fromJson,
	 * fromPrefs and this method together to survive a reload.
	 */
	public void addToPrefs(SharedPreferences.Editor editor) {

		editor.putBoolean(PREFS_KEY_SHOW_RATINGS_DIALOG, showRatingsDialog);
		editor.putInt(PREFS_KEY_RATINGS_DIALOG_MIN_DAYS, ratingsDialogMinDays);
		editor.putInt(PREFS_KEY_RATINGS_DIALOG_MIN_OPENS, ratingsDialogMinOpens);
		editor.putString(PREFS_KEY_PRIVACY_POLICY_URL, privacyPolicyUrl);
		editor.putString(PREFS_KEY_FRAUD_WARNING_TITLE, fraudWarningTitle);
		editor.putString(PREFS_KEY_FRAUD_WARNING_TEXT, fraudWarningText);
		editor.putString(PREFS_KEY_TELL_A_FRIEND_SUBJECT, tellAFriendSubject);
		editor.putString(PREFS_KEY_TELL_A_FRIEND_BODY, tellAFriendBody);
		// Writing the timestamp is what makes isRegistryInPrefs return true afterwards.
		editor.putLong(PREFS_KEY_TIMESTAMP, timestamp);
		editor.putBoolean(PREFS_KEY_IGNORE_NAME_REQ_FOR_BAL, ignoreNameRequirementForBAL);
		editor.putString(PREFS_KEY_MORTGAGE_BUTTON_URL, mortgageButtonUrl);
		editor.putString(PREFS_KEY_MORTGAGE_BUTTON_TEXT, mortgageButtonText);
		editor.putBoolean(PREFS_KEY_SHOW_SINGLE_PRICE_SUMMARY_FULL_VIEW_TITLE, showSinglePriceSummaryFullViewTitle);
		editor.putBoolean(PREFS_KEY_COLLAPSED_FULL_VIEW, collapsedFullView);
	}
}
