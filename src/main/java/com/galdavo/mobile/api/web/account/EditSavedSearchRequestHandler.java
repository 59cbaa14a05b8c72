/*
 * Sends changes to an existing saved search and returns the server's version. Only the @Expose
 * fields of the SavedSearch go into the JSON body. The reply is read with a plain Gson into
 * EditSavedSearchWrapper, and its "data" entry is returned. A null search records an "error"
 * message and returns null; no analytics event is tracked here.
 */
package com.galdavo.mobile.api.web.account;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.ApiCredentials;
import com.galdavo.mobile.api.data.SavedSearch;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class EditSavedSearchRequestHandler extends GaldaVoApiRequestHandler<SavedSearch> {
    public EditSavedSearchRequestHandler(SavedSearch search, ApiCallback<SavedSearch> callback) {
        super(GaldaVoApiMethod.EDIT_SAVED_SEARCH_V2, callback);
        // excludeFieldsWithoutExposeAnnotation limits the body to fields marked @Expose, so any
        // field without that annotation is left out of the edit.
        jsonRequestBody = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(search);
    }

    @Override
    protected com.galdavo.mobile.api.data.SavedSearch parseResponse(JSONObject response) throws JSONException {
        EditSavedSearchWrapper wrapper = new Gson().fromJson(response.toString(), EditSavedSearchWrapper.class);

        // The wrapper's success and status are not consulted; the presence of "data" alone decides
        // the outcome.
        if (wrapper.getSavedSearch() == null) {
            errors.put("error","There was an error editing your search");
            return null;
        }

        return wrapper.getSavedSearch();
    }

    public class EditSavedSearchWrapper {
        @SerializedName("data")
        private SavedSearch savedSearch;
        @SerializedName("creds")
        private ApiCredentials credentials;
        private String status;
        private boolean loggedIn;
        private boolean success;

        public EditSavedSearchWrapper() {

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
