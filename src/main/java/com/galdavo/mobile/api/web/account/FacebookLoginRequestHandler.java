/*
 * Sends a Facebook access token and user id to the login endpoint and turns the reply into an
 * ApiUser, or into an error entry when the reply carries no user.
 */
package com.galdavo.mobile.api.web.account;

import com.google.gson.Gson;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.ApiUser;
import com.galdavo.mobile.api.data.ApiUserWrapper;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookLoginRequestHandler extends GaldaVoApiRequestHandler<ApiUser> {

	public FacebookLoginRequestHandler(String fbAccessToken, String fbUserId, ApiCallback<ApiUser> callback) {
		super(GaldaVoApiMethod.FACEBOOK_LOGIN_V2, callback);
		params.put("fbAccessToken", fbAccessToken);
		params.put("fbUserId", fbUserId);
	}

	@Override
	protected ApiUser parseResponse(JSONObject json) throws JSONException {
		Gson gson = new Gson();
		ApiUserWrapper userWrapper = gson.fromJson(json.toString(), ApiUserWrapper.class);
		// With no user, the status string picks the message: EMAIL_NOT_SUPPLIED and
		// ACCOUNT_DEACTIVATED match in any case, the latter passed on as its raw code; any other
		// or null status gets a generic retry message.
		if (userWrapper.getApiUser() == null) {
			// API Validation
			if (userWrapper.getStatus() != null && userWrapper.getStatus().equalsIgnoreCase("EMAIL_NOT_SUPPLIED")) {
				errors.put("error", "We're missing your email address. Please provide it.");
			} else if (userWrapper.getStatus() != null && userWrapper.getStatus().equalsIgnoreCase("ACCOUNT_DEACTIVATED")) {
				errors.put("error", "ACCOUNT_DEACTIVATED");
			} else {
				errors.put("error", "We were unable to log you in via Facebook. Please try again.");
			}
			return null;
		}
		return userWrapper.getApiUser();
	}
}
