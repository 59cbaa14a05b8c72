package com.galdavo.mobile.api.web.review;

import com.google.gson.Gson;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import org.json.JSONObject;

/**
 * Sends the user's vote on one review ("upvoted", or "reset" to take it back) as a JSON body and
 * reads the envelope's success flag. The endpoint is named after this handler: no path for it
 * exists elsewhere.
 */
public class VoteReviewRequestHandler extends GaldaVoApiRequestHandler<VoteReviewRequestHandler.VoteReviewResponse> {

    public VoteReviewRequestHandler(Vote vote, ApiCallback<VoteReviewResponse> callback) {
        super(GaldaVoApiMethod.VOTE_REVIEW, callback);
        jsonRequestBody = new Gson().toJson(vote);
    }

    @Override
    protected VoteReviewResponse parseResponse(JSONObject response) {
        return new Gson().fromJson(response.toString(), VoteReviewResponse.class);
    }

    public static class Vote {
        private Long reviewId;
        private String userToken;
        private String reviewType;
        private String vote;

        public Long getReviewId() {
            return reviewId;
        }

        public void setReviewId(Long reviewId) {
            this.reviewId = reviewId;
        }

        public void setUserToken(String userToken) {
            this.userToken = userToken;
        }

        public void setReviewType(String reviewType) {
            this.reviewType = reviewType;
        }

        public void setVote(String vote) {
            this.vote = vote;
        }
    }

    public static class VoteReviewResponse {
        private boolean success;

        public boolean getSuccess() {
            return success;
        }

        @Override
        public String toString() {
            return "VoteReviewResponse{success=" + success + "}";
        }
    }
}
