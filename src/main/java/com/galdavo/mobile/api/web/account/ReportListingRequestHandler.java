/*
 * Posts a ReportedListing as the Gson-serialized JSON body to the listing-report API method and
 * returns the reply's "success" flag.
 */
package com.galdavo.mobile.api.web.account;

import com.google.gson.Gson;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.ReportedListing;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportListingRequestHandler extends GaldaVoApiRequestHandler<Boolean> {

	public ReportListingRequestHandler(ReportedListing report, ApiCallback<Boolean> caller) {
		super(GaldaVoApiMethod.REPORT_LISTING_V2, caller);

		jsonRequestBody = new Gson().toJson(report);
	}

	@Override
	protected Boolean parseResponse(JSONObject response) throws JSONException {
		// getBoolean throws JSONException when "success" is missing or not boolean-like, so such a
		// reply becomes a parse failure rather than false.
		return response.getBoolean("success");
	}

}
