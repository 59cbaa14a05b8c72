/*
 * Resolves the area for a resource id, optionally narrowed by property type, and returns it as an
 * Area. Both constructors set "resourceId". parseResponse maps "data" with Gson only when success
 * is true and all four bounding keys exist.
 */
package com.galdavo.mobile.api.web.area;

import com.google.gson.Gson;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.Area;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.util.StringTool;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAreaByResourceIdRequestHandler extends GaldaVoApiRequestHandler<Area> {

	public GetAreaByResourceIdRequestHandler(String resourceId, ApiCallback<Area> callback) {
		super(GaldaVoApiMethod.GET_AREA_BY_RESOURCE_ID_V2, callback);

		params.put("resourceId", resourceId);
	}

	public GetAreaByResourceIdRequestHandler(String resourceId, String propertyType, ApiCallback<Area> callback) {
		super(GaldaVoApiMethod.GET_AREA_BY_RESOURCE_ID_V2, callback);

		params.put("resourceId", resourceId);
		// propertyType is sent only when StringTool.isEmpty reports it non-empty, so an empty
		// value leaves the request the same as the one-argument constructor's.
		if(!StringTool.isEmpty(propertyType)) {
			params.put("propertyType", propertyType);
		}
	}

	@Override
	protected Area parseResponse(JSONObject jsonResponse) throws JSONException {
		boolean success = jsonResponse.getBoolean("success");
		JSONObject data = jsonResponse.optJSONObject("data");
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
				Logger.d("GetAreaByResource", "bounding box values are missing");
			}
		}
		// A false success flag or missing bounding keys fall through to here and return null with
		// errors unchanged; a missing data object returns earlier in the same way.
		return null;
	}

}
