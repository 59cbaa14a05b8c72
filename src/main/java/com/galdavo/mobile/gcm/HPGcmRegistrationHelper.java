/*
 * Gets a Firebase messaging token and registers it with the app's API so the device receives
 * notifications, and records the outcome in the session manager. registerDeviceIfNecessary and
 * startRegistration are the entry points. A cached token goes straight to registeringDevice;
 * otherwise fetchTokenWithRetry obtains one, stores it and then registers it. The stored token and
 * the registered-for-notifications flag in the session manager are the shared state.
 * deleteGcmToken clears the token, so the next registration fetches a fresh one.
 */
package com.galdavo.mobile.gcm;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;
import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.data.NotificationDestination;
import com.galdavo.mobile.api.data.NotificationRegistration;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.enums.App;
import com.galdavo.mobile.util.CrashTool;
import com.galdavo.mobile.util.DeviceTool;
import com.galdavo.mobile.util.InstantAppTool;
import com.galdavo.mobile.util.StringTool;

import logging.Logger;

import java.io.IOException;
import java.util.Map;

public class HPGcmRegistrationHelper {

	private static final String TAG = HPGcmRegistrationHelper.class.getSimpleName();


	public static void deleteGcmToken() {
		Logger.d(TAG, "deleteGcmToken()");
		FirebaseMessaging.getInstance().deleteToken()
				.addOnCompleteListener(task-> {
					if (!task.isSuccessful()) {
						Logger.e(TAG, "Deleting registration token failed", task.getException());
						CrashTool.logException(task.getException());
					}
					// Runs whether or not deletion succeeded, so the session never keeps a token
					// Firebase may have dropped; startRegistration then sees no token and fetches
					// a new one.
					GaldaVoApplication.getInstance().getSessionManager().setGcmToken(null);
				});
	}

	/**
	 * If successful, gets new GCM token for the user and then registers it on the server
	 */
	private static void fetchTokenWithRetry(App app, int retrycount) {
		// retrycount counts attempts already made; a call with 3 stops without contacting
		// Firebase.
		if (retrycount >= 3) {
			Logger.w(TAG, "Failed to fetch FCM token after 3 retries");
			return;
		}

		FirebaseMessaging.getInstance().getToken()
				.addOnCompleteListener(task -> {
					if (!task.isSuccessful()) {
						Logger.e(TAG, "Fetching registration token failed", task.getException());
						CrashTool.logException(task.getException());
						// Retry the request after a delay using an exponential backoff
						// Delay starts at 1 second and doubles with each retry
						long retryAfterMs = (long) (1000.0 * Math.pow(2.0, retrycount));
						Logger.d(TAG, "Attempting to fetch FCM token (attempt " + (retrycount+1) + " of 3). Trying after "
								+ retryAfterMs + "ms");
						// Only retry if it was an IO Exception
						if (task.getException() instanceof IOException) {

							// Only IO failures are retried, via the main looper's Handler; any
							// other failure ends with just the log and crash report.
							new Handler(Looper.getMainLooper()).postDelayed(
									() -> fetchTokenWithRetry(app, retrycount + 1),
									retryAfterMs);
						}
						return;
					}

					String token = task.getResult();
					if (StringTool.isEmpty(token)) {
						Logger.i(TAG, "Registration token was null or empty");
						return;
					}

					Logger.d(TAG, "Registration token: " + token);
					// The token is cached before registering, so later startRegistration calls
					// skip the fetch even if the server call fails.
					GaldaVoApplication.getInstance().getSessionManager().setGcmToken(token);
					registeringDevice(app, token);

				});
	}

	public static void registerDeviceIfNecessary() {
		Logger.d(TAG, "checking if device need to be registered for notifications");
		if (InstantAppTool.isInstantApp(GaldaVoApplication.getInstance().getApplicationContext()))
			return;
		// Registration is attempted only once the registry is loaded and the session is not
		// already flagged as registered, and always for App.MAIN_APP.
		if (GaldaVoApplication.getInstance().getRegistry().isLoaded() && GaldaVoApplication.getInstance().getSessionManager().isRegisteredForNotifications() == false) {
			HPGcmRegistrationHelper.startRegistration(App.MAIN_APP);
		}
	}

	private static void registeringDevice(App app, String registrationId) {
		Logger.d(TAG, "registeringDevice(): " + app.toString());
		NotificationDestination destination = new NotificationDestination(
				GaldaVoApplication.getInstance().getSessionManager().getLoginEmail(),
				true,
				GaldaVoApplication.getInstance().getSessionManager().getUserToken(),
				registrationId,
				app);

		GaldaVoApplication.getInstance().getApiService().registerDeviceForNotifications(destination, new ApiCallback<NotificationRegistration>() {
			@Override
			public void handleErrors(Map<String, String> errors) {
				Logger.i(TAG, "registeringDevice() - registerDeviceForNotifications() - handleErrors()");
				// Only the main app's flag is reset, so the next registerDeviceIfNecessary call
				// tries again.
				if (app == App.MAIN_APP) {
					GaldaVoApplication.getInstance().getSessionManager().setRegisteredForNotifications(false);
				}
			}

			@Override
			public void handleSuccess(NotificationRegistration user) {
				Logger.d(TAG, "registeringDevice(): handleSuccess()");
				if (app == App.MAIN_APP) {
					GaldaVoApplication.getInstance().getSessionManager().setRegisteredForNotifications(true);
				}
				// The destination is saved for every app value, while the registered flag is set
				// only for App.MAIN_APP.
				GaldaVoApplication.getInstance().getSessionManager().setRegisteredNotificationDestination(destination);
				DeviceTool.setUpdatedAppVersionCode();
			}
		});
	}

	public static void startRegistration(App app) {
		Logger.d(TAG, "startRegistration(): " + app.toString());
		String registrationId = GaldaVoApplication.getInstance().getSessionManager().getGcmToken();
		if(StringTool.isEmpty(registrationId)) {
			// on the first fetch, start with retry number 0
			fetchTokenWithRetry(app, 0);
		} else {
			registeringDevice(app, registrationId);
		}
	}

}
