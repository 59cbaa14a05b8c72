/*
 * Fetches one listing by alias from LISTING_DETAILS and turns its listing object into a
 * ListingView.
 */
package com.galdavo.mobile.api.web.search;

import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.listing.ListingView;
import com.galdavo.mobile.util.net.api.ApiCredentials;

import org.json.JSONException;
import org.json.JSONObject;

public class GetListingDetailsApiRequestHandler extends GaldaVoApiRequestHandler<ListingView> {

	public GetListingDetailsApiRequestHandler(String alias, ApiCredentials creds, ApiCallback<ListingView> callback) {
		super(GaldaVoApiMethod.LISTING_DETAILS, creds, callback);
		params.put("alias", alias);
	}

	@Override
	protected ListingView parseResponse(JSONObject root) throws JSONException {
		JSONObject listingJSON = root.optJSONObject("listing");
		ListingView view;
		if (listingJSON == null) {
			errors.put("error", "This listing could not be found");
			view = null;
		} else {
			view = ListingView.fromJson(listingJSON);
		}
		return view;
	}
	
}
