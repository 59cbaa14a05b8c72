/*
 * Fetches the stored recent search with no request parameters and returns it as a RecentSearch.
 * parseResponse first reads "success" and "validationStatus" directly from the JSON. Only when
 * both pass does it decode the whole response with Gson into the inner wrapper and return the
 * wrapper's "data" field.
 */
package com.galdavo.mobile.api.web.search;

import com.google.gson.Gson;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.ApiCredentials;
import com.galdavo.mobile.api.data.RecentSearch;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import logging.Logger;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  Calls the <code>getRecentSearch</code> API method to get <code>RecentSearch</code> objects. 
 *
 */
public class GetRecentSearchRequestHandler extends
		GaldaVoApiRequestHandler<RecentSearch> {

	
	/**
	 * Mirrors the top-level response so that Gson can map "data" to RecentSearch and "creds" to
	 * ApiCredentials in one pass.
	 */
	public class RecentSearchWrapper {
		private boolean success;
		private String status;
		@SerializedName(value = "creds")
		private ApiCredentials credentials;
		@SerializedName(value = "data")
		private RecentSearch recentSearch;
		@SerializedName(value = "validationStatus")
		private String validationStatus;
		
		public boolean isSuccess() {
			return success;
		}
		public void setSuccess(boolean success) {
			this.success = success;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public ApiCredentials getCredentials() {
			return credentials;
		}
		public void setCredentials(ApiCredentials credentials) {
			this.credentials = credentials;
		}
		public RecentSearch getRecentSearch() {
			return recentSearch;
		}
		public void setRecentSearch(RecentSearch recentSearch) {
			this.recentSearch = recentSearch;
		}
	}
	
	public GetRecentSearchRequestHandler(ApiCallback<RecentSearch> callback) {
        super(GaldaVoApiMethod.GET_RECENT_SEARCH, callback);
	}

	
	@Override
	protected RecentSearch parseResponse(JSONObject responseObj)
			throws JSONException {
		RecentSearch recentSearch = null;
		Logger.debug(GetRecentSearchRequestHandler.class.getSimpleName() + ": response", responseObj.toString());
		// getBoolean and getString throw JSONException when "success" or "validationStatus" is
		// absent.
		boolean success = responseObj.getBoolean("success");
		String validationStatus = responseObj.getString("validationStatus");
		
		// Any other combination, for example success true with validationStatus "invalid", returns
		// null.
		if (success && validationStatus.equalsIgnoreCase("valid")) {
			//Deserialize to a wrapping object, then return RecentSearch subfield.
			RecentSearchWrapper wrapper = (new Gson()).fromJson(responseObj.toString(), RecentSearchWrapper.class);
			if (wrapper == null) {
				return null;
			}
			recentSearch = wrapper.getRecentSearch();
		}
		return recentSearch;
	
	}
}
