/*
 * Logs in with an email and password, posted as a JSON body built from UserInfo through
 * UserInfo.UserInfoTypeAdapter, the same serialization that registration uses. If no user comes
 * back, parseResponse records the email, picks a message by status and returns null; otherwise it
 * returns the ApiUser.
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

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequestHandler extends GaldaVoApiRequestHandler<ApiUser> {
    /**
     * Held only for the failure path, where it is echoed under "email".
     */
    private final String email;

    public LoginRequestHandler(String email, String password, ApiCallback<ApiUser> callback) {
        super(GaldaVoApiMethod.GET_CREDENTIALS_V2_POST, callback);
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
            errors.put("email", email);
            // Statuses compare case-insensitively, and the null checks send a missing status to
            // the generic message. Example: "INCORRECT_PASSWORD" gives the wrong-password text,
            // but "BAD_PASSWORD", which registration handles, is not matched here and falls to the
            // fallback.
            if( wrapper.getStatus() != null && wrapper.getStatus().equalsIgnoreCase("INCORRECT_PASSWORD")) {
                errors.put("error", "The password entered was incorrect.");
            } else if( wrapper.getStatus() != null && wrapper.getStatus().equalsIgnoreCase("USERNAME_NOT_FOUND")) {
                errors.put("error", "No account exists with this email.");
            } else if( wrapper.getStatus() != null && wrapper.getStatus().equalsIgnoreCase("INVALID_EMAIL")) {
                errors.put("error", "Please enter a valid email.");
            } else if( wrapper.getStatus() != null && wrapper.getStatus().equalsIgnoreCase("ACCOUNT_DEACTIVATED") ) {
                // As in the other login handlers, deactivation stores the code itself rather than
                // a sentence.
                errors.put("error", "ACCOUNT_DEACTIVATED");
            } else {
                errors.put("error", "There was a problem logging in. Please check your connection and try again later.");
            }
            return null;
        }

        return wrapper.getApiUser();
    }
}
