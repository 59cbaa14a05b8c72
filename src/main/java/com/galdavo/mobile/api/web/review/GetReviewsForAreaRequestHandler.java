/*
 * Builds a request for the reviews of one area and turns its JSON reply into a ReviewWrapper. The
 * constructor picks the API method and stores request parameters in the inherited params map.
 * parseResponse then binds the whole reply to a private wrapper with Gson, and returns its "data"
 * part only when "success" is true and data is present. Otherwise it records an error message in
 * the inherited errors map and returns null.
 */
package com.galdavo.mobile.api.web.review;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.ApiCredentials;
import com.galdavo.mobile.api.data.ReviewWrapper;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;

public class GetReviewsForAreaRequestHandler extends GaldaVoApiRequestHandler<ReviewWrapper> {

    public GetReviewsForAreaRequestHandler(String id, ApiCallback<ReviewWrapper> apiCallback) {
        super(GaldaVoApiMethod.GET_REVIEWS_FOR_AREA, apiCallback);

        // The area id and a fixed brand value go into params right after the base constructor
        // runs, so they are set as soon as the handler exists.
        params.put("id", id);
        params.put("brand", "galdavo");
    }

    @Override
    protected ReviewWrapper parseResponse(JSONObject response) throws JSONException, JsonSyntaxException {

        // The org.json object is turned back into text because Gson reads JSON strings. A value
        // whose type does not fit a wrapper field makes fromJson throw JsonSyntaxException, which
        // is passed up.
        GetReviewsForAreasResultWrapper resultWrapper = new Gson().fromJson(response.toString(), GetReviewsForAreasResultWrapper.class);
        // A reply with no "success" key leaves the boolean false and takes the error branch, as
        // does {"success":true} with no "data"; {"success":true,"data":{...}} returns the parsed
        // data.
        if (resultWrapper.isSuccess() && (resultWrapper.getReviewWrapper() != null)) {
            return resultWrapper.getReviewWrapper();
        } else {
            // The message goes under the key "error", and the null return stands in for the data.
            errors.put("error", "No reviews for area");
            return null;
        }
    }

    private class GetReviewsForAreasResultWrapper {

        @SerializedName("creds")
        private ApiCredentials credentials;
        @SerializedName("data")
        private ReviewWrapper reviewWrapper;
        @SerializedName("status")
        private String status;
        @SerializedName("success")
        private boolean success;
        @SerializedName("validationStatus")
        private String validationStatus;
        @SerializedName("loggedIn")
        private boolean loggedIn;

        public ApiCredentials getCredentials() {
            return credentials;
        }

        public ReviewWrapper getReviewWrapper() {
            return reviewWrapper;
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

        public void setCredentials(ApiCredentials credentials) {
            this.credentials = credentials;
        }

        public void setLoggedIn(boolean loggedIn) {
            this.loggedIn = loggedIn;
        }

        public void setReviewWrapper(ReviewWrapper reviewWrapper) {
            this.reviewWrapper = reviewWrapper;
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
