/*
 * Checks whether the user is logged in to Renter Hub. No parameters or body are added to the
 * request, and the answer is taken from the response's nested "response" object.
 */
package com.galdavo.mobile.api.web.renterhub;

import com.google.gson.JsonSyntaxException;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the loggedIn flag from the "response" object, defaulting to false.
 */
public class GetRenterHubUserStatusRequestHandler extends GaldaVoApiRequestHandler<Boolean>
{
    public GetRenterHubUserStatusRequestHandler(ApiCallback<Boolean> apiCallback)
    {
        super(GaldaVoApiMethod.GET_RENTER_HUB_USER, apiCallback);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected Boolean parseResponse(JSONObject jsonObject) throws JSONException, JsonSyntaxException
    {
        if (jsonObject.has("response"))
        {
            // getJSONObject throws JSONException if "response" exists but isn't an object. The
            // outer has check only covers the key being absent.
            return jsonObject.getJSONObject("response").optBoolean("loggedIn", false);
        }
        
        return false;
    }
}
