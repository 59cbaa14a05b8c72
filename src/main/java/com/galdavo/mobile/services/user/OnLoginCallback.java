/*
 * Receives the authentication outcome after LogInWorkerThread has updated the user service.
 */
package com.galdavo.mobile.services.user;

public interface OnLoginCallback {
	public void onLogin(UserAuthenticationResponse response);
}
