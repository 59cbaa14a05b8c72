/*
 * Keeps one copy of the remote settings in plain fields, each starting at its default. fromJson
 * fills them from the server's data object and stamps the current time, saveTo writes every field
 * under the prefixed key, and fromPreferences reads them back with the same defaults while keeping
 * the saved stamp. hasSavedRegistry tells whether a saved copy exists before restoring one.
 * isLoaded and needsRefresh both judge the copy by that one timestamp, so the order is fetch or
 * restore first, then ask whether to refetch.
 */
package registry;

import android.content.SharedPreferences;

import com.galdavo.mobile.constants.GaldaVoGlobalConstants;

import org.json.JSONObject;

/**
 * The remote mobile configuration ("registry") served by GET /config/mobile: feature switches and
 * the URLs of the web pages the app opens. It is read from the response's data object or from the
 * preferences it was saved to; each missing value takes its default, so a new Registry() is
 * usable before the first fetch. A fetched copy needs a refresh after twenty minutes.
 */
public class Registry {

	/**
	 * Every default URL except the external privacy one is built on this site root, so changing
	 * the domain constant moves all of them together.
	 */
	private static final String SITE = GaldaVoGlobalConstants.GALDAVO_DOMAIN_NAME_WITH_PROTOCOL;

	/**
	 * Both applications defaults resolve to the same path; each has its own key, so the server can
	 * still send them apart.
	 */
	private static final String DEFAULT_APPLICATIONS_URL = SITE + "/renter-hub/applications";
	private static final String DEFAULT_RENTAL_APPLICATIONS_URL = SITE + "/renter-hub/applications";
	private static final String DEFAULT_PAYMENTS_URL = SITE + "/renter-hub/payments";
	private static final String DEFAULT_POST_A_LISTING_URL = SITE + "/post-a-listing";
	private static final String DEFAULT_PRIVACY_POLICY_URL = SITE + "/privacy";
	private static final String DEFAULT_TERMS_OF_USE_URL = SITE + "/terms";
	private static final String DEFAULT_AD_CHOICES_URL = SITE + "/ad-choices";
	private static final String DEFAULT_MOBILE_CHOICES_URL = SITE + "/mobile-choices";
	/** CloseAccountFragment appends "galdavoSSO?emailAddress=..&signature=..&timestamp=..". */
	private static final String DEFAULT_CCPA_EXTERNAL_URL = "https://privacy.example/";
	/**
	 * Until the server says otherwise, the web view and messages are on and DalviTro is off.
	 */
	private static final boolean DEFAULT_IN_APP_WEB_VIEW_ENABLED = true;
	private static final boolean DEFAULT_MESSAGES_ENABLED = true;
	private static final boolean DEFAULT_DALVITRO_ENABLED = false;
	/**
	 * Prompt thresholds used when the server sends none: 5 visits and 3 days.
	 */
	private static final int DEFAULT_MIN_VISITS_BEFORE_PROMPT = 5;
	private static final int DEFAULT_MIN_DAYS_BEFORE_PROMPT = 3;
	/**
	 * Both version codes are 0 until the server supplies real ones.
	 */
	private static final int DEFAULT_MIN_SUPPORTED_VERSION_CODE = 0;
	private static final int DEFAULT_LATEST_VERSION_CODE = 0;

	/**
	 * 20 * 60 * 1000 = 1,200,000 ms, twenty minutes; the product is computed in int and widened to
	 * long, well inside int range.
	 */
	private static final long STALE_AGE_MS = 20 * 60 * 1000;

