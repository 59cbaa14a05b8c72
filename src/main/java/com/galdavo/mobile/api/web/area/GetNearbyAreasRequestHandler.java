/*
 * Requests areas near a given area, filtered by type and capped by a caller-chosen limit, and
 * returns them as a list. The reply nests the list one level down: "data" is an object whose
 * "areas" array holds the areas. Gson maps the reply onto GetSubAreasResultWrapper, which holds a
 * NearbyAreaListWrapper, which in turn holds the list. parseResponse walks that chain and returns
 * the list or records an error.
 */
package com.galdavo.mobile.api.web.area;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.ApiCredentials;
import com.galdavo.mobile.api.data.Area;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNearbyAreasRequestHandler extends GaldaVoApiRequestHandler<List<Area>> {

    public GetNearbyAreasRequestHandler(String areaId, String type, int limit, ApiCallback<List<Area>> callback) {
        super(GaldaVoApiMethod.GET_NEARBY_AREAS, callback);

        params.put("areaId", areaId);
        params.put("type", type);
        // The limit is sent as its decimal text, so 5 becomes "5". No range check is done here, so
        // zero or negative values reach the server unchanged.
        params.put("limit", String.valueOf(limit));
    }

    @Override
    protected List<Area> parseResponse(JSONObject jsonResponse) throws JSONException, JsonSyntaxException {
        Gson gson = new Gson();
        GetSubAreasResultWrapper result = gson.fromJson(jsonResponse.toString(), GetSubAreasResultWrapper.class);

        // The checks run from the outside in, so each getter is called only on a non-null holder.
        // A false success flag, a missing "data" object, a missing "areas" array or an empty array
        // each lead to the error branch.
        if (result.isSuccess() && result.getNearbyAreaListWrapper() != null
                && result.getNearbyAreaListWrapper().getNearbyAreas() != null
                && !result.getNearbyAreaListWrapper().getNearbyAreas().isEmpty()) {
            return result.getNearbyAreaListWrapper().getNearbyAreas();
        } else {
            errors.put("error", "No nearby areas to display");
            return null;
        }
    }

    /**
     * Gson target for the top level of the reply; its "data" field maps to the intermediate
     * NearbyAreaListWrapper rather than to the list itself.
     */
    private class GetSubAreasResultWrapper {
        @SerializedName(value = "success")
        private boolean success;

        @SerializedName(value = "loggedIn")
        private boolean loggedIn;

        @SerializedName(value = "status")
        private String status;

        @SerializedName(value = "validationStatus")
        private String validationStatus;

        @SerializedName(value = "data")
        private NearbyAreaListWrapper nearbyAreaListWrapper;

        @SerializedName(value = "creds")
        private ApiCredentials credentials;

        public ApiCredentials getCredentials() {
            return credentials;
        }

        public NearbyAreaListWrapper getNearbyAreaListWrapper() {
            return nearbyAreaListWrapper;
        }

        public String getStatus() {
            return status;
        }

        public String getValidationStatus() {
            return validationStatus;
        }

        public boolean isLoggedIn() {
            return loggedIn;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setCredentials(ApiCredentials credentials) {
            this.credentials = credentials;
        }

        public void setLoggedIn(boolean loggedIn) {
            this.loggedIn = loggedIn;
        }

        public void setNearbyAreaListWrapper(NearbyAreaListWrapper nearbyAreaListWrapper) {
            this.nearbyAreaListWrapper = nearbyAreaListWrapper;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public void setValidationStatus(String validationStatus) {
            this.validationStatus = validationStatus;
        }
    }

    /**
     * Holds the "areas" array from inside "data"; Gson ignores any other keys in that object.
     */
    private class NearbyAreaListWrapper {

        @SerializedName(value = "areas")
        private List<Area> nearbyAreas;

        public List<Area> getNearbyAreas() {
            return nearbyAreas;
        }

        public void setNearbyAreas(List<Area> nearbyAreas) {
            this.nearbyAreas = nearbyAreas;
        }
    }
}
