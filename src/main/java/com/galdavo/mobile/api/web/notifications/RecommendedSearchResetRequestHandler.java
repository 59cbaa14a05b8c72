/*
 * Asks the server to reset one recommended search, sending its id as the "searchId" parameter, and
 * reports success as a boolean.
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

public class RecommendedSearchResetRequestHandler extends GaldaVoApiRequestHandler<Boolean>
{
    public RecommendedSearchResetRequestHandler(ApiCallback<Boolean> apiCallback, Long searchId)
	{
		super(GaldaVoApiMethod.RECOMMENDED_SEARCH_RESET_V2, apiCallback);
		// searchId is unboxed by Long.toString, so a null id throws NullPointerException here. An
		// id of 42 is sent as "42".
		params.put("searchId", Long.toString(searchId));
		for(Map.Entry<String, String> entry : this.params.entrySet()) {
		    Logger.log(Logger.tag(), entry.getKey() + "" + entry.getValue());
		}
	}

	@Override
	protected Boolean parseResponse(JSONObject jsonObject) throws JSONException, JsonSyntaxException
	{
		Logger.log(Logger.tag(), jsonObject.toString());
	
		// A missing or non-boolean "success" reads as false.
		return jsonObject.optBoolean("success", false);
	}
	
}
