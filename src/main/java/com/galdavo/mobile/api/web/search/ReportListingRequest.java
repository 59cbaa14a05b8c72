/*
 * POSTs a report with a listing alias, type and comment to a fixed path on rentals.example and
 * records whether a response arrived.
 */
package com.galdavo.mobile.api.web.search;

import android.util.Log;

import com.galdavo.mobile.util.net.SimpleWebRequest;

public class ReportListingRequest extends SimpleWebRequest {

	private static final String ZILLOW_API_SERVER = "rentals.example";
	private static final String REPORT_LISTING_PATH = "/reportListing.htm";
	/**
	 * Starts false and changes only when one of the two handlers below runs, so wasSuccessful
	 * reads false before any outcome.
	 */
	private boolean successful = false;

	public ReportListingRequest(String listingAlias, String type, String comment) {
		params.put("listinAlias", listingAlias);
		params.put("type", type);
		params.put("comment", comment);
		doPost = true;
	}
	
	@Override
	protected void handleResponse(String response) {
		Log.i(getClass().getName(), "Got a response for reporting the listing");
		// Any response counts as success; the body is not examined.
		successful = true;
	}
	
	@Override
	protected void handleFailedRequest(Exception exception) {
		Log.i(getClass().getName(), "Couldn't report listing");
		successful = false;
	}
	
	@Override
	protected String getServer() {
		return ZILLOW_API_SERVER;
	}
	
	@Override
	protected String getPath() {
		return REPORT_LISTING_PATH;
	}
	
	public boolean wasSuccessful() {
		return successful;
	}

}
