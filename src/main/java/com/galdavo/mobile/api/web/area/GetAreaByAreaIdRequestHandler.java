/*
 * Looks up one area by id and returns it as an Area, but only if the reply holds all four bounding
 * values. parseResponse reads the success flag, then the "data" object, and only then lets Gson
 * map it.
 */
package com.galdavo.mobile.api.web.area;

import com.google.gson.Gson;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.Area;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAreaByAreaIdRequestHandler extends GaldaVoApiRequestHandler<Area> {

	public GetAreaByAreaIdRequestHandler(String id, ApiCallback<Area> callback) {
		super(GaldaVoApiMethod.GET_AREA_BY_AREA_ID_V2, callback);

		params.put("id", id);
	}

	@Override
	protected Area parseResponse(JSONObject jsonResponse) throws JSONException {
		boolean success = jsonResponse.getBoolean("success");
		JSONObject data = jsonResponse.optJSONObject("data");

		// A missing "data" object returns null and leaves errors unchanged, unlike the later
		// failure branches, which each record a message.
		if(data == null) {
			return null;
		}
		if (success) {
			if(data.has("minLat") &&
					data.has("maxLat") &&
					data.has("minLon") &&
					data.has("maxLon")) {

				Gson gson = new Gson();
				return gson.fromJson(data.toString(), Area.class);
			}
			else {
				Logger.d("GetAreaByAreaId", "bounding box values are missing");
				errors.put("error", "Unable to find this area.");
				return null;
			}
		}
		else {
			errors.put("error", "Nestfinder encountered a problem. Please try again later.");
			return null;
		}
	}

}
