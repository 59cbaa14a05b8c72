/*
 * Fetches one page of recommended listings using the given offset and limit. It reuses
 * SearchListingsRequestHandler's result class for Gson decoding. It then flattens the listings of
 * every building into one list, in building order. A featured list with the first listing of each
 * building is also stored on the result, but only the flattened list is returned; null is returned
 * when buildings data is missing.
 */
package com.galdavo.mobile.api.web.search;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.Building;
import com.galdavo.mobile.api.data.ListingPreview;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRecommendedListingsRequestHandler extends GaldaVoApiRequestHandler<List<ListingPreview>>{

	public GetRecommendedListingsRequestHandler(int offset, int limit, ApiCallback<List<ListingPreview>> callback) {
		super(GaldaVoApiMethod.GET_RECOMMENDED_LISTINGS, callback);
		// Both values are sent as decimal strings, e.g. offset 20 becomes "20".
		params.put("offset", Integer.toString(offset));
		params.put("limit", Integer.toString(limit));

	}

	@Override
	protected List<ListingPreview> parseResponse(JSONObject responseObj) throws JSONException, JsonSyntaxException {
		SearchListingsRequestHandler.SearchListingsRequestHandlerResult result = (new Gson()).fromJson(responseObj.toString(),SearchListingsRequestHandler.SearchListingsRequestHandlerResult.class);
		if(result.buildingsInfo != null && result.buildingsInfo.buildings != null ){

			List<ListingPreview> allListingsFromAllBuildings = new ArrayList<ListingPreview>();
			List<ListingPreview> featuredListings = new ArrayList<ListingPreview>();
			List<Building> buildings  = result.buildingsInfo.buildings;

			if(buildings != null){
				for(Building building: buildings) {
					List<ListingPreview> listings = building.getListings();
					if (listings != null && listings.size()>0) {
						allListingsFromAllBuildings.addAll(listings);

						// For a building with three listings, all three join the flat list and the
						// first becomes featured, linked to its building and holding all three as
						// same-quad listings.
						ListingPreview featured = listings.get(0);
						featured.setParentBuilding(building);
						featuredListings.add(featured);
						featured.setSameQuadListings(listings);
					}
				}
			}
			result.setListings(featuredListings);
			result.setAllListingsFromAllBuildings(allListingsFromAllBuildings);
			// The featured list stays on the discarded result; callers receive only the flattened
			// list.
			return result.allListingsFromAllBuildings;
		}
		return null;
	}

}
