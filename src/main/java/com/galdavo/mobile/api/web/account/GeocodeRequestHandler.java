/*
 * Asks GEOCODE to resolve a location string and returns coordinates and a zoom level, falling back
 * to built-in values when the reply lacks them.
 */
package com.galdavo.mobile.api.web.account;

import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.util.net.api.ApiCredentials;

import org.json.JSONException;
import org.json.JSONObject;

public class GeocodeRequestHandler extends GaldaVoApiRequestHandler<GeocodeRequestHandler.GeocodeResult> {

	public GeocodeRequestHandler(String location, ApiCredentials apiCredentials, ApiCallback<GeocodeResult> callback) {
		super(GaldaVoApiMethod.GEOCODE, apiCredentials, callback);
		params.put("location", location);
	}

	@Override
	protected GeocodeResult parseResponse(JSONObject root) throws JSONException {
		GeocodeResult geocodeResult = new GeocodeResult();
		root = root.optJSONObject("geocode");
		if (root == null) {
			root = new JSONObject();
		}
		geocodeResult.lat = root.optDouble("lat", 42.877742);
		geocodeResult.lon = root.optDouble("lon", -97.380979);
		geocodeResult.zoom = root.optInt("zoom", 11);
		return geocodeResult;
	}

    public static class GeocodeResult {
    	private Double lat;
    	private Double lon;
    	private Integer zoom;

		public Double getLat() {
			return lat;
		}
		
		public Double getLon() {
			return lon;
		}
		
		/**
		 * The stored zoom is shifted down by 7 before use, so the default of 11 becomes 4. zoom is
		 * set only by parseResponse, which always fills it.
		 */
		public Integer getZoom() {
			return zoom.intValue() - 7;
		}
    }
}
