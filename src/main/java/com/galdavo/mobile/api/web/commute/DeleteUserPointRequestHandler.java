/*
 * Deletes a commute user point by id. The constructor writes the id as the JSON request body, and
 * parseResponse returns the data object of a successful reply as a CommuteUserPoint.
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

public class DeleteUserPointRequestHandler extends GaldaVoApiRequestHandler<CommuteUserPoint> {
    public DeleteUserPointRequestHandler(long id, ApiCallback<CommuteUserPoint> callback) {
        super(GaldaVoApiMethod.DELETE_COMMUTE_USER_POINT, callback);

        DeleteUserPointIdWrapper userPointIdWrapper = new DeleteUserPointIdWrapper();
        userPointIdWrapper.id = id;

        // Since only @Expose fields are written, the body holds a single id key, for example
        // {"id":42}.
        jsonRequestBody = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(userPointIdWrapper);
    }

    @Override
    protected CommuteUserPoint parseResponse(JSONObject response) throws JSONException, JsonSyntaxException {
        boolean success = response.optBoolean("success", false);
        // A missing or false success key records an error and returns null.
        if (!success) {
            errors.put("error", "Unable to delete commute point");
            return null;
        }

        JSONObject objectToParse = response.optJSONObject("data");
        // A successful reply without a data object gives null and no error entry, so the return
        // value alone does not tell it apart from a failure.
        if (objectToParse != null) {
            return new Gson().fromJson(objectToParse.toString(), CommuteUserPoint.class);
        }
        return null;
    }

    public class DeleteUserPointIdWrapper implements Serializable {

        @Expose Long id;
    }
}
