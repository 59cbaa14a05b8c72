/*
 * Builds an AB_TEST_VOLUNTEER request for one experiment and reports success as a Boolean. The
 * constructor puts an ABTest holding only experimentName and jira into jsonRequestBody, and
 * parseResponse returns true only when the reply's data key reads as true.
 */
package com.galdavo.mobile.api.web.abtest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.ABTest;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class VolunteerABTestRequestHandler extends GaldaVoApiRequestHandler<Boolean> {
	public VolunteerABTestRequestHandler(String experimentName, String jira, ApiCallback<Boolean> callback) {
		super(GaldaVoApiMethod.AB_TEST_VOLUNTEER, callback);
		// With Expose filtering and Gson's default of dropping nulls, the body carries the two
		// strings plus shouldTrack as false.
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		ABTest abTest = new ABTest();
		abTest.setExperimentName(experimentName);
		abTest.setJira(jira);
		jsonRequestBody = gson.toJson(abTest);
	}

	@Override
	protected Boolean parseResponse(JSONObject response) throws JSONException, JsonSyntaxException {
		boolean successResponse = false;
		// A null response, or a data value that optBoolean cannot read as true, gives false.
		if (response != null) {
			successResponse = response.optBoolean("data");
		}
		if (successResponse) {
			return true;
		}
		return false;
	}
}
