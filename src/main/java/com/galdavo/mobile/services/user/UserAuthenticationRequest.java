/*
 * Sends email and password as an https POST to the login endpoint and wraps the reply in a
 * UserAuthenticationResponse.
 */
package com.galdavo.mobile.services.user;

import android.util.Log;

import com.galdavo.mobile.util.net.SimpleWebRequest;

import java.util.HashMap;

public class UserAuthenticationRequest extends SimpleWebRequest {
	public static final String PATH = "/mobile/api/login.htm";
	
	UserAuthenticationResponse response;
	String email;
	String password;
	
	public UserAuthenticationRequest(String email, String password) {
		this.email = email;
		this.password = password;
		this.protocol = "https";
		this.doPost = true;
		
		params = new HashMap<String, String>();
		params.put("userEmail", email);
		params.put("password", password);
	}
	
	@Override
	protected void handleResponse(String responseString) {
		// The raw body itself becomes the token unless it is empty or "fail".
		this.response = new UserAuthenticationResponse(responseString);
	}

	@Override
	public String getPath() {
		return PATH;
	}

	@Override
	public String getServer() {
		return "galdavo.com";
	}
	
	@Override	
	public void handleFailedRequest(Exception e) {
		// A failed request still yields a response, built from null, so it reads as not authentic;
		// getAuthenticationResponse returns null only before either handler has run.
		this.response = new UserAuthenticationResponse(null);
		Log.e(getClass().getName(), "Error Authenticating User:", e);
	}
	
	public UserAuthenticationResponse getAuthenticationResponse() {
		return this.response;
	}

}
