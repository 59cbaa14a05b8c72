/*
 * Logs in with an email plus a verification token, sending both as params with the authenticator
 * fixed to "emailSecret". The reply is mapped onto ApiUserWrapper. A present user is returned
 * directly; otherwise the method returns null with one "error" entry.
 */
package com.galdavo.mobile.api.web.account;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.ApiUser;
import com.galdavo.mobile.api.data.ApiUserWrapper;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailSecretLoginRequestHandler extends GaldaVoApiRequestHandler<ApiUser> {
    public EmailSecretLoginRequestHandler(String email, String verificationToken, ApiCallback<ApiUser> callback) {
        super(GaldaVoApiMethod.LOGIN_VIA_EMAIL_SECRET, callback);
        params.put("email", email);
        params.put("verificationToken", verificationToken);
        params.put("authenticator", "emailSecret");
    }

    @Override
    protected ApiUser parseResponse(JSONObject response) throws JSONException, JsonSyntaxException {
        ApiUserWrapper wrapper = new Gson().fromJson(response.toString(), ApiUserWrapper.class);
        if (wrapper.getApiUser() == null) {
            // A deactivated account stores the status code itself instead of a sentence. Any other
            // status, including a null one, gets the connection message.
            if( wrapper.getStatus() != null && wrapper.getStatus().equalsIgnoreCase("ACCOUNT_DEACTIVATED") ) {
                errors.put("error", "ACCOUNT_DEACTIVATED");
            } else {
                errors.put("error", "There was a problem logging in. Please check your connection and try again later.");
            }
            return null;
        }

        return wrapper.getApiUser();
    }
}
