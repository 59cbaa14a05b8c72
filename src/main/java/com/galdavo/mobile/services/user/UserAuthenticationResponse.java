/*
 * Turns the login reply body into an authentic flag and a token: "abc" gives an authentic response
 * with token "abc", while null, "" or "fail" give a response that is not authentic.
 */
package com.galdavo.mobile.services.user;

import com.galdavo.mobile.util.StringTool;

public class UserAuthenticationResponse {
	private boolean authentic = false;
	private String userToken;
	
	public UserAuthenticationResponse(String responseString) {
		if (!StringTool.isEmpty(responseString) && !"fail".equals(responseString)) {
			this.userToken = responseString;
			authentic = true;
		} else {
			authentic = false;
		}
	}
	
	public boolean isAuthentic() {
		return authentic;
	}
	
	public String getUserToken() {
		// Returns null whenever the response is not authentic.
		return (isAuthentic()) ? userToken : null;
	}
}
