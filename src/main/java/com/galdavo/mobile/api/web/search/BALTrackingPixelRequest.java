/*
 * Fires a plain HTTP GET carrying the BAL's request id to a fixed tracking path on a partner
 * server; the outcome is only logged.
 */
package com.galdavo.mobile.api.web.search;

import android.util.Log;

import com.galdavo.mobile.api.data.BAL;
import com.galdavo.mobile.util.net.SimpleWebRequest;

public class BALTrackingPixelRequest extends SimpleWebRequest {
	
	private static final String ZILLOW_API_SERVER = "api.partners-z.com";
	private static final String TRACKING_PIXEL_PATH = "/lco/contact_ad_impression";
	
	/**
	 * Request parameters are sent as a query string because doPost is false.
	 */
	public BALTrackingPixelRequest(BAL bal) {
		params.put("request_id", bal.getRequestId());
		protocol = PROTOCOL_HTTP;
		doPost = false;
	}
	
	@Override
	protected String getPath() {
		return TRACKING_PIXEL_PATH;
	}
	
	@Override
	protected String getServer() {
		return ZILLOW_API_SERVER;
	}
	
	@Override
	protected void handleResponse(String response) {
		Log.i(getClass().getName(), "Got a response for the tracking pixel");
	}
	
	@Override
	protected void handleFailedRequest(Exception exception) {
		Log.e(getClass().getName(), "Couldn't load BAL tracking pixel", exception);
	}
	
}