	/** The JSON field names double as the preference keys, with this prefix. */
	private static final String PREFS_PREFIX = "registry_";
	/**
	 * This key is only used for the preference; fromJson never reads a timestamp from the server
	 * and stamps the local clock instead.
	 */
	private static final String KEY_TIMESTAMP = "timestamp";
	/**
	 * Each name is both the JSON field and, after the prefix, the preference key, so renaming one
	 * changes what the server must send and leaves copies saved under the old name to read back as
	 * defaults.
	 */
	private static final String KEY_APPLICATIONS_URL = "applicationsUrl";
	private static final String KEY_RENTAL_APPLICATIONS_URL = "rentalApplicationsUrl";
	private static final String KEY_PAYMENTS_URL = "paymentsUrl";
	private static final String KEY_POST_A_LISTING_URL = "postAListingUrl";
	private static final String KEY_PRIVACY_POLICY_URL = "privacyPolicyUrl";
	private static final String KEY_TERMS_OF_USE_URL = "termsOfUseUrl";
	private static final String KEY_AD_CHOICES_URL = "adChoicesUrl";
	private static final String KEY_MOBILE_CHOICES_URL = "mobileChoicesUrl";
	/**
	 * The capital URL is part of the field name and must match the server and the saved key
	 * exactly.
	 */
	private static final String KEY_CCPA_EXTERNAL_URL = "ccpaExternalURL";
	private static final String KEY_IN_APP_WEB_VIEW_ENABLED = "inAppWebViewEnabled";
	private static final String KEY_MESSAGES_ENABLED = "messagesEnabled";
	private static final String KEY_DALVITRO_ENABLED = "dalviTroEnabled";
	private static final String KEY_MIN_VISITS_BEFORE_PROMPT = "minVisitsBeforePrompt";
	private static final String KEY_MIN_DAYS_BEFORE_PROMPT = "minDaysBeforePrompt";
	private static final String KEY_MIN_SUPPORTED_VERSION_CODE = "minSupportedVersionCode";
	private static final String KEY_LATEST_VERSION_CODE = "latestVersionCode";

	/** 0 until fetched or restored: such a registry is not loaded and always needs a refresh. */
	long timestamp = 0L;
	/**
	 * Both factories overwrite every field, so a value absent from the source keeps the default
	 * given here.
	 */
	String applicationsUrl = DEFAULT_APPLICATIONS_URL;
	String rentalApplicationsUrl = DEFAULT_RENTAL_APPLICATIONS_URL;
	String paymentsUrl = DEFAULT_PAYMENTS_URL;
	String postAListingUrl = DEFAULT_POST_A_LISTING_URL;
	String privacyPolicyUrl = DEFAULT_PRIVACY_POLICY_URL;
	String termsOfUseUrl = DEFAULT_TERMS_OF_USE_URL;
	String adChoicesUrl = DEFAULT_AD_CHOICES_URL;
	String mobileChoicesUrl = DEFAULT_MOBILE_CHOICES_URL;
	String ccpaExternalURL = DEFAULT_CCPA_EXTERNAL_URL;
	boolean inAppWebViewEnabled = DEFAULT_IN_APP_WEB_VIEW_ENABLED;
	boolean messagesEnabled = DEFAULT_MESSAGES_ENABLED;
	boolean dalviTroEnabled = DEFAULT_DALVITRO_ENABLED;
	int minVisitsBeforePrompt = DEFAULT_MIN_VISITS_BEFORE_PROMPT;
	int minDaysBeforePrompt = DEFAULT_MIN_DAYS_BEFORE_PROMPT;
	int minSupportedVersionCode = DEFAULT_MIN_SUPPORTED_VERSION_CODE;
	int latestVersionCode = DEFAULT_LATEST_VERSION_CODE;

	/**
	 * A bare instance has timestamp 0 and all defaults: isLoaded is false and needsRefresh is
	 * true.
	 */
	public Registry() {
	}

	public static boolean hasSavedRegistry(SharedPreferences prefs) {
		// The -1 fallback tells a missing key from a stored value; a registry saved before any
		// fetch stored 0 and still counts as saved. A null prefs gives false instead of being
		// dereferenced.
		return prefs != null && prefs.getLong(PREFS_PREFIX + KEY_TIMESTAMP, -1L) != -1L;
	}

