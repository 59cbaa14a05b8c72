/*
 * Fetches the user's recommended search. The raw JSON is checked first, and only a successful,
 * valid response is mapped with Gson so that its "data" object can be returned. Any other response
 * yields null and, unlike the notification handlers, adds nothing to errors.
 */
package com.galdavo.mobile.api.web.notifications;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.ApiCredentials;
import com.galdavo.mobile.api.data.RecommendedSearch;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import logging.Logger;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendedSearchRequestGetHandler extends GaldaVoApiRequestHandler<RecommendedSearch>
{
	public class RecommendedSearchWrapper
	{
		@SerializedName("creds")
		private ApiCredentials credentials;
		@SerializedName("validationStatus")
		private String validationStatus;
		private boolean success;
		@SerializedName("data")
		private RecommendedSearch recommendedSearch;
		private String status;
		
		/**
		 * @return the credentials
		 */
		public ApiCredentials getCredentials()
		{
			return credentials;
		}
		
		/**
		 * @return the recommendedSearch
		 */
		public RecommendedSearch getRecommendedSearch()
		{
			return recommendedSearch;
		}
		/**
		 * @return the status
		 */
		public String getStatus()
		{
			return status;
		}
		/**
		 * @return the success
		 */
		public boolean isSuccess()
		{
			return success;
		}
		/**
		 * @param credentials
		 *            the credentials to set
		 */
		public void setCredentials(ApiCredentials credentials)
		{
			this.credentials = credentials;
		}
		
		/**
		 * @param status
		 *            the status to set
		 */
		public void setStatus(String status)
		{
			this.status = status;
		}
		/**
		 * @param success
		 *            the success to set
		 */
		public void setSuccess(boolean success)
		{
			this.success = success;
		}
	}

	public RecommendedSearchRequestGetHandler(ApiCallback<RecommendedSearch> apiCallback)
	{
		super(GaldaVoApiMethod.RECOMMENDED_SEARCH_GET_V2, apiCallback);
		Logger.log(Logger.tag(), "");
	}

	@Override
	protected RecommendedSearch parseResponse(JSONObject jsonObject) throws JSONException, JsonSyntaxException
	{
	    Logger.log(Logger.tag(), jsonObject.toString());
	    RecommendedSearchWrapper wrapper;
	    String validationStatus;
	    
	    // getBoolean and getString throw JSONException when "success" or "validationStatus" is
	    // missing, so such a response fails by exception instead of returning null.
	    boolean isSuccess = jsonObject.getBoolean("success");
	    validationStatus = jsonObject.getString("validationStatus");
	    
    		// The check ignores case, so "valid", "Valid" and "VALID" all pass. For example,
    		// success true with "INVALID" returns null.
    		if (isSuccess && validationStatus.equalsIgnoreCase("valid")) {
			Gson gson = new Gson();
			// Gson only runs once the checks pass, so its "data" object is parsed only for
			// responses already known to be good.
			wrapper = gson.fromJson(jsonObject.toString(), RecommendedSearchWrapper.class);
			if (wrapper == null) {
				return null;
			}
			// This can still be null if the valid response has no "data" key.
			return wrapper.getRecommendedSearch();
		} else {
			return null;
		}
	}
}
