/*
 * Loads the list of commute user points through GET_COMMUTE_USER_POINT_LIST. No parameters or body
 * are set here. parseResponse binds the whole JSON reply with Gson onto UserPointListWrapper,
 * whose data array becomes the returned list.
 */
package com.galdavo.mobile.api.web.commute;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.ApiCredentials;
import com.galdavo.mobile.api.data.CommuteUserPoint;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserPointListRequestHandler extends GaldaVoApiRequestHandler<List<CommuteUserPoint>> {
    public GetUserPointListRequestHandler(ApiCallback<List<CommuteUserPoint>> callback) {
        super(GaldaVoApiMethod.GET_COMMUTE_USER_POINT_LIST, callback);
    }

    @Override
    protected List<CommuteUserPoint> parseResponse(JSONObject response) throws JSONException, JsonSyntaxException {
        Gson gson = new Gson();
        UserPointListWrapper resultWrapper = gson.fromJson(response.toString(), UserPointListWrapper.class);

        // Only the success flag is checked. Gson leaves it false when the reply lacks it, which
        // takes the error path.
        if (!resultWrapper.isSuccess()) {
            errors.put("error", "GetUserPointListRequestHandler could not be loaded");
            return null;
        }

        // The list is returned as Gson built it: an empty data array gives an empty list, and a
        // missing data key gives null with no error entry.
        return resultWrapper.getCommuteUserPointList();
    }

    public class UserPointListWrapper {
        @SerializedName("data") private List<CommuteUserPoint> commuteUserPointList;
        @SerializedName("creds") private ApiCredentials credentials;
        private String status;
        private boolean success;

        public List<CommuteUserPoint> getCommuteUserPointList() {
            return commuteUserPointList;
        }

        public ApiCredentials getCredentials() {
            return credentials;
        }

        public String getStatus() {
            return status;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setCredentials(ApiCredentials credentials) {
            this.credentials = credentials;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }
}
