/*
 * Fetches the full details of one listing, either by an encoded lot id or by an alias, using a
 * different API method for each. Both constructors ask for all components and the same set of
 * optional sections. parseResponse builds the Listing with Listing.fromJson, then attaches geo
 * data, schools, the most specific area and area links, decoding those with Gson. Parse failures
 * go into the inherited errors map. A response whose success flag is false records an error and
 * returns null, whatever was parsed.
 */
package com.galdavo.mobile.api.web.search;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.Area;
import com.galdavo.mobile.api.data.Geo;
import com.galdavo.mobile.api.data.Listing;
import com.galdavo.mobile.api.data.MaloneIdInfo;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.util.CrashTool;
import com.galdavo.mobile.util.StringTool;

import logging.Logger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetListingRequestHandler extends GaldaVoApiRequestHandler<Listing> {

	/**
	 * Comma-separated section names sent as the "optional" parameter by both constructors.
	 */
	private static final String OPTIONAL_VALUE = "floorplan,popularity,listedby,schools,lotIdReviews,company";
	private static final String COMPONENTS_VALUE = "all";

	public GetListingRequestHandler(MaloneIdInfo maloneIdInfo, String listingTypes,ApiCallback<Listing> callback) {
		super(GaldaVoApiMethod.LISTING_BY_MALONE_LOT_ID_V2, callback);

        params.put("maloneLotIdEncoded", maloneIdInfo.getMaloneId());

        String urlSuffix = maloneIdInfo.getUrlSuffix();
        // An empty suffix sends no "type"; "building" in any case sends type building; any other
        // suffix sends type unit plus the unit id when one exists.
        if (!StringTool.isEmpty(urlSuffix)) {
            if (urlSuffix.equalsIgnoreCase("building")) {
            	params.put("type", "building");
            } else {
                params.put("type", "unit");
                if (!StringTool.isEmpty(maloneIdInfo.getUnitId())) {
                    params.put("unit", maloneIdInfo.getUnitId());
                }
            }
        }
        
        params.put("listingTypes", listingTypes);
        params.put("components", COMPONENTS_VALUE);
        params.put("optional", OPTIONAL_VALUE);
	}
	
	public GetListingRequestHandler(String alias,ApiCallback<Listing> callback) {
		super(GaldaVoApiMethod.LISTING_BY_ALIAS_V2, callback);

        params.put("alias", alias);
        params.put("components", COMPONENTS_VALUE);
        params.put("optional", OPTIONAL_VALUE);
	}
	
	@Override
	protected Listing parseResponse(JSONObject responseObj) throws JSONException {
		Listing listing = null;
		Listing parsedListing = null;
		Gson gson = new Gson();
		JSONObject dataFromResponse = responseObj.optJSONObject("data");
		if (dataFromResponse != null) {
			JSONArray jsonListings = dataFromResponse.optJSONArray("listings");
			JSONArray jsonSchools = dataFromResponse.optJSONArray("schools");
			if (jsonListings != null) {
				try {
					// Each pass overwrites listing, so with two entries only the second is kept.
					for (int i = 0; i < jsonListings.length(); i++) {
						listing = Listing.fromJson(jsonListings.getJSONObject(i));
					}
				} catch (Exception e) {
					errors.put("genericError", "generic error parsing response. "
							+ e.getLocalizedMessage());
					CrashTool.logException(e);
				}
			}
			if (listing != null) {
				JSONObject jsonGeo = dataFromResponse.optJSONObject("geo");
				if (jsonGeo != null) {
					Geo geo = gson.fromJson(jsonGeo.toString(), Geo.class);
					listing.geo = geo;
				}
				// The schools array is handed over as raw JSON and may be null.
				listing.setSchools(jsonSchools);

				JSONObject areasObj = dataFromResponse.optJSONObject("areas");
				if (areasObj != null && areasObj.optJSONObject("specific") != null) {
					JSONObject areaObj = areasObj.optJSONObject("specific");
					Area area = gson.fromJson(areaObj.toString() , Area.class);
					listing.mostSpecificArea = area;
				}
				//processing areas links
				if (areasObj != null && areasObj.optJSONArray("links") != null) {
					JSONArray jsonAreas = areasObj.optJSONArray("links");
					// The TypeToken keeps the element type List<Area> so Gson builds Area objects
					// rather than maps.
					List<Area> links = gson.fromJson(jsonAreas.toString(), new TypeToken<List<Area>>() {}.getType());
					listing.areas = links;
				}
			}

			parsedListing = listing;
		}
		
		// Checked after parsing; a missing "success" counts as false.
		if (!responseObj.optBoolean("success", false)) {
			errors.put("error", "Listing details could not be loaded");
			return null;
		}
		// A successful response with no listing returns null with only a log entry and no error
		// recorded.
		if (parsedListing == null) {
			Logger.info(GetListingRequestHandler.class.getSimpleName(), "listing is null");
		}
		return parsedListing;
	}

}
