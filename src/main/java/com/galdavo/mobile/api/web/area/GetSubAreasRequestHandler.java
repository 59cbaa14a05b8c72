/*
 * Fetches the sub-areas of one area through GET_SUB_AREAS_FOR_AREA. The constructor stores the
 * area id, type and limit as string entries in the inherited params. parseResponse then uses Gson
 * to bind the JSON reply onto two private wrapper classes that follow its nesting: the top-level
 * object, then data, then areas. Any reply without a usable list yields null plus an error entry.
 */
package com.galdavo.mobile.api.web.area;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.ApiCredentials;
import com.galdavo.mobile.api.data.Area;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSubAreasRequestHandler extends GaldaVoApiRequestHandler<List<Area>> {
    public GetSubAreasRequestHandler(String areaId, String type, int limit, ApiCallback<List<Area>> callback) {
        super(GaldaVoApiMethod.GET_SUB_AREAS_FOR_AREA, callback);

        params.put("areaId", areaId);
        params.put("type", type);
        // The int limit is stored as text, so a limit of 25 becomes "25".
        params.put("limit", String.valueOf(limit));
    }

    @Override
    protected List<Area> parseResponse(JSONObject response) throws JSONException, JsonSyntaxException {
        Gson gson = new Gson();
        // Gson binds fields by the names in @SerializedName. A reply with no success key leaves
        // success false, and a missing data or areas key leaves that field null.
        GetSubAreasResultWrapper areasResultWrapper = gson.fromJson(response.toString(), GetSubAreasResultWrapper.class);

        // All four checks must pass: success is true, data is present, its areas list is present,
        // and that list is non-empty. An empty areas array fails only the last test, yet it is
        // still reported as an error and null rather than returned as an empty list.
        if(areasResultWrapper.isSuccess() && areasResultWrapper.getSubAreaListWrapper() != null &&
                areasResultWrapper.getSubAreaListWrapper().getSubAreas() != null &&
                !areasResultWrapper.getSubAreaListWrapper().getSubAreas().isEmpty()){
            return areasResultWrapper.getSubAreaListWrapper().getSubAreas();
        }else {
            errors.put("error", "No nearby areas to display");
        }

        return null;
    }

    /**
     * Mirrors the whole reply; parseResponse reads only success and data from it.
     */
    private class GetSubAreasResultWrapper {

        @SerializedName("status") private String status;
        @SerializedName("validationStatus") private String validationStatus;
        @SerializedName("success") private boolean success;
        @SerializedName("loggedIn") private boolean loggedIn;
        @SerializedName("creds") private ApiCredentials credentials;
        @SerializedName("data") private SubAreaListWrapper subAreaListWrapper;

        public ApiCredentials getCredentials() {
            return credentials;
        }

        public String getStatus() {
            return status;
        }

        public SubAreaListWrapper getSubAreaListWrapper() {
            return subAreaListWrapper;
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

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubAreaListWrapper(SubAreaListWrapper subAreaListWrapper) {
            this.subAreaListWrapper = subAreaListWrapper;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public void setValidationStatus(String validationStatus) {
            this.validationStatus = validationStatus;
        }
    }

    /**
     * Mirrors the data object, whose areas array becomes the list that parseResponse returns.
     */
    private class SubAreaListWrapper {
        @SerializedName("areas") private List<Area> subAreas;

        public List<Area> getSubAreas() {
            return subAreas;
        }

        public void setSubAreas(List<Area> subAreas) {
            this.subAreas = subAreas;
        }
    }
}
