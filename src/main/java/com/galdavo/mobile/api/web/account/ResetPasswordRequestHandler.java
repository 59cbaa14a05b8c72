/*
 * Requests a password-reset email for an address. The address is wrapped in a UserInfo and
 * serialized through UserInfo's own type adapter, and the reply's status and success fields are
 * turned into entries in the errors map.
 */
package com.galdavo.mobile.api.web.account;

import com.google.gson.GsonBuilder;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.UserInfo;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordRequestHandler extends GaldaVoApiRequestHandler<Unit> {

	public ResetPasswordRequestHandler(String email, ApiCallback<Unit> caller) {
		super(GaldaVoApiMethod.RESET_PASSWORD_V2, caller);

		UserInfo user = new UserInfo();
		user.setEmail(email);

		GsonBuilder gsonBuilder = new GsonBuilder();
		// With the adapter registered, Gson writes the UserInfo through UserInfoTypeAdapter
		// instead of reflecting over its fields.
		gsonBuilder.registerTypeAdapter(UserInfo.class, new UserInfo.UserInfoTypeAdapter());
		this.jsonRequestBody = gsonBuilder.create().toJson(user);

	}

	@Override
	protected Unit parseResponse(JSONObject response) throws JSONException {
		String status = response.getString("status");
		boolean isSuccess = response.getBoolean("success");

		// Statuses are checked in order, ignoring case. INVALID_EMAIL and ACCOUNT_DEACTIVATED each
		// get their own entry whatever the success flag says. Anything other than EMAIL_SENT with
		// success true gets the generic error, e.g. EMAIL_SENT with success false.
		if (status.equalsIgnoreCase("INVALID_EMAIL")) {
			errors.put("invalid_email", "This email address is not valid.");
		} else if (status.equalsIgnoreCase("ACCOUNT_DEACTIVATED")) {
			errors.put("error", "ACCOUNT_DEACTIVATED");
		} else if (!status.equalsIgnoreCase("EMAIL_SENT") || !isSuccess) {
			errors.put("error", "There has been an error. Please try again.");
		}
		return Unit.INSTANCE;
	}

}
