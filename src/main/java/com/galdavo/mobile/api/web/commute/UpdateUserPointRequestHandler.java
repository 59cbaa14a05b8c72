/*
 * Sends an edited CommuteUserPoint through UPDATE_COMMUTE_USER_POINT and reports whether the
 * server accepted it.
 */
package com.galdavo.mobile.api.web.commute;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.CommuteUserPoint;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserPointRequestHandler extends GaldaVoApiRequestHandler<Boolean> {
    public UpdateUserPointRequestHandler(CommuteUserPoint commuteUserPoint, ApiCallback<Boolean> callback) {
        super(GaldaVoApiMethod.UPDATE_COMMUTE_USER_POINT, callback);

        // Only the fields of CommuteUserPoint marked @Expose go into the body.
        jsonRequestBody = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(commuteUserPoint);
    }

    @Override
    protected Boolean parseResponse(JSONObject response) throws JSONException, JsonSyntaxException {
        boolean success = response.optBoolean("success", false);
        // A failed update yields null and an error entry rather than false, and success returns
        // true, so the result is never false.
        if (!success) {
            errors.put("error", "Unable to update commute point");
            return null;
        }

        return success;
    }
}
