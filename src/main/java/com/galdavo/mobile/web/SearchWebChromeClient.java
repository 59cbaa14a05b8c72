/*
 * Chrome client that declines every request from page content to open a new window.
 */
package com.galdavo.mobile.web;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class SearchWebChromeClient extends WebChromeClient {

	
	/**
	 * Returning false tells the WebView that no new window was created.
	 */
	public boolean onCreateWindow(WebView view, boolean dialog,
	        boolean userGesture, Message resultMsg) {
	        return false;
	}

}
