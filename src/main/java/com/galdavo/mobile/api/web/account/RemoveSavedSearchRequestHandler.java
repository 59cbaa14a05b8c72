/*
 * Asks the API to delete one saved search, named by the search's id in the "searchId" request
 * parameter, and reports completion as kotlin Unit.
 */
package com.galdavo.mobile.api.web.account;

import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.SavedSearch;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveSavedSearchRequestHandler extends GaldaVoApiRequestHandler<Unit> {

	public RemoveSavedSearchRequestHandler(SavedSearch savedSearch, ApiCallback<Unit> caller) {
		super(GaldaVoApiMethod.DELETE_SAVED_SEARCH_V2, caller);
		// The numeric id is sent as its decimal string, e.g. id 42 becomes "42".
		this.params.put("searchId", String.valueOf(savedSearch.getId()));
	}

	@Override
	protected Unit parseResponse(JSONObject response) throws JSONException {
		// The reply body is not inspected, so any response that reaches this method counts as
		// done.
		return Unit.INSTANCE;
	}
}
