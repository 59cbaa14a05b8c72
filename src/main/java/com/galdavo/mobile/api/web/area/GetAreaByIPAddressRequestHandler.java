/*
 * Requests the area matched to the caller's IP address and returns it as an Area. No parameters
 * are added. parseResponse checks the success flag, then the "data" object, then the four bounding
 * keys, and only then maps the data with Gson.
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

public class GetAreaByIPAddressRequestHandler extends GaldaVoApiRequestHandler<Area> {

	private static final String TAG = "GetAreaByIPAddressRequestHandler";

	public GetAreaByIPAddressRequestHandler(ApiCallback<Area> callback) {
		super(GaldaVoApiMethod.GET_AREA_BY_IP_ADDRESS, callback);
	}

	@Override
	protected Area parseResponse(JSONObject jsonResponse) throws JSONException {
		boolean success = jsonResponse.getBoolean("success");
		JSONObject data = jsonResponse.optJSONObject("data");

		// A missing "data" object records "No data" in errors before returning null. Because the
		// success flag is read first, a reply without "success" throws before this point.
		if(data == null) {
			errors.put("error", "No data");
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
				Logger.d(TAG, "bounding box values are missing");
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
