/*
 * Builds a POST to the saved-search endpoint from a listing filter, a name and an email frequency.
 * It records the raw reply, or "fail" on error, for SaveSearchWorkerThread to check.
 */
package com.galdavo.mobile.services.user;

import android.util.Log;

import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.util.net.SimpleWebRequest;

import java.net.URLEncoder;
import java.util.HashMap;

public class SaveSearchRequest extends SimpleWebRequest {
	public static final String PATH = "/mobile/api/newSavedSearch.htm";
	
	String response;
	String name;
	String emailFrequency;
	
	public SaveSearchRequest(String searchName, String frequency, MobileListingFilter filter, String userToken) {
		this.name = searchName;
		this.emailFrequency = frequency;
		this.doPost = true;
		this.params = new HashMap<String, String>();
		this.params.putAll(filter.getParameterMap());
		// Bedrooms and both price bounds are always sent, as empty strings when the filter leaves
		// them out.
		if (params.get("bedrooms") == null) {
			params.put("bedrooms", "");
		}
		if (params.get("lowPrice") == null) {
			params.put("lowPrice", "");
		}
		if (params.get("highPrice") == null) {
			params.put("highPrice", "");
		}
		// Only the name is URL-encoded here, using the platform default charset of the
		// one-argument encode.
		params.put("saveName", URLEncoder.encode(this.name));
		params.put("frequency", this.emailFrequency);
	}
	
	@Override
	protected void handleResponse(String responseString) {
		this.response = responseString;
	}

	@Override
	public String getPath() {
		// The parameters are appended as a query string even though the request is a POST.
		return PATH + "?" + getParamString();
	}

	@Override
	public String getServer() {
		return "galdavo.com";
	}
	
	@Override	
	public void handleFailedRequest(Exception e) {
		// "fail" is the marker that SaveSearchWorkerThread looks for.
		this.response = "fail";
		Log.e(getClass().getName(), "Error: ", e);
	}

}
