/*
 * Sends one changed notification setting to the server and reports whether the server accepted it.
 */
package com.galdavo.mobile.api.web.notifications;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsSettingsUpdateRequestHandler extends GaldaVoApiRequestHandler<Boolean>
{
	public NotificationsSettingsUpdateRequestHandler(NotificationSetting setting, ApiCallback<Boolean> apiCallback)
	{
		super(GaldaVoApiMethod.NOTIFICATIONS_SETTINGS_UPDATE_V2, apiCallback);
		// The setting is wrapped in a one-element list, so the body is a JSON array such as
		// [{...}] and not a bare object.
		List<NotificationSetting> settingList = new ArrayList<NotificationSetting>();
		settingList.add(setting);
	    Gson gson = new Gson();
		this.jsonRequestBody = gson.toJson(settingList);
		Logger.log(Logger.tag(),jsonRequestBody);
	}
	
	@Override
	protected Boolean parseResponse(JSONObject jsonObject) throws JSONException, JsonSyntaxException
	{
	    // A missing or non-boolean "success" counts as failure.
	    return jsonObject.optBoolean("success", false);
	}
}
