package com.galdavo.mobile.ui.dialog.credentials;

import java.util.Map;

/**
 * Interface for responding to calls from instances of user credential management
 * dialogs. (Login, Create Account, Forgot Password)
 */
public interface CredentialsDialogDelegate {
	
	/**
	 * Called with the errors after a failed login attempt
	 *
	 * @param errors
	 */
	public void onLoginFailed(Map<String, String> errors);
	
	/**
	 * Successful login
	 */
	public void onLoginSuccess();
	
	/**
	 * Returns the manager of the credential dialogs
	 */
	public CredentialsDialogManager getCredentialsDialogManager();
}
