/*
 * Sends an email address to FORGOT_PASSWORD and turns the JSON reply into a ForgotPassword result,
 * recording any server-side error message in the inherited errors map.
 */
package com.galdavo.mobile.api.web.account;

import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.services.user.ForgotPassword;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.net.api.ApiCredentials;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordRequestHandler extends GaldaVoApiRequestHandler<ForgotPassword> {

	public ForgotPasswordRequestHandler(String email, ApiCredentials apiCredentials, ApiCallback<ForgotPassword> callback) {
		super(GaldaVoApiMethod.FORGOT_PASSWORD, apiCredentials, callback);
		params.put("email", email);
	}

	/**
	 * Without a root object, it returns null and records either the errors.error text (with a
	 * generic fallback) or a non-empty top-level result. With a root object, it always returns a
	 * ForgotPassword carrying root.result, even when it also records root.error.
	 */
	@Override
	protected ForgotPassword parseResponse(JSONObject response) throws JSONException {
		ForgotPassword forgotPassword = null;
		JSONObject root = response.optJSONObject("root");
		if (root == null) {
			JSONObject errorsJson = response.optJSONObject("errors");
			if (errorsJson != null) {
				errors.put("response", errorsJson.optString("error", "There has been an error. Please try again."));
			} else {
				String result = response.optString("result");
				if (!StringTool.isEmpty(result)) {
					errors.put("response", result);
				}
			}
		} else {
			if (root.optString("error") != null && !root.optString("error").isEmpty()) {
				errors.put("error", root.optString("error"));
			}
			forgotPassword = new ForgotPassword();
			forgotPassword.setResult(root.optString("result"));
		}
		return forgotPassword;
	}
}
