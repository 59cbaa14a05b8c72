/*
 * Asks the server to reverse geocode a latitude and longitude pair through REVERSE_GEOCODE. Either
 * constructor puts the coordinates into the inherited params under lat and lon. parseResponse then
 * binds the JSON reply with Gson onto ReverseGeocodeResultWrapper and hands back its data object
 * as a ReverseGeocodeResult, or null with an error entry.
 */
package com.galdavo.mobile.api.web.area;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.ApiCredentials;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.services.location.ReverseGeocodeResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ReverseGeocodeRequestHandler extends GaldaVoApiRequestHandler<ReverseGeocodeResult> {
    public ReverseGeocodeRequestHandler(Double latitude, Double longitude, ApiCallback<ReverseGeocodeResult> callback) {
        super(GaldaVoApiMethod.REVERSE_GEOCODE, callback);

        // Both Double arguments must be non-null, since toString is called on them; a latitude of
        // 51.5 is sent as "51.5".
        params.put("lat", latitude.toString());
        params.put("lon", longitude.toString());
    }

    public ReverseGeocodeRequestHandler(String latitude, String longitude, ApiCallback<ReverseGeocodeResult> callback) {
        super(GaldaVoApiMethod.REVERSE_GEOCODE, callback);

        // This overload passes the text through unchanged, with no parsing or range check.
        params.put("lat", latitude);
        params.put("lon", longitude);
    }

    @Override
    protected ReverseGeocodeResult parseResponse(JSONObject response) throws JSONException {
        Gson gson = new Gson();
        ReverseGeocodeResultWrapper hpResultWrapper = gson.fromJson(response.toString(), ReverseGeocodeResultWrapper.class);

        // The result is returned only when success is true and data is present. setSpecificAreas
        // is called on it first, so callers receive it after that call.
        if(hpResultWrapper.isSuccess() && hpResultWrapper.getReverseGeocodeResult() != null) {
            hpResultWrapper.getReverseGeocodeResult().setSpecificAreas();
            return hpResultWrapper.getReverseGeocodeResult();
        } else {
            // On failure an entry under "error" is recorded and null is returned.
            errors.put("error", "");
        }
        return null;
    }

    public class ReverseGeocodeResultWrapper {
        @SerializedName("data") private ReverseGeocodeResult reverseGeocodeResult;
        @SerializedName("creds") private ApiCredentials credentials;
        private String status;
        private boolean success;

        public ApiCredentials getCredentials() {
            return credentials;
        }

        public ReverseGeocodeResult getReverseGeocodeResult() {
            return reverseGeocodeResult;
        }

        public String getStatus() {
            return status;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setCredentials(ApiCredentials credentials) {
            this.credentials = credentials;
        }

        public void setReverseGeocodeResult(ReverseGeocodeResult reverseGeocodeResult) {
            this.reverseGeocodeResult = reverseGeocodeResult;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }
}
