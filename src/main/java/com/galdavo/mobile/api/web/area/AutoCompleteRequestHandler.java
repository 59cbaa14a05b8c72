/*
 * Builds an autocomplete request for a partial area or address query and turns the reply into a
 * list of suggestions. The constructor fills the inherited params map for the method passed to the
 * base handler. parseResponse then maps the whole JSON reply onto AutoCompleteAreasWrapper with
 * Gson. It hands back the data list, or records an entry in the inherited errors map.
 */
package com.galdavo.mobile.api.web.area;

import com.google.gson.Gson;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.ApiCredentials;
import com.galdavo.mobile.api.data.homehub.AutoCompleteItem;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoCompleteRequestHandler extends GaldaVoApiRequestHandler<List<AutoCompleteItem>> {

    public AutoCompleteRequestHandler(String partial, ApiCallback<List<AutoCompleteItem>> callback) {
        super(GaldaVoApiMethod.AUTO_COMPLETEV2_V2, callback);

        params.put("partial", partial);
        // Limit and types are fixed here, so every query asks for at most six suggestions of the
        // listed kinds; callers supply only the partial text.
        params.put("limit", "6");
        params.put("types", "borough,city,neighborhood,primaryschool,middleschool,highschool,mixedschool,elemschdist,secschdist,unifschdist,zip,address");
    }

    @Override
    protected List<AutoCompleteItem> parseResponse(JSONObject jsonResponse) throws JSONException {
        Gson gson = new Gson();
        AutoCompleteAreasWrapper result = gson.fromJson(jsonResponse.toString(), AutoCompleteAreasWrapper.class);
        // Only the presence of the "data" list decides the outcome; the success flag is mapped but
        // not checked, and an empty list is returned as is.
        if (result.getAutoCompleteAreas() == null) {
            errors.put("error", "There was an error parsing auto complete response");
            return null;
        }

        return result.getAutoCompleteAreas();
    }

    /**
     * Gson target for the whole reply: "data" and "creds" are renamed by annotation, and the other
     * fields match JSON keys by name.
     */
    public class AutoCompleteAreasWrapper {

		private boolean success;

		private boolean loggedIn;

		private String status;

        @SerializedName(value = "data")
		private List<AutoCompleteItem> autoCompleteAreas;

        @SerializedName(value = "creds")
		private ApiCredentials credentials;
		
		public ApiCredentials getCredentials() {
			return credentials;
		}

		public List<AutoCompleteItem> getAutoCompleteAreas() {
			return autoCompleteAreas;
		}
		
		public String getStatus() {
			return status;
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
		
		public void setSavedSearch(List<AutoCompleteItem> savedSearches) {
			this.autoCompleteAreas = savedSearches;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setSuccess(boolean success) {
			this.success = success;
		}
	}
}