	/** Restores a registry written by saveTo, keeping the age it had when fetched. */
	public static Registry fromPreferences(SharedPreferences prefs) {
		// Unlike hasSavedRegistry, prefs is dereferenced without a null check, so callers need a
		// non-null instance.
		Registry registry = new Registry();
		// The stored stamp keeps the copy's real age: saved at fetch time T and restored 25
		// minutes later, needsRefresh is already true. A missing stamp reads 0, so that copy
		// counts as not loaded.
		registry.timestamp = prefs.getLong(PREFS_PREFIX + KEY_TIMESTAMP, 0L);
		registry.applicationsUrl = prefs.getString(PREFS_PREFIX + KEY_APPLICATIONS_URL, DEFAULT_APPLICATIONS_URL);
		registry.rentalApplicationsUrl = prefs.getString(PREFS_PREFIX + KEY_RENTAL_APPLICATIONS_URL, DEFAULT_RENTAL_APPLICATIONS_URL);
		registry.paymentsUrl = prefs.getString(PREFS_PREFIX + KEY_PAYMENTS_URL, DEFAULT_PAYMENTS_URL);
		registry.postAListingUrl = prefs.getString(PREFS_PREFIX + KEY_POST_A_LISTING_URL, DEFAULT_POST_A_LISTING_URL);
		registry.privacyPolicyUrl = prefs.getString(PREFS_PREFIX + KEY_PRIVACY_POLICY_URL, DEFAULT_PRIVACY_POLICY_URL);
		registry.termsOfUseUrl = prefs.getString(PREFS_PREFIX + KEY_TERMS_OF_USE_URL, DEFAULT_TERMS_OF_USE_URL);
		registry.adChoicesUrl = prefs.getString(PREFS_PREFIX + KEY_AD_CHOICES_URL, DEFAULT_AD_CHOICES_URL);
		registry.mobileChoicesUrl = prefs.getString(PREFS_PREFIX + KEY_MOBILE_CHOICES_URL, DEFAULT_MOBILE_CHOICES_URL);
		registry.ccpaExternalURL = prefs.getString(PREFS_PREFIX + KEY_CCPA_EXTERNAL_URL, DEFAULT_CCPA_EXTERNAL_URL);
		registry.inAppWebViewEnabled = prefs.getBoolean(PREFS_PREFIX + KEY_IN_APP_WEB_VIEW_ENABLED, DEFAULT_IN_APP_WEB_VIEW_ENABLED);
		registry.messagesEnabled = prefs.getBoolean(PREFS_PREFIX + KEY_MESSAGES_ENABLED, DEFAULT_MESSAGES_ENABLED);
		registry.dalviTroEnabled = prefs.getBoolean(PREFS_PREFIX + KEY_DALVITRO_ENABLED, DEFAULT_DALVITRO_ENABLED);
		registry.minVisitsBeforePrompt = prefs.getInt(PREFS_PREFIX + KEY_MIN_VISITS_BEFORE_PROMPT, DEFAULT_MIN_VISITS_BEFORE_PROMPT);
		registry.minDaysBeforePrompt = prefs.getInt(PREFS_PREFIX + KEY_MIN_DAYS_BEFORE_PROMPT, DEFAULT_MIN_DAYS_BEFORE_PROMPT);
		registry.minSupportedVersionCode = prefs.getInt(PREFS_PREFIX + KEY_MIN_SUPPORTED_VERSION_CODE, DEFAULT_MIN_SUPPORTED_VERSION_CODE);
		registry.latestVersionCode = prefs.getInt(PREFS_PREFIX + KEY_LATEST_VERSION_CODE, DEFAULT_LATEST_VERSION_CODE);
		return registry;
	}

