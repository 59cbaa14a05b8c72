/*
 * Application subclass that builds the app-wide services when the process starts. It also acts as
 * the callback, event-tracking and feature-flag target for the embedded messaging library.
 * onCreate creates the session, preferences and API service, then sets up networking, images and
 * SDKs, and hands this object to Satellite in each listener role. Other code reaches the shared
 * services through the static instance. It also caches a Registry of server settings in shared
 * preferences and refreshes it in the background. A time-limited notification session is tracked
 * through notificationId and a System.nanoTime stamp.
 */
package com.galdavo.mobile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.play.core.splitcompat.SplitCompatApplication;
import com.google.firebase.FirebaseApp;
import com.galdavo.mobile.api.GaldaVoApiService;
import com.galdavo.mobile.api.data.analytics.AnalyticsDataHolder;
import com.galdavo.mobile.api.data.analytics.EventData;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.enums.AnalyticsEvent;
import com.galdavo.mobile.util.AppConfigManager;
import com.galdavo.mobile.util.CoilSetupKt;
import com.galdavo.mobile.util.CoroutineUtilsKt;
import com.galdavo.mobile.util.DeviceTool;
import com.galdavo.mobile.util.InstantAppTool;
import com.galdavo.mobile.util.OkHttpClientUtil;
import com.galdavo.mobile.util.PerimeterXTool;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.ThemeHelper;
import com.galdavo.mobile.util.analytics.AnalyticsUtil;
import com.galdavo.mobile.util.analytics.HPAnalytics;
import com.galvedex.satellite.model.PropertyDetails;
import com.galvedex.satellite.util.EventTracker;
import com.callano.networking.ZillowNetworkingClient;

import features.FeatureFlagSource;
import okhttp3.OkHttpClient;
import logging.Logger;
import prefs.AppPreferences;
import registry.Registry;
import satellite.Satellite;
import satellite.SatelliteCallbacks;
import satellite.SatelliteEventListener;
import app.login.UserSession;
import resources.CommonStringIds;
import tracking.ConversationTracker;

import java.util.Map;

import kotlin.coroutines.Continuation;

public class GaldaVoApplication extends SplitCompatApplication implements SatelliteCallbacks, SatelliteEventListener, ConversationTracker, EventTracker, FeatureFlagSource {
	private static final String TAG = GaldaVoApplication.class.getSimpleName();

	private GaldaVoApiService apiService = null;
	private UserSession sessionManager = null;
	private AppPreferences analyticsManager = null;

	/**
	 * System.nanoTime value from the last time notificationId was set or read; null when no
	 * notification session is running.
	 */
	private Long notificationTimestamp;
	private String notificationId;
	private boolean openedFromNotification;
	/**
	 * Set while a registry fetch is in flight, so repeated getRegistry calls start at most one
	 * request; it is cleared on success and on error.
	 */
	private boolean registryLoading = false;
	private Registry registry;
	private ProgressDialog progressDialog;
	/**
	 * Assigned in onCreate, so it is null until the Application has been created.
	 */
	private static GaldaVoApplication instance;
	private final AppConfig appConfig = new AppConfig();

	public static GaldaVoApplication getInstance() {
		return instance;
	}

	/** The settings that listing cards read (the states with a total monthly price). */
	public AppConfig getAppConfig() {
		return appConfig;
	}

