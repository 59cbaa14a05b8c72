/*
 * Logs in through Google+, passing the token, one-time code and user id as params together with
 * clientType "android". The reply is mapped onto ApiUserWrapper. A present user is returned;
 * otherwise the method returns null with an "error" entry holding either the deactivation code or
 * a Google+ connection message.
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

public class GooglePlusLoginRequestHandler extends GaldaVoApiRequestHandler<ApiUser> {

    public GooglePlusLoginRequestHandler(String gPlusToken, String gPlusCode, String gPlusUserId,
                                         ApiCallback<ApiUser> callback) {
        super(GaldaVoApiMethod.GOOGLE_PLUS_LOGIN_V2, callback);
        params.put("gPlusToken", gPlusToken);
        params.put("gPlusCode", gPlusCode);
        params.put("gPlusUserId", gPlusUserId);
        params.put("clientType", "android");
    }

    @Override
    protected ApiUser parseResponse(JSONObject response) throws JSONException {
        // The response body carries the user's credentials, so it is not logged
        Logger.log(GooglePlusLoginRequestHandler.class.getSimpleName(), "response received");
        ApiUserWrapper wrapper = new Gson().fromJson(response.toString(), ApiUserWrapper.class);
        if( wrapper.getApiUser() == null ) {
            // Only ACCOUNT_DEACTIVATED, matched case-insensitively, gets the bare code; a null or
            // any other status takes the generic Google+ message.
            if( wrapper.getStatus() != null && wrapper.getStatus().equalsIgnoreCase("ACCOUNT_DEACTIVATED") ) {
                errors.put("error", "ACCOUNT_DEACTIVATED");
            } else {
                errors.put("error", "There was a problem with Google+. Please check your connection and try again later.");
            }
            return null;
        }

        return wrapper.getApiUser();
    }
}
