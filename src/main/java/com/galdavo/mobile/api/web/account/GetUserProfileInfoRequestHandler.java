/*
 * Fetches the user's profile by mapping the reply onto ApiUserWrapper and returning its ApiUser,
 * or returns null with a generic "error" entry when no user is present.
 */
package com.galdavo.mobile.api.web.account;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.ApiUser;
import com.galdavo.mobile.api.data.ApiUserWrapper;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserProfileInfoRequestHandler extends GaldaVoApiRequestHandler<ApiUser> {

    public GetUserProfileInfoRequestHandler(ApiCallback<ApiUser> callback) {
        super(GaldaVoApiMethod.GET_USER_PROFILE_INFO, callback);
    }

    /**
     * Only writes the optional "uvl" entry into params, so it shapes the request only if called
     * before those params are used.
     */
    public void setUvlToProfile(String uvl) {
        params.put("uvl", uvl);
    }


    @Override
    protected ApiUser parseResponse(JSONObject response) throws JSONException, JsonSyntaxException {
        // The response body carries the user's credentials, so it is not logged
        Logger.log(GetUserProfileInfoRequestHandler.class.getSimpleName(), "response received");

        ApiUserWrapper wrapper = new Gson().fromJson(response.toString(), ApiUserWrapper.class);
        // Any reply without a user, whatever its status, gets this single message.
        if( wrapper.getApiUser() == null ) {
            errors.put("error", "There was a problem logging in. Please check your connection and try again later.");
            return null;
        }

        return wrapper.getApiUser();
    }
}