	private void initSatellite() {
		// Hands the session's cookie jar to the messaging client, so sessionManager must already
		// exist; refreshSatelliteConfig repeats only this step later.
		Satellite.cookieJar = sessionManager.getCookieJar();
		OkHttpClient okHttpClient = OkHttpClientUtil.INSTANCE.createOkHttpClient(this);

		// The setting satellite.hostUrl (e.g. http://127.0.0.1:8080) points the messaging client at a server on this machine.
		String baseUrl = System.getProperty("satellite.hostUrl", "https://" + AppConfigManager.getEnvironmentConfig().getApiHost());

		// This object fills every listener and tracker slot, because the class implements each
		// interface Satellite asks for.
		Satellite.initialize(this, okHttpClient, baseUrl, this, this, this, this, this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that getInstance works for everything started below, including
		// isFreshInstall, which reads the context through it.
		instance = this;
		sessionManager = new UserSession();
		analyticsManager = new AppPreferences();
		apiService = new GaldaVoApiService();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The theme comes from the default preferences, falls back to "Automatic" when unset, and
		// is applied before any activity is shown.
		String selectedPref = prefs.getString("themePref", "Automatic");
		ThemeHelper.applyTheme(selectedPref);
		Logger.debug(TAG, "onCreate()");
		// The session must be built before this call and before initSatellite, because both read
		// its cookie jar.
		ZillowNetworkingClient.initialize(this, sessionManager.getCookieJar(),false);

		// Firebase is initialized here only when running as an instant app.
		if (InstantAppTool.isInstantApp(this)) {
			Logger.info(TAG, "initializing FirebaseApp");
			FirebaseApp.initializeApp(this);
		}

		CoilSetupKt.setupCoilImageLoader();
		PerimeterXTool.initialize(this);
		CoroutineUtilsKt.initAllSdks(this, TAG);
		initSatellite();

		// Counts once per process start, since Application.onCreate runs once per process.
		analyticsManager.incrementLaunchCount();
	}

	@Override
	public void onListingAction(String listingId) {

	}

	@Override
	public void onListingOpened(String listingId) {

	}

	@Override
	public void onListingDismissed(String listingId) {

	}

	@Override
	public void onApplicationStarted(String applicationToken) {

	}

	@Override
	public void onApplicationViewed(String applicationToken) {

	}

	@Override
	public void onPropertySelected(String property) {

	}

	@Override
	public void onNameUpdated(String fullName) {

	}

	@Override
	public void onIssueReported(String issue) {

	}

	@Override
	public void onErrors(String err1, String err2) {
		SatelliteCallbacks.super.onErrors(err1,err2);
	}

	@Override
	public void onApplicationSubmitted() {
	}

	@Override
	public void onApplicationSuccess() {
	}

	@Override
	public void onVerificationResent(String resendUrl) {

	}

	@Override
	public void onProfileUpdated() {
	}

	@Override
	public void onMessageReceived(String message) {

	}

	@Override
	public void onMessageFailed(String message) {

	}

	@Override
	public void onInboxScreenView() {
		Logger.info(TAG, "satellite callbacks : inboxScreenView() ");
	}

	@Override
	public void onMessageScreenView(String threadId) {
		Logger.info(TAG, "satellite callbacks : messageScreenView() ");
	}

	@Override
	public void sendMessageAnalytics(String propertyId, String phoneNumber) {
		// Sends a SEND_MESSAGE analytics event whose category, action and label come from string
		// resources; the action string fills two of the slots.
		EventData eventData = new EventData.EventDataBuilder()
				.setEventTypeId(AnalyticsEvent.SEND_MESSAGE)
				.build();
		AnalyticsDataHolder analyticsDataHolder = AnalyticsUtil.INSTANCE.getAnalyticsData(
				eventData,
				getString(CommonStringIds.CATEGORY),
				getString(CommonStringIds.ACTION),
				getString(CommonStringIds.ACTION),
				getString(CommonStringIds.LABEL)
		);
		HPAnalytics.Companion.sendEvent(analyticsDataHolder);
	}

	@Override
	public void onPropertyDetails(PropertyDetails propertyDetails) {
		// Whatever details arrive, the result is the same applications page opened in an external
		// browser by openExternalBrowser.
		openExternalBrowser();
	}


	@Override
	public void onCallButtonTap() {
		Logger.info(TAG, "satellite callbacks : onCallButtonTap() ");
	}

	@Override
	public void onHdpCardTap() {
		Logger.info(TAG, "satellite callbacks : onHDPCardTap() ");
	}

	public GaldaVoApiService getApiService() {
		return apiService;
	}

	public AppPreferences getAnalyticsManager() {
		return analyticsManager;
	}

	public UserSession getSessionManager() {
		return sessionManager;
	}

	@Override
	public void onMarkSpam() {
		Logger.info(TAG, "satellite callbacks : onMarkSpam() ");
	}

	@Override
	public void onMoveToArchive() {
		Logger.info(TAG, "satellite callbacks : onMoveToArchive() ");
	}

	@Override
	public void onMoveArchivedMessageToInbox() {
		Logger.info(TAG, "satellite callbacks : onMoveArchivedMessageToInbox() ");
	}

	@Override
	public void onRequestToApplyFromDropdown() {
		Logger.info(TAG, "satellite callbacks : onRequestToApplyFromDropdown() ");
	}

	@Override
	public void onViewApplicationFromDropdown() {
		Logger.info(TAG, "satellite callbacks : onViewApplicationFromDropdown()");
	}

	@Override
	public void onZrmUpsellOpen() {
		Logger.info(TAG, "satellite callbacks : onZrmUpsellOpen()");
	}

	@Override
	public void onZrmUpsellDownload() {
		Logger.info(TAG, "satellite callbacks : onZrmUpsellDownload()");
	}

	@Override
	public void onZrmUpsellDismiss() {
		Logger.info(TAG, "satellite callbacks : onZrmUpsellDismiss()");
	}

	@Override
	public void onUnSpamMessage() {
		Logger.info(TAG, "satellite callbacks : onUnSpamMessage()");
	}

	@Override
	public void reportError(Throwable throwable) {
		Logger.error(TAG, "Logging exception : " + throwable.getMessage());
	}

	@Override
	public void trackEvent(String eventName, Map<String, ?> params) {
		Logger.info(TAG, "Logging telemetry : " + eventName);
	}

	@Override
	public void onOpenConversation(String conversationId) {
		// Same pattern as sendMessageAnalytics, using the OPEN_CONVERSATION event and the
		// conversation-specific strings.
		EventData eventData = new EventData.EventDataBuilder()
				.setEventTypeId(AnalyticsEvent.OPEN_CONVERSATION)
				.build();
		AnalyticsDataHolder analyticsDataHolder = AnalyticsUtil.INSTANCE.getAnalyticsData(
				eventData,
				getString(CommonStringIds.CATEGORY),
				getString(CommonStringIds.CONVERSATION_ACTION),
				getString(CommonStringIds.CONVERSATION_LABEL),
				getString(CommonStringIds.CONVERSATION_VALUE)
		);
		HPAnalytics.Companion.sendEvent(analyticsDataHolder);
	}

	/**
	 * A Kotlin suspend signature seen from Java; returning a value directly, without using the
	 * continuation, answers true at once.
	 */
	@Override
	public Object isSignedIn(Continuation<? super Boolean> continuation) {
		return Boolean.TRUE;
	}

	@Override
	public Object isNotificationEnabled(Continuation<? super Boolean> continuation) {
		return Boolean.TRUE;
	}

	public String getNotificationId() {
		Logger.info(TAG, "getNotificationId()");
		// Reading the id restarts the session clock, so each read extends the notification session
		// by another 1200 seconds.
		notificationTimestamp = System.nanoTime();
		return notificationId;
	}

	public Registry getRegistry() {
		// The registry cache lives in galdavoPrefsGlobal, a different file from galdavoPrefsFile,
		// which holds the save-search flag.
		SharedPreferences preferences = getApplicationContext().getSharedPreferences("galdavoPrefsGlobal", MODE_PRIVATE);

		// The first call loads the saved registry, or a new default one, and returns without
		// checking needsRefresh; only later calls can start a network refresh.
		if (registry == null) {
			if (Registry.hasSavedRegistry(preferences)) {
				registry = Registry.fromPreferences(preferences);
			} else {
				registry = new Registry();
			}

		} else if (registry.needsRefresh() && !registryLoading) {
			this.registryLoading = true;
			// The fetch is asynchronous: this call still returns the current, possibly stale
			// registry, and the new one replaces it and is persisted only when handleSuccess runs.
			this.apiService.getRegistry(new ApiCallback<Registry>() {
				@Override
				public void handleSuccess(Registry successResult) {
					saveRegistry(successResult);
					GaldaVoApplication.this.registryLoading = false;
				}

				private void saveRegistry(Registry registry) {
					GaldaVoApplication.this.registry = registry;
					SharedPreferences.Editor editor = preferences.edit();
					GaldaVoApplication.this.registry.saveTo(editor);
					editor.apply();
				}

				@Override
				public void handleErrors(Map<String, String> errors) {
					Logger.warn(TAG, "handleErrors()");
					// Clearing the flag on error lets the next getRegistry call try again.
					GaldaVoApplication.this.registryLoading = false;
				}
			});
		}

		return registry;
	}

	public boolean isOpenedFromNotification() {
		return openedFromNotification;
	}

	/**
	 * Returns true when the first install time equals the last update time, meaning no update
	 * since install. For example, 1000 and 1000 give true, while 1000 and 2000 give false. A
	 * failed package lookup also counts as a fresh install.
	 */
	public boolean isFreshInstall() {
		long installed = -1;
		long updated = -1;
		try {
			Context context = GaldaVoApplication.getInstance();
			installed = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0)
					.firstInstallTime;
			updated = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error(TAG, "NameNotFoundException");
			return true;
		}

		return installed == updated;
	}


