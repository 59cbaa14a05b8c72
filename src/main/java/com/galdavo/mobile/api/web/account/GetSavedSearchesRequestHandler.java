package com.galdavo.mobile.api.web.account;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.SavedSearch;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the user's saved searches from offset, at most limit of them. The data array holds the
 * saved searches in the form GetSavedSearchByIdRequestHandler reads one.
 */
public class GetSavedSearchesRequestHandler extends GaldaVoApiRequestHandler<List<SavedSearch>> {

    public GetSavedSearchesRequestHandler(int offset, int limit, ApiCallback<List<SavedSearch>> callback) {
        super(GaldaVoApiMethod.GET_SAVED_SEARCHES_V2, callback);
        params.put("offset", Integer.toString(offset));
        params.put("limit", Integer.toString(limit));
    }

    @Override
    protected List<SavedSearch> parseResponse(JSONObject response) throws JSONException {
        JSONArray data = response.optJSONArray("data");
        if (data == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(data.toString(), new TypeToken<List<SavedSearch>>() { }.getType());
    }
}
