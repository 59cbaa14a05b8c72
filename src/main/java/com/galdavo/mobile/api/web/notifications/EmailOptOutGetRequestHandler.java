/*
 * Reads the user's stopAnnouncements flag from the server's "data" object and hands it back as the
 * result. The supplied map becomes the request parameters, and each entry is logged.
 */
package com.galdavo.mobile.api.web.notifications;

import com.google.gson.JsonSyntaxException;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import logging.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the GET version which checks for the stopAnnouncements setting on the user
 */
public class EmailOptOutGetRequestHandler extends GaldaVoApiRequestHandler<Boolean>
{
	public EmailOptOutGetRequestHandler(ApiCallback<Boolean> apiCallback, Map<String, String> params)
	{
		super(GaldaVoApiMethod.EMAIL_OPTOUT_GET_V2, apiCallback);
		// The map is used as given, not copied, so it must not be null: the loop below reads it
		// straight away.
		this.params = params;
		for(Map.Entry<String, String> entry : this.params.entrySet()) {
		    Logger.log(Logger.tag(), entry.getKey() + "" + entry.getValue());
		}
	}

	@Override
	protected Boolean parseResponse(JSONObject jsonObject) throws JSONException, JsonSyntaxException
	{
	    Logger.log(Logger.tag(), jsonObject.toString());
	    
		JSONObject dataObject = jsonObject.getJSONObject("data");
		// getJSONObject throws JSONException when "data" is missing. optBoolean then gives false
		// when the key is absent or can't be read as a boolean, so a missing flag reads as "not
		// opted out".
		return dataObject.optBoolean("stopAnnouncements");
	}
}
