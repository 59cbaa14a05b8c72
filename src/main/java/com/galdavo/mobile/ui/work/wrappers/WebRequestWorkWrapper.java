/*
 * Adapts a WebRequest to Runnable, so that calling run sends the request on whatever thread runs
 * it.
 */
package com.galdavo.mobile.ui.work.wrappers;

import com.galdavo.mobile.util.net.WebRequest;

public class WebRequestWorkWrapper implements Runnable {

	WebRequest webRequest;
	
	public WebRequestWorkWrapper(WebRequest webRequest) {
		this.webRequest = webRequest;
	}
	
	@Override
	public void run() {
		webRequest.sendRequest();		
	}

}
