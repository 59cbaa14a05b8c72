/*
 * Registers a new account from an email and password. The constructor packs both into a UserInfo
 * and serializes it with a Gson that has UserInfo.UserInfoTypeAdapter registered, so that adapter
 * sets the body's shape. parseResponse maps the reply onto ApiUserWrapper. If a user is present,
 * it fires the registration event and returns it; if not, it stores the email and a
 * status-specific message in errors and returns null.
 */
package com.galdavo.mobile.api.web.account;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.ApiUser;
import com.galdavo.mobile.api.data.ApiUserWrapper;
import com.galdavo.mobile.api.data.UserInfo;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.util.analytics.AdjustAnalyticsTool;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateUserRequestHandler extends GaldaVoApiRequestHandler<ApiUser> {

    /**
     * Kept only so that a failed reply can report which address was tried, under the "email" key.
     */
    private final String email;

    public CreateUserRequestHandler(String email, String password, ApiCallback<ApiUser> callback) {
        super(GaldaVoApiMethod.CREATE_USER_V2, callback);
        this.email = email;

        UserInfo userInfo = new UserInfo();
        userInfo.setEmail(email);
        userInfo.setPassword(password);

        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(UserInfo.class, new UserInfo.UserInfoTypeAdapter());
        Gson gson = builder.create();

        jsonRequestBody = gson.toJson(userInfo);
    }

    @Override
    protected ApiUser parseResponse(JSONObject response) throws JSONException {
        ApiUserWrapper wrapper = new Gson().fromJson(response.toString(), ApiUserWrapper.class);

        if( wrapper.getApiUser() == null ) {
            // The email is recorded before the status checks, so it is present in every failure
            // branch, including the fallback.
            errors.put("email", email);
            // Statuses compare case-insensitively. For example, "user_already_exists" still
            // selects the account-exists message, while a null or unknown status falls through to
            // the generic one.
            if( wrapper.getStatus() != null && wrapper.getStatus().equalsIgnoreCase("BAD_PASSWORD") ) {
                errors.put("error", "The password entered was incorrect.");
            } else if( wrapper.getStatus() != null && wrapper.getStatus().equalsIgnoreCase("INVALID_EMAIL")) {
                errors.put("error", "Please enter a valid email.");
            } else if( wrapper.getStatus() != null && wrapper.getStatus().equalsIgnoreCase("USER_ALREADY_EXISTS")) {
                errors.put("error", "This account already exists.");
            } else if( wrapper.getStatus() != null && wrapper.getStatus().equalsIgnoreCase("INVALID_PASSWORD")) {
                errors.put("error", "Your password needs to be at least 8 characters.");
            } else {
                errors.put("error", "There was a problem registering. Please check you connection and try again later.");
            }
            return null;
        }

        // Reached only when a user came back, so failed sign-ups are never tracked.
        AdjustAnalyticsTool.trackRegistrationEvent();
        return wrapper.getApiUser();
    }
}
