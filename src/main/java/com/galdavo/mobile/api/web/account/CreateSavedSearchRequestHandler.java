/*
 * Saves a new search for the user and returns the server's copy of it. The constructor serializes
 * the SavedSearch with a Gson built with excludeFieldsWithoutExposeAnnotation, so only fields
 * marked @Expose are sent. The reply is parsed into CreateSavedSearchWrapper, and its "data" entry
 * becomes the result. A missing search records an "error" and returns null, and only a search that
 * comes back fires the saved-search analytics event.
 */
package com.galdavo.mobile.api.web.account;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.ApiCredentials;
import com.galdavo.mobile.api.data.SavedSearch;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.util.analytics.AdjustAnalyticsTool;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateSavedSearchRequestHandler extends GaldaVoApiRequestHandler<SavedSearch> {
    public CreateSavedSearchRequestHandler(SavedSearch search, ApiCallback<SavedSearch> callback) {
        super(GaldaVoApiMethod.CREATE_SAVED_SEARCH_V2, callback);
        jsonRequestBody = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(search);
    }

    @Override
    protected com.galdavo.mobile.api.data.SavedSearch parseResponse(JSONObject response) throws JSONException {
        // This is a plain Gson, so every SavedSearch field present in "data" is read back, not
        // only the @Expose ones used when sending.
        CreateSavedSearchWrapper wrapper = new Gson().fromJson(response.toString(), CreateSavedSearchWrapper.class);

        if (wrapper.getSavedSearch() == null) {
            errors.put("error","There was an error saving your search");
            return null;
        }
        AdjustAnalyticsTool.trackSavedSearchEvent();

        return wrapper.getSavedSearch();
    }

    public class CreateSavedSearchWrapper {
        @SerializedName("data")
        private SavedSearch savedSearch;
        @SerializedName("creds")
        private ApiCredentials credentials;
        private String status;
        private boolean loggedIn;
        private boolean success;

        public CreateSavedSearchWrapper() {

        }

        public ApiCredentials getCredentials() {
            return credentials;
        }

        public com.galdavo.mobile.api.data.SavedSearch getSavedSearch() {
            return savedSearch;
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

        public void setSavedSearch(SavedSearch savedSearch) {
            this.savedSearch = savedSearch;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }
}
