/*
 * Logs a user in with a stored API key, sent in the inherited params map as "apiKey". Gson maps
 * the JSON reply onto ApiUserWrapper. A missing user yields null plus a generic "error" entry;
 * otherwise the wrapped ApiUser is returned.
 */
package com.galdavo.mobile.api.web.account;

import com.google.gson.Gson;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.ApiUser;
import com.galdavo.mobile.api.data.ApiUserWrapper;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiKeyLoginRequestHandler extends GaldaVoApiRequestHandler<ApiUser> {

    public ApiKeyLoginRequestHandler(String key, ApiCallback<ApiUser> callback) {
        super(GaldaVoApiMethod.API_KEY_LOGIN_V2, callback);
        params.put("apiKey", key);
    }

    @Override
    protected ApiUser parseResponse(JSONObject response) throws JSONException {
        // The response body carries the user's credentials, so it is not logged
        Logger.log(ApiKeyLoginRequestHandler.class.getSimpleName(), "response received");

        ApiUserWrapper wrapper = new Gson().fromJson(response.toString(), ApiUserWrapper.class);
        // Any reply without a user gets the same connection message, whatever its status.
        if( wrapper.getApiUser() == null ) {
            errors.put("error", "There was a problem logging in. Please check your connection and try again later.");
            return null;
        }

        return wrapper.getApiUser();
    }
}
