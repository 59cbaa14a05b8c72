package com.galdavo.mobile.api.web.search;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.Filter;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import java.io.Serializable;

import com.google.gson.annotations.Expose;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  Calls the <code>updateRecentSearch</code> API method to post changes to the current
 *  search to the GaldaVo server.
 *
 */
public class UpdateRecentSearchRequestHandler extends
		GaldaVoApiRequestHandler<Boolean> {

	/**
	 * Wraps the Filter with name "filter".
	 *
	 */
	public class FilterWrapper implements Serializable {
		@Expose
		public Filter filter;
	}

	/**
	 * @param filter A <code>Filter</code> in the state to be updated with the GaldaVo server.
	 * @param callback An object that <code>onSuccess</code> will be called on after this operation successfully completes.
	 */
	public UpdateRecentSearchRequestHandler(Filter filter,	ApiCallback<Boolean> callback) {
		super(GaldaVoApiMethod.UPDATE_RECENT_SEARCH_V2, callback);

		Gson gson = (new GsonBuilder()).excludeFieldsWithoutExposeAnnotation().create();
		FilterWrapper filterWrapper = new FilterWrapper();
		filterWrapper.filter = filter;

		// The body is serialized in the constructor, so changes to the filter after construction
		// are not sent.
		this.jsonRequestBody = gson.toJson(filterWrapper);
	}

	@Override
	protected Boolean parseResponse(JSONObject response) throws JSONException, JsonSyntaxException {
		// A null response yields false instead of throwing. A response without "success" throws
		// JSONException.
		Boolean success = false;
		if (response != null) {
			success = response.getBoolean("success");
		}
		return success;
	}

}
