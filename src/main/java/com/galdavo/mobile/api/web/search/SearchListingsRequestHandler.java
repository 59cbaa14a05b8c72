/*
 * Runs a listing search by coordinates using the parameters of a MobileListingFilter. A default
 * page limit is applied, and setFromOffset and setLimit can override the paging. parseResponse
 * decodes the response with Gson into the nested result class. It then derives two lists from the
 * buildings: every listing flattened, and one featured listing per building.
 * GetRecommendedListingsRequestHandler reuses the same result class. A response without buildings
 * data records an error and returns null.
 */
package com.galdavo.mobile.api.web.search;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.ApiCredentials;
import com.galdavo.mobile.api.data.Building;
import com.galdavo.mobile.api.data.BuildingsInfo;
import com.galdavo.mobile.api.data.ListingPreview;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.filter.MobileListingFilter;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class SearchListingsRequestHandler extends GaldaVoApiRequestHandler<SearchListingsRequestHandler.SearchListingsRequestHandlerResult> {

	/**
	 * Wrapper class for the JSON structure of a search listings response. Credentials
	 * are in the "creds" element and the buildings data in the "data" element.
	 */
	public static class SearchListingsRequestHandlerResult {
		@SerializedName(value = "success")
		private boolean success;
		@SerializedName(value = "loggedIn")
		private boolean loggedIn;
		@SerializedName(value = "validationStatus")
		private String validationStatus;
		@SerializedName(value = "status")
		private String status;
		@SerializedName(value = "creds")
		private ApiCredentials credentials;
		/**
		 * Has no SerializedName and is normally filled by parseResponse with the first listing of
		 * each building.
		 */
		public List<ListingPreview> listings;
		/**
		 * Filled by parseResponse with every listing of every building, in building order.
		 */
		public List<ListingPreview> allListingsFromAllBuildings;
		@SerializedName(value = "data")
		public BuildingsInfo buildingsInfo;

		public ApiCredentials getCredentials() {
			return credentials;
		}

		public void setAllListingsFromAllBuildings (List<ListingPreview> allListingsFromAllBuildings){
			this.allListingsFromAllBuildings = allListingsFromAllBuildings;
		}

		public void setCredentials(ApiCredentials credentials) {
			this.credentials = credentials;
		}

		public void setListings (List<ListingPreview> listings){
			this.listings = listings;
		}
	}

	/**
	 * Searches with the filter's parameters, loading 30 listings by default.
	 */
	public SearchListingsRequestHandler(MobileListingFilter mobileListingFilter,ApiCallback<SearchListingsRequestHandlerResult> callback) {
		super(GaldaVoApiMethod.SEARCH_LISTINGS_BY_COORDS_V2, callback);
		// The filter's parameters are copied first, so the limit put next replaces any limit the
		// filter supplied.
		params.putAll(mobileListingFilter.getParameterMap());
        params.put("limit", Integer.toString(GaldaVoGlobalConstants.SEARCH_LISTING_BY_COORDS_API_LIMIT));

	}

	/**
	 * Adds or replaces the "offset" parameter; with no call, no offset is sent unless the filter
	 * map had one.
	 */
	public void setFromOffset(int fromOffset){
		params.put("offset", Integer.toString(fromOffset));
	}


	/**
	 * Replaces the default limit set in the constructor.
	 */
	public void setLimit (int limit){
		params.put("limit", Integer.toString(limit));
	}


	@Override
	protected SearchListingsRequestHandlerResult parseResponse(JSONObject responseObj)	throws JSONException, JsonSyntaxException {
		SearchListingsRequestHandlerResult result = (new Gson()).fromJson(responseObj.toString(), SearchListingsRequestHandlerResult.class);
		// Without "data" or its buildings list the response is treated as invalid and the else
		// branch records the error.
		if(result.buildingsInfo != null && result.buildingsInfo.buildings != null){

			List<ListingPreview> allListingsFromAllBuildings = new ArrayList<ListingPreview>();
			List<ListingPreview> featuredListings = new ArrayList<ListingPreview>();
			List<Building> buildings  = result.buildingsInfo.buildings;

			if(buildings != null){
				for(Building building: buildings) {
					List<ListingPreview> listings = building.getListings();
					if (listings != null && listings.size()>0) {
	 					allListingsFromAllBuildings.addAll(listings);

						// The first listing stands for its building: it records the building and
						// carries the building's full listing list.
						ListingPreview featured =  listings.get(0);
						featured.setParentBuilding(building);
						featuredListings.add(featured);
						featured.setSameQuadListings(listings);
					}
				}
			}

			result.setListings(featuredListings);
			result.setAllListingsFromAllBuildings(allListingsFromAllBuildings);
		}else{
			errors.put("error","Invalid search response: missing buildings data");
			return null;
		}
		return result;
	}

}
