/*
 * Asks the AB_TEST_GET_VERSION_CALL endpoint for the versions of a list of tests and turns the
 * reply's data array into ABTest objects. The constructor joins the names into one comma-separated
 * tests parameter and sets allowNewUsersOnly to false. parseResponse maps each element with a
 * plain Gson, so fields without @Expose are read too.
 */
package com.galdavo.mobile.api.web.abtest;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.ABTest;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetABtestVersionRequestHandler extends GaldaVoApiRequestHandler<ArrayList<ABTest>> {

    public GetABtestVersionRequestHandler(ArrayList<String> tests, ApiCallback<ArrayList<ABTest>> callback) {
        super(GaldaVoApiMethod.AB_TEST_GET_VERSION_CALL, callback);
        final StringBuilder sb = new StringBuilder();
        for (String test : tests) {
            sb.append(test).append(',');
        }
        // Removes the trailing comma: ["a","b"] first builds "a,b," and then becomes "a,b". An
        // empty list leaves an empty string, and a null list throws in the loop above.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        params.put("tests", sb.toString());
        params.put("allowNewUsersOnly","false");
    }

    @Override
    protected ArrayList<ABTest> parseResponse(JSONObject response) throws JSONException, JsonSyntaxException {
        final Gson gson = new Gson();
        final ArrayList<ABTest> testModel = new ArrayList<>();

        JSONArray resultsJsonArray;
        if (response != null) {
            resultsJsonArray = response.optJSONArray("data");
        } else {
            resultsJsonArray = null;
        }

        if (resultsJsonArray != null) {
            // The loop ends at the first index that does not hold a JSON object, so any elements
            // after a null or non-object entry are not read.
            for (int i = 0; resultsJsonArray.optJSONObject(i) != null; i++) {
                testModel.add(gson.fromJson(resultsJsonArray.getJSONObject(i).toString(), ABTest.class));
            }
        } else {
            // A null return, unlike an empty list, means there was no response or no data array.
            return null;
        }
        return testModel;
    }
}
