/*
 * Calls GET_GOOGLE_PLUS_TOKEN_V2 and passes the string in the response's data field to the
 * callback.
 */
package com.galdavo.mobile.api.web.account;

import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import org.json.JSONException;
import org.json.JSONObject;

/** Asks the server for the token that Google sign-in sends back with the login. */
public class GetGooglePlusTokenRequestHandler extends GaldaVoApiRequestHandler<String> {

    public GetGooglePlusTokenRequestHandler(ApiCallback<String> callback) {
        super(GaldaVoApiMethod.GET_GOOGLE_PLUS_TOKEN_V2, callback);
    }

    @Override
    protected String parseResponse(JSONObject response) throws JSONException {
        // optString with a null fallback yields null when data is absent; in that case an entry is
        // recorded under "error" and null is still returned.
        String token = response.optString("data", null);
        if (token == null) {
            errors.put("error", "no token");
        }
        return token;
    }
}