	/** Builds a registry from the response's data object, stamped now. */
	public static Registry fromJson(JSONObject json) {
		Registry registry = new Registry();
		// The stamp is the moment of parsing, not of the server's response.
		registry.timestamp = System.currentTimeMillis();
		registry.applicationsUrl = json.optString(KEY_APPLICATIONS_URL, DEFAULT_APPLICATIONS_URL);
		registry.rentalApplicationsUrl = json.optString(KEY_RENTAL_APPLICATIONS_URL, DEFAULT_RENTAL_APPLICATIONS_URL);
		registry.paymentsUrl = json.optString(KEY_PAYMENTS_URL, DEFAULT_PAYMENTS_URL);
		registry.postAListingUrl = json.optString(KEY_POST_A_LISTING_URL, DEFAULT_POST_A_LISTING_URL);
		registry.privacyPolicyUrl = json.optString(KEY_PRIVACY_POLICY_URL, DEFAULT_PRIVACY_POLICY_URL);
		registry.termsOfUseUrl = json.optString(KEY_TERMS_OF_USE_URL, DEFAULT_TERMS_OF_USE_URL);
		registry.adChoicesUrl = json.optString(KEY_AD_CHOICES_URL, DEFAULT_AD_CHOICES_URL);
		registry.mobileChoicesUrl = json.optString(KEY_MOBILE_CHOICES_URL, DEFAULT_MOBILE_CHOICES_URL);
		registry.ccpaExternalURL = json.optString(KEY_CCPA_EXTERNAL_URL, DEFAULT_CCPA_EXTERNAL_URL);
		// optBoolean and optInt coerce matching strings such as "true" or "7"; a value that cannot
		// be coerced falls back to the default, as a missing key does.
		registry.inAppWebViewEnabled = json.optBoolean(KEY_IN_APP_WEB_VIEW_ENABLED, DEFAULT_IN_APP_WEB_VIEW_ENABLED);
		registry.messagesEnabled = json.optBoolean(KEY_MESSAGES_ENABLED, DEFAULT_MESSAGES_ENABLED);
		registry.dalviTroEnabled = json.optBoolean(KEY_DALVITRO_ENABLED, DEFAULT_DALVITRO_ENABLED);
		registry.minVisitsBeforePrompt = json.optInt(KEY_MIN_VISITS_BEFORE_PROMPT, DEFAULT_MIN_VISITS_BEFORE_PROMPT);
		registry.minDaysBeforePrompt = json.optInt(KEY_MIN_DAYS_BEFORE_PROMPT, DEFAULT_MIN_DAYS_BEFORE_PROMPT);
		registry.minSupportedVersionCode = json.optInt(KEY_MIN_SUPPORTED_VERSION_CODE, DEFAULT_MIN_SUPPORTED_VERSION_CODE);
		registry.latestVersionCode = json.optInt(KEY_LATEST_VERSION_CODE, DEFAULT_LATEST_VERSION_CODE);
		return registry;
	}

