/*
 * The constructor serializes a ReportReview into the JSON request body, and parseResponse maps the
 * whole response object back onto ReportReviewResponse with Gson.
 */
package com.galdavo.mobile.api.web.review;

import com.google.gson.Gson;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import org.json.JSONObject;

/**
 * Reports one review with the user's reason as a JSON body and reads the envelope's success flag.
 * The endpoint is named after this handler: no path for it exists elsewhere.
 */
public class ReportReviewRequestHandler extends GaldaVoApiRequestHandler<ReportReviewRequestHandler.ReportReviewResponse> {

    public ReportReviewRequestHandler(ReportReview report, ApiCallback<ReportReviewResponse> callback) {
        super(GaldaVoApiMethod.REPORT_REVIEW, callback);
        // Gson writes the private fields under their own names (text, reviewId and userToken) and,
        // by default, leaves out any that are null.
        jsonRequestBody = new Gson().toJson(report);
    }

    @Override
    protected ReportReviewResponse parseResponse(JSONObject response) {
        // Gson fills fields by name, so a response without a success field leaves it at false.
        return new Gson().fromJson(response.toString(), ReportReviewResponse.class);
    }

    /**
     * Its fields are set only through the constructor and read by Gson through reflection;
     * reviewId is the only one with a getter.
     */
    public static class ReportReview {
        private final String text;
        private final Long reviewId;
        private final String userToken;

        public ReportReview(String text, Long reviewId, String userToken) {
            this.text = text;
            this.reviewId = reviewId;
            this.userToken = userToken;
        }

        public Long getReviewId() {
            return reviewId;
        }
    }

    public static class ReportReviewResponse {
        private boolean success;

        public boolean getSuccess() {
            return success;
        }

        @Override
        public String toString() {
            return "ReportReviewResponse{success=" + success + "}";
        }
    }
}
