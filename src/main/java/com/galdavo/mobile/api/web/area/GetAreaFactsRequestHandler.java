/*
 * Fetches the facts for one area id and returns them as a single AreaFacts object. The id goes
 * into params. parseResponse maps the entire reply onto GetAreaFactsResultWrapper with Gson. It
 * returns the "data" object only when the success flag is true, and otherwise stores a message in
 * errors.
 */
package com.galdavo.mobile.api.web.area;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.ApiCredentials;
import com.galdavo.mobile.api.data.area.AreaFacts;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAreaFactsRequestHandler extends GaldaVoApiRequestHandler<AreaFacts> {

	public GetAreaFactsRequestHandler(String id, ApiCallback<AreaFacts> callback) {
		super(GaldaVoApiMethod.GET_AREA_FACTS, callback);

		params.put("id", id);
	}

	@Override
	protected AreaFacts parseResponse(JSONObject jsonResponse) throws JSONException, JsonSyntaxException {
		Gson gson = new Gson();
		GetAreaFactsResultWrapper result = gson.fromJson(jsonResponse.toString(), GetAreaFactsResultWrapper.class);

		// Here "data" is a single object rather than a list, so there is no emptiness check. An
		// object with no recognised fields still passes as long as it is present, because Gson
		// builds it with default field values.
		if (result.isSuccess() && result.getAreaFacts() != null) {
			return result.getAreaFacts();
		} else {
			errors.put("error", "No area facts to display");
			return null;
		}
	}

	/**
	 * Private Gson target whose fields name their JSON keys explicitly. loggedIn, status,
	 * validationStatus and credentials are mapped, but parseResponse reads only success and the
	 * facts.
	 */
	private class GetAreaFactsResultWrapper {
        @SerializedName(value = "success")
		private boolean success;

        @SerializedName(value = "loggedIn")
		private boolean loggedIn;

        @SerializedName(value = "status")
		private String status;

        @SerializedName(value = "validationStatus")
        private String validationStatus;

        @SerializedName(value = "data")
        private AreaFacts areaFacts;

        @SerializedName(value = "creds")
        private ApiCredentials credentials;
		
		public ApiCredentials getCredentials() {
			return credentials;
		}
		public AreaFacts getAreaFacts() {
			return areaFacts;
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
		public void setAreaFacts(AreaFacts areaFacts) {
			this.areaFacts = areaFacts;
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
		public void setSuccess(boolean success) {
			this.success = success;
		}
		public void setValidationStatus(String validationStatus) {
			this.validationStatus = validationStatus;
		}
	}
}
