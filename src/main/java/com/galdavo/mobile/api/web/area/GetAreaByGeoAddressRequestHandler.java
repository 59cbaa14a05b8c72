/*
 * Geocodes an address, given either as separate parts or as one string, into a latitude, longitude
 * and zoom level. Both constructors fill params for the same method. parseResponse fails only on a
 * false or missing success flag. Otherwise it fills GeoAddressResult, using fixed fallbacks for
 * any value absent from "data".
 */
package com.galdavo.mobile.api.web.area;

import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.Address;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAreaByGeoAddressRequestHandler extends GaldaVoApiRequestHandler<GetAreaByGeoAddressRequestHandler.GeoAddressResult> {

    public GetAreaByGeoAddressRequestHandler(Address address, ApiCallback<GeoAddressResult> callback) {
        super(GaldaVoApiMethod.GET_AREA_GEO_ADDRESS_V2, callback);

        params.put("address", address.getStreet());
        params.put("city", address.getCity());
        params.put("state", address.getState());
        params.put("zip", address.getZip());
    }

    public GetAreaByGeoAddressRequestHandler(String address, ApiCallback<GeoAddressResult> callback) {
		super(GaldaVoApiMethod.GET_AREA_GEO_ADDRESS_V2, callback);

		params.put("address", address);
	}

    @Override
    protected GeoAddressResult parseResponse(JSONObject jsonResponse) throws JSONException {
        GeoAddressResult result = new GeoAddressResult();
        // The false default means a reply without a "success" key is treated as a failure instead
        // of throwing.
        boolean success = jsonResponse.optBoolean("success", false);
        if(!success) {
            errors.put("error", "Unable to find location");
            return null;
        }
        JSONObject data = jsonResponse.optJSONObject("data");
        // An absent "data" object is replaced by an empty one, so the three reads below fall back
        // to their defaults instead of failing.
        if(data == null) {
            data = new JSONObject();
        }
        result.lat = data.optDouble("lat", 42.877742);
        result.lon = data.optDouble("lon", -97.380979);
        result.zoom = data.optInt("zoom", 11);
        return result;
    }

    public static class GeoAddressResult {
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
         * The stored zoom is lowered by 7 on each read, so with the default of 11 a caller gets 4.
         */
        public Integer getZoom() {
            return zoom - 7;
        }
    }
}
