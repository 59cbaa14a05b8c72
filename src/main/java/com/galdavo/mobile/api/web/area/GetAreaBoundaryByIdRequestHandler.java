/*
 * Fetches the boundary for one area id and returns it as an AreaBoundary built by
 * AreaBoundary.fromJson. The id goes into params. parseResponse requires a true success flag and a
 * "data" object. Inside "data" it needs an "area" key and a "boundary" object that has a "type".
 */
package com.galdavo.mobile.api.web.area;

import com.google.gson.JsonSyntaxException;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.area.AreaBoundary;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAreaBoundaryByIdRequestHandler extends GaldaVoApiRequestHandler<AreaBoundary> {

	public GetAreaBoundaryByIdRequestHandler(String id, ApiCallback<AreaBoundary> callback) {
		super(GaldaVoApiMethod.GET_AREA_BOUNDARY_BY_ID, callback);

		params.put("id", id);
	}

	@Override
	protected AreaBoundary parseResponse(JSONObject jsonResponse) throws JSONException, JsonSyntaxException {
		boolean success = jsonResponse.getBoolean("success");
        JSONObject data = jsonResponse.optJSONObject("data");

        if(data == null) {
            errors.put("error", "Nestfinder encountered a problem. Please try again later.");
            return null;
        }
		if (success) {
			if(    data.has("area")
				&& data.has("boundary")
				&& data.getJSONObject("boundary").has("type")) {


                return AreaBoundary.fromJson(data);
			}
			else {
				Logger.d("GetAreaBoundaryById", "inner area and boundary objects don't exist");
				errors.put("error", "Unable to get boundary data for this area.");
				return null;
			}
		}
		else {
			errors.put("error", "Nestfinder encountered a problem. Please try again later.");
			return null;
		}
	}


}