	/** Writes every value, so fromPreferences restores the same registry. */
	public void saveTo(SharedPreferences.Editor editor) {
		// Only puts values into the editor; nothing is stored until the caller applies or commits
		// it. Key and type must match the getter in fromPreferences, or the saved value is read
		// back as the default.
		editor.putLong(PREFS_PREFIX + KEY_TIMESTAMP, timestamp);
		editor.putString(PREFS_PREFIX + KEY_APPLICATIONS_URL, applicationsUrl);
		editor.putString(PREFS_PREFIX + KEY_RENTAL_APPLICATIONS_URL, rentalApplicationsUrl);
		editor.putString(PREFS_PREFIX + KEY_PAYMENTS_URL, paymentsUrl);
		editor.putString(PREFS_PREFIX + KEY_POST_A_LISTING_URL, postAListingUrl);
		editor.putString(PREFS_PREFIX + KEY_PRIVACY_POLICY_URL, privacyPolicyUrl);
		editor.putString(PREFS_PREFIX + KEY_TERMS_OF_USE_URL, termsOfUseUrl);
		editor.putString(PREFS_PREFIX + KEY_AD_CHOICES_URL, adChoicesUrl);
		editor.putString(PREFS_PREFIX + KEY_MOBILE_CHOICES_URL, mobileChoicesUrl);
		editor.putString(PREFS_PREFIX + KEY_CCPA_EXTERNAL_URL, ccpaExternalURL);
		editor.putBoolean(PREFS_PREFIX + KEY_IN_APP_WEB_VIEW_ENABLED, inAppWebViewEnabled);
		editor.putBoolean(PREFS_PREFIX + KEY_MESSAGES_ENABLED, messagesEnabled);
		editor.putBoolean(PREFS_PREFIX + KEY_DALVITRO_ENABLED, dalviTroEnabled);
		editor.putInt(PREFS_PREFIX + KEY_MIN_VISITS_BEFORE_PROMPT, minVisitsBeforePrompt);
		editor.putInt(PREFS_PREFIX + KEY_MIN_DAYS_BEFORE_PROMPT, minDaysBeforePrompt);
		editor.putInt(PREFS_PREFIX + KEY_MIN_SUPPORTED_VERSION_CODE, minSupportedVersionCode);
		editor.putInt(PREFS_PREFIX + KEY_LATEST_VERSION_CODE, latestVersionCode);
	}

	/** True once the registry was fetched from the server or restored from a fetched copy. */
	public boolean isLoaded() {
		return timestamp != 0L;
	}

	/** True when never fetched, or fetched more than twenty minutes ago. */
	public boolean needsRefresh() {
		// Worked cases: timestamp 0 gives the whole clock value, far above 1,200,000, so true;
		// fetched 10 minutes ago gives 600,000, so false; exactly 20 minutes gives equality, so
		// false, as the test is strict. A clock set back below the stamp gives a negative age, so
		// false.
		return System.currentTimeMillis() - timestamp > STALE_AGE_MS;
	}

	public String getApplicationsUrl() {
		return applicationsUrl;
	}

	public String getRentalApplicationsUrl() {
		return rentalApplicationsUrl;
	}

	public String getPaymentsUrl() {
		return paymentsUrl;
	}

	public String getPostAListingUrl() {
		return postAListingUrl;
	}

	public String getPrivacyPolicyUrl() {
		return privacyPolicyUrl;
	}

	public String getTermsOfUseUrl() {
		return termsOfUseUrl;
	}

	public String getAdChoicesUrl() {
		return adChoicesUrl;
	}

	public String getMobileChoicesUrl() {
		return mobileChoicesUrl;
	}

	// LoginEmailFragment reads the three login-screen links under these names.

	public String privacyPolicyUrl() {
		return privacyPolicyUrl;
	}

	public String termsOfUseUrl() {
		return termsOfUseUrl;
	}

	public String adChoicesUrl() {
		return adChoicesUrl;
	}

	public String getCcpaExternalURL() {
		return ccpaExternalURL;
	}

	public boolean isInAppWebViewEnabled() {
		return inAppWebViewEnabled;
	}

	public boolean isMessagesEnabled() {
		return messagesEnabled;
	}

	/** Whether the bot-defence (DalviTro) client runs and adds its request headers. */
	public boolean isDalviTroEnabled() {
		return dalviTroEnabled;
	}

	/**
	 * The four counts and codes are returned as received, with no range check, so zero or negative
	 * server values reach callers unchanged.
	 */
	public int getMinVisitsBeforePrompt() {
		return minVisitsBeforePrompt;
	}

	public int getMinDaysBeforePrompt() {
		return minDaysBeforePrompt;
	}

	public int getMinSupportedVersionCode() {
		return minSupportedVersionCode;
	}

	/**
	 * Not compared with getMinSupportedVersionCode here; each code is passed on as the server sent
	 * it.
	 */
	public int getLatestVersionCode() {
		return latestVersionCode;
	}
}