	public void openExternalBrowser() {
		// Adds utm_source=galdavo, utm_medium, utm_campaign=applications and rentalApplicationId
		// set to the device UUID to the applications URL.
		Uri uri = Uri.parse(getRegistry().getApplicationsUrl()).buildUpon().appendQueryParameter("utm_source", "galdavo")
				.appendQueryParameter("utm_medium", GaldaVoGlobalConstants.APPLICATIONS_UTM_MEDIUM)
				.appendQueryParameter("utm_campaign", "applications")
				.appendQueryParameter("rentalApplicationId", DeviceTool.getUUID())
				.build();
		Logger.info(TAG, "openExternalBrowser()");
		try {
			// Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK; when
			// no app handles the URL, the ActivityNotFoundException is logged and nothing opens.
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri.toString()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getApplicationContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.error(TAG, "openExternalBrowser() :" + e.getMessage());
		}
	}

	public void openFullViewWithListingUrl(Fragment fragment, String listingUrl) {
		// A URL that StringTool reports as empty is logged and nothing is started.
		if (StringTool.isEmpty(listingUrl)) {
			Logger.error(TAG, "openFullViewWithListingUrl() - listingURL is empty");
			return;
		}

		if (fragment != null && fragment.getActivity() != null) {
			// The explicit component sends the listing URL to this app's FullViewActivity, and
			// starting it through the fragment delivers the result to that fragment under
			// FULL_VIEW_ACTIVITY_REQUEST_CODE.
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(listingUrl));
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setComponent(new ComponentName("com.galdavo.mobile", "com.galdavo.mobile.activity.FullViewActivity"));
			intent.putExtra("ignoreUtmParams", true);
			fragment.startActivityForResult(intent, GaldaVoGlobalConstants.FULL_VIEW_ACTIVITY_REQUEST_CODE);
		} else {
			// Reached when the fragment is null or not attached to an activity.
			Logger.error(TAG, "openFullViewWithListingUrl() - Fragment not attached to Activity");
			Activity activity = fragment != null ? fragment.getActivity() : null;
			if (activity != null && !activity.isFinishing()) {
				Toast.makeText(activity, this.getString(CommonStringIds.OPEN_LISTING_ERROR), Toast.LENGTH_LONG).show();
			}
		}

	}

	public void setOpenedFromNotification(boolean openedFromNotification) {
		this.openedFromNotification = openedFromNotification;
	}

	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
		// Starts a new notification session timer, which isNotificationSessionActive measures
		// against.
		this.notificationTimestamp = System.nanoTime();
	}

	public void refreshSatelliteConfig() {
		// Repeats the cookie-jar step of initSatellite without reinitializing the client.
		Satellite.cookieJar = sessionManager.getCookieJar();
	}

	/**
	 * The post-contact save-search prompt is skipped while "saveSearchPromptDisabled" is set in the
	 * app preferences file.
	 */
	public boolean isSaveSearchPromptDisabled() {
		return getSharedPreferences("galdavoPrefsFile", MODE_PRIVATE).getBoolean("saveSearchPromptDisabled", false);
	}

	public boolean isNotificationSessionActive() {
		// A session exists only while both an id and a timestamp are set.
		if (!StringTool.isEmpty(notificationId) && notificationTimestamp != null) {
			// session lasts 1200 seconds, measured in nanoseconds
			if ((System.nanoTime() - notificationTimestamp) <= 1200000000000L) {
				Logger.info(TAG, "app opened via notification");
				return true;
			} else {
				Logger.info(TAG, "Notification SESSION EXPIRED, too much time has passed; ");
				// Expiry clears both fields, so later calls return false until setNotificationId
				// runs again. For example, a check at t+1000 s after a set at t gives true, while
				// a check at t+1300 s gives false and resets.
				this.notificationId = null;
				this.notificationTimestamp = null;
			}
		}
		return false;
	}
}
