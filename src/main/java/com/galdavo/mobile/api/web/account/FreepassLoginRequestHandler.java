/*
 * Requests a passwordless freepass login for an email. It sends the address with a fixed url of
 * "/fp/mobile" and with dontSendWelcomeEmail set to "true". Success needs both a user in the
 * wrapper and isLoggedIn; otherwise the email and an "error" entry are recorded and null is
 * returned. Several branches store codes such as FREE_PASS_FIRST_TIME or EXISTING_USER instead of
 * readable messages.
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

public class FreepassLoginRequestHandler extends GaldaVoApiRequestHandler<ApiUser> {
    private final String userEmail;

    public FreepassLoginRequestHandler(String email, ApiCallback<ApiUser> callback) {
        super(GaldaVoApiMethod.LOGIN_VIA_EMAIL_FREEPASS, callback);
        this.userEmail = email;
        params.put("email", email);
        params.put("url", "/fp/mobile");
        params.put("dontSendWelcomeEmail", "true");
    }

    @Override
    protected ApiUser parseResponse(JSONObject response) throws JSONException {
        ApiUserWrapper wrapper = new Gson().fromJson(response.toString(), ApiUserWrapper.class);

        // A returned user whose loggedIn flag is false still goes down the failure path.
        if( wrapper.getApiUser() == null || !wrapper.isLoggedIn() ) {
            errors.put("email", userEmail);
            if( wrapper.getStatus() != null && wrapper.getStatus().equalsIgnoreCase("USERNAME_NOT_FOUND") ) {
                errors.put("error", "No account exists with this email");
            } else if( wrapper.getStatus() != null && (wrapper.getStatus().equalsIgnoreCase("OK") || wrapper.getStatus().equalsIgnoreCase("EMAIL_NOT_SENT"))) {
                errors.put("error", "FREE_PASS_FIRST_TIME");
            } else if( wrapper.getStatus() != null && wrapper.getStatus().equalsIgnoreCase("EMAIL_SENT")) {
                errors.put("error", "FREE_PASS_SECOND_TIME");
            } else if( wrapper.getStatus() != null && wrapper.getStatus().equalsIgnoreCase("USER_ALREADY_EXISTS")) {
                errors.put("error", "EXISTING_USER");
            } else if( wrapper.getStatus() != null && wrapper.getStatus().equalsIgnoreCase("INVALID_EMAIL")) {
                errors.put("error", "Please enter a valid email");
            } else if( wrapper.getStatus() != null && wrapper.getStatus().equalsIgnoreCase("ACCOUNT_DEACTIVATED") ) {
                errors.put("error", "ACCOUNT_DEACTIVATED");
            } else {
                errors.put("error", "There was a problem logging in. Please check your connection and try again later.");
            }
            return null;
        }

        return wrapper.getApiUser();
    }
}
