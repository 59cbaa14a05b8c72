/*
 * Loads one saved search by id, passed as the "searchId" param. parseResponse first requires
 * "success" to be true and then requires a "data" object, recording a short "error" for each
 * failure. Finally, Gson maps "data" onto SavedSearch.
 */
package com.galdavo.mobile.api.web.account;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.SavedSearch;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSavedSearchByIdRequestHandler extends GaldaVoApiRequestHandler<SavedSearch> {
    public GetSavedSearchByIdRequestHandler(String savedSearchId, ApiCallback<SavedSearch> callback) {
        super(GaldaVoApiMethod.USER_SEARCH, callback);

        params.put("searchId", savedSearchId);
    }

    @Override
    protected SavedSearch parseResponse(JSONObject response) throws JSONException, JsonSyntaxException {
        if (!response.optBoolean("success", false)) {
            errors.put("error","unsuccessful call");
            return null;
        }

        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            errors.put("error","no search object found");
            return null;
        }

        Gson gson = new Gson();
        // This Gson has no @Expose filter, so every SavedSearch field present in "data" is filled.
        return gson.fromJson(data.toString(), SavedSearch.class);
    }
}
