/*
 * Asks the server for the area that best fits the bounding box of a listing filter, and returns it
 * as an Area. The constructor copies the filter's four bounds into params as strings.
 * parseResponse checks the reply's success flag and data object before letting Gson build the
 * Area.
 */
package com.galdavo.mobile.api.web.area;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.Area;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.filter.MobileListingFilter;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAreaBestFitRequestHandler extends GaldaVoApiRequestHandler<Area> {

	public GetAreaBestFitRequestHandler(MobileListingFilter filter, ApiCallback<Area> callback) {
		super(GaldaVoApiMethod.GET_AREA_BEST_FIT, callback);

		// toString is called on each bound, so all four of the filter's bounds must be set before
		// this handler is built, or a NullPointerException is thrown here.
		params.put("maxLat", filter.getMaxLat().toString());
		params.put("minLat", filter.getMinLat().toString());
		params.put("maxLon", filter.getMaxLon().toString());
		params.put("minLon", filter.getMinLon().toString());
	}

	@Override
	protected Area parseResponse(JSONObject jsonResponse) throws JSONException, JsonSyntaxException {
		// getBoolean throws JSONException when "success" is absent, so such a reply fails before
		// the data check is reached.
		boolean success = jsonResponse.getBoolean("success");
        JSONObject data = jsonResponse.optJSONObject("data");

        if(data == null) {
            errors.put("error", "Unable to find this area.");
            return null;
        }

		if (success) {
			// A reply missing any of the four bounds yields null with a message, never a partly
			// filled Area.
			if(data.has("minLat") &&
					data.has("maxLat") &&
					data.has("minLon") &&
					data.has("maxLon")) {

				Gson gson = new Gson();
				return gson.fromJson(data.toString(), Area.class);
			}
			else {
				Logger.d("GetAreaByResource", "bounding box values are missing");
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
