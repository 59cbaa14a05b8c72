/*
 * Exchanges an email and password for API keys and returns them as an ApiUser. Subclasses reuse
 * the parameters and parsing with another API method through the protected constructor.
 */
package com.galdavo.mobile.api.web.account;

import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.ApiUser;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.util.StringTool;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCredentialsApiRequestHandler extends GaldaVoApiRequestHandler<ApiUser> {

	public GetCredentialsApiRequestHandler(String username, String password, ApiCallback<ApiUser> callback) {
		this(GaldaVoApiMethod.GET_CREDENTIALS, username, password, callback);
	}

	protected GetCredentialsApiRequestHandler(GaldaVoApiMethod apiMethod, String username, String password, ApiCallback<ApiUser> callback) {
		// No credentials are sent, since this request is the one that obtains them.
		super(apiMethod, null, callback);
		params.put("email", username);
		params.put("password", password);
	}

	@Override
	protected ApiUser parseResponse(JSONObject root) throws JSONException {
		// Replies may or may not wrap their content in root; both shapes are read the same way
		// after this unwrap.
		if (root.optJSONObject("root") != null) {
			root = root.optJSONObject("root");
		}
		JSONObject creds = root.optJSONObject("credentials");
		ApiUser user = null;
		// With no credentials object, it returns null and records an errors.error text (with a
		// generic fallback) or a non-empty result string.
		if (creds == null) {
			JSONObject errorsJson = root.optJSONObject("errors");
			if (errorsJson != null) {
				errors.put("response", errorsJson.optString("error", "There has been an error. Please try again."));
			} else {
				String result = root.optString("result");
				if (!StringTool.isEmpty(result)) {
					errors.put("response", result);
				}
			}
		} else {
			// An error object is stored as its JSON text, and the user is still built. publicKey
			// and privateKey are required and throw JSONException if missing.
			if (creds.optJSONObject("error") != null) {
				errors.put("error", creds.getJSONObject("error").toString());
			}
			user = new ApiUser();
			user.setReadKey(creds.getString("publicKey"));
			user.setWriteKey(creds.getString("privateKey"));
			user.setUserToken(creds.optString("userToken", null));
			user.setName(creds.optString("name", null));
		}
		return user;
	}
	
}
