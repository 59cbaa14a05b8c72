/*
 * Creates a commute user point. The constructor serialises the coordinates and address into the
 * JSON request body, and parseResponse turns the data object of the reply into a CommuteUserPoint.
 */
package com.galdavo.mobile.api.web.commute;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.CommuteUserPoint;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateUserPointRequestHandler extends GaldaVoApiRequestHandler<CommuteUserPoint> {
    public CreateUserPointRequestHandler(double lat, double lng, String address, ApiCallback<CommuteUserPoint> callback) {
        super(GaldaVoApiMethod.CREATE_COMMUTE_USER_POINT, callback);

        UserPointWrapper userPointWrapper = new UserPointWrapper();
        userPointWrapper.lat = lat;
        userPointWrapper.lon = lng;
        userPointWrapper.address = address;
        // Every new point is sent with active set to true.
        userPointWrapper.active = true;

        // Only @Expose fields are written, which covers all four wrapper fields; by default Gson
        // leaves a null address out of the body.
        jsonRequestBody = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(userPointWrapper);
    }

    @Override
    protected CommuteUserPoint parseResponse(JSONObject response) throws JSONException, JsonSyntaxException {
        boolean success = response.optBoolean("success", false);
        if (!success) {
            errors.put("error", "Unable to create commute point");
            return null;
        }

        // A successful reply whose data is missing or not an object returns null without recording
        // an error.
        JSONObject objectToParse = response.optJSONObject("data");
        if (objectToParse != null) {
            return new Gson().fromJson(objectToParse.toString(), CommuteUserPoint.class);
        }
        return null;
    }

    /**
     * The lng argument is stored under lon, so the body keys are active, address, lat and lon.
     */
    public class UserPointWrapper implements Serializable {

        @Expose boolean active;
        @Expose String address;
        @Expose Double lat;
        @Expose Double lon;
    }
}
