/*
 * Sends a notification destination to the device-registration API method as Gson-built JSON and
 * turns the JSON reply into a NotificationRegistration. The destination's active flag is read once
 * in the constructor, and parseResponse later uses it to word any failure as a registering or a
 * de-registering problem. parseResponse returns the parsed registration in every case. A failure
 * shows up only as an entry under "error" in the inherited errors map.
 */
package com.galdavo.mobile.api.web.account;

import com.google.gson.Gson;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.NotificationDestination;
import com.galdavo.mobile.api.data.NotificationRegistration;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterDeviceRequestHandler extends GaldaVoApiRequestHandler<NotificationRegistration> {

	private static final String TAG = RegisterDeviceRequestHandler.class.getSimpleName();
	/**
	 * Copied from the destination at construction, so parseResponse can word its error without
	 * holding on to the destination.
	 */
	private final boolean isRegistering;

	public RegisterDeviceRequestHandler(NotificationDestination notificationDestination,
	                                    ApiCallback<NotificationRegistration> caller) {
		super(GaldaVoApiMethod.REGISTER_DEVICE_FOR_NOTIFICATIONS, caller);
		this.jsonRequestBody = new Gson().toJson(notificationDestination);
		this.isRegistering = notificationDestination.isActive();
	}

	@Override
	protected NotificationRegistration parseResponse(JSONObject response) throws JSONException {
		Logger.debug(TAG, "response: " + response);
		NotificationRegistration notificationRegistration = new Gson().fromJson(response.toString(),
				NotificationRegistration.class);
		// A success flag alone is not enough. The status must also equal OK, ignoring case, so a
		// reply with success true and status "ok" passes, while success true with any other status
		// still records an error.
		if (notificationRegistration.isSuccess()) {
			if (notificationRegistration.getStatus().equalsIgnoreCase("OK")) {
				return notificationRegistration;
			}
			else {
				if (isRegistering) {
					errors.put("error", "There was a problem registering for notifications");
					return notificationRegistration;
				}
				else {

					errors.put("error", "There was a problem de-registering from notifications");
					return notificationRegistration;
				}
			}
		}
		else {
			if (isRegistering) {
				errors.put("error", "There was a problem registering for notifications");
			}
			else {

				errors.put("error", "There was a problem de-registering from notifications");
			}
		}
		// Reached only when success is false; the error entry was added just above, and the parsed
		// object is still handed back.
		return notificationRegistration;
	}
}
