/*
 * Fetches listings similar to one listing alias, capped at SIMILAR_LISTINGS_LIMIT. The response is
 * decoded with Gson into the nested wrapper, whose "data" is read directly as a list of buildings.
 * parseResponse rejects the response when success is false, the status is empty or an error code,
 * or there are no buildings. In that case it records "No similar listings to display" and returns
 * null. Otherwise it returns the listings of all buildings joined in order.
 */
package com.galdavo.mobile.api.web.search;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.ApiCredentials;
import com.galdavo.mobile.api.data.Building;
import com.galdavo.mobile.api.data.ListingPreview;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSimilarListingsByAliasRequestHandler extends GaldaVoApiRequestHandler<List<ListingPreview>>{


	public GetSimilarListingsByAliasRequestHandler(String listingAlias, ApiCallback<List<ListingPreview>> callback) {
		super(GaldaVoApiMethod.GET_SIMILAR_LISTINGS_BY_ALIAS, callback);
		params.put("alias", listingAlias);
		params.put("limit", Integer.toString(GaldaVoGlobalConstants.SIMILAR_LISTINGS_LIMIT));
	}

	@Override
	protected List<ListingPreview> parseResponse(JSONObject responseObj) throws JSONException, JsonSyntaxException {
		GetSimilarListingsByAliasResultWrapper wrapperResult;
		wrapperResult = (new Gson()).fromJson(responseObj.toString(),GetSimilarListingsByAliasResultWrapper.class);
		// The checks run in this order so hasInvalidStatus and getBuildings are only consulted
		// after success is true.
		if(!wrapperResult.isSuccess() || wrapperResult.hasInvalidStatus()
				|| wrapperResult.getBuildings() == null || wrapperResult.getBuildings().isEmpty()){
			errors.put("error","No similar listings to display");
			return null;
		}

        List<ListingPreview> allListingsFromAllBuildings = new ArrayList<ListingPreview>();

        List<Building> buildings  = wrapperResult.getBuildings();

        if(buildings != null){
            for(Building building: buildings) {
                List<ListingPreview> listings = building.getListings();
                // Buildings without listings add nothing, so the result can be empty even though
                // buildings passed the guard.
                if (listings != null && !listings.isEmpty()) {
                    allListingsFromAllBuildings.addAll(listings);
                }
            }
        }

        return allListingsFromAllBuildings;
	}

	/**
	 * Static nested class whose fields map by SerializedName to the top-level response keys.
	 */
	public static class GetSimilarListingsByAliasResultWrapper {
		@SerializedName(value = "success")
		private boolean success;
		@SerializedName(value = "loggedIn")
		private boolean loggedIn;
		@SerializedName(value="validationStatus")
		private String validationStatus;
		@SerializedName(value="status")
		private String status;
		@SerializedName(value="creds")
		private ApiCredentials credentials;
		@SerializedName(value="data")
		private List<Building> buildings;

		public boolean isSuccess() {
			return success;
		}
		public void setSuccess(boolean success) {
			this.success = success;
		}
		public boolean isLoggedIn() {
			return loggedIn;
		}
		public void setLoggedIn(boolean loggedIn) {
			this.loggedIn = loggedIn;
		}
		public String getValidationStatus() {
			return validationStatus;
		}
		public void setValidationStatus(String validationStatus) {
			this.validationStatus = validationStatus;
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

		public void setBuildings(List<Building> buildings){
			this.buildings = buildings;
		}
		public List<Building> getBuildings() {
			return buildings;
		}
		/**
		 * True for a null or empty status or any of five error codes in any case; e.g.
		 * "alias_not_found" gives true, "OK" gives false.
		 */
		public boolean hasInvalidStatus(){
			if(status == null || status.length()<1
					|| status.equalsIgnoreCase("SIMILAR_NOT_FOUND")
					|| status.equalsIgnoreCase("ALIAS_NOT_FOUND")
					|| status.equalsIgnoreCase("ALIAS_INVALID")
					|| status.equalsIgnoreCase("LISTING_KEY_NOT_FOUND")
					|| status.equalsIgnoreCase("REST_API_ERROR")
					){
				return true;
			}else{
				return false;
			}

		}
	}


}
