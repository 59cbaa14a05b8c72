package com.galdavo.mobile.ui.dialog.credentials;

import android.app.Fragment;
import android.app.FragmentManager;

import com.galdavo.mobile.ui.dialog.DialogManager;

import java.util.Map;

/**
 * This class is for managing the different instances of user credential management dialogs.
 *
 */
public class CredentialsDialogManager extends DialogManager {
	
	private LoginDialog loginDialog;
	private CredentialsDialogDelegate credentialsDialogDelegate;
	private static final String FRAGMENT_KEY_LOGIN_DIALOG = "loginDialog";
	private static final String FRAGMENT_KEY_CREATE_ACCOUNT_DIALOG = "createAccountDialog";
	private static final String FRAGMENT_KEY_FORGOT_PASSWORD_DIALOG = "forgotPasswordDialog";
	
	public CredentialsDialogManager(FragmentManager fragmentMgr) {
		super(fragmentMgr);
	}
	
	/**
	 * Every dialog this manager creates gets the delegate current at that moment, so set it before
	 * showing any.
	 */
	public void setCredentialsDialogDelegate(CredentialsDialogDelegate credentialsDialogDelegate) {
		this.credentialsDialogDelegate = credentialsDialogDelegate;
	}
	
	public void showLoginDialog() {
		showLoginDialog(null);
	}
	
	/**
	 * Shows login dialog with the error shown.
	 *
	 * @param errors
	 */
	public void showLoginDialog(Map<String,String> errors) {
		//check whether dialog is open
		Fragment loginDialogFragment = fragmentManager.findFragmentByTag(FRAGMENT_KEY_LOGIN_DIALOG);
		
		// Shows a new dialog only when none with this tag is visible, so repeated calls don't
		// stack copies. An attached but hidden one does not block a new one.
		if (loginDialogFragment == null || !loginDialogFragment.isVisible()) {
			String errorToDisplay = null;
			// Only the first error in the map's iteration order is shown. A null or empty map
			// opens the dialog with no error.
			if (errors != null && errors.size() > 0) {
				for (String error : errors.values()) {
					errorToDisplay = error;
					break;
				}
			}
			loginDialog = LoginDialog.newInstance(errorToDisplay);
			loginDialog.setCredentialsDialogDelegate(credentialsDialogDelegate);
			loginDialog.show(fragmentManager, FRAGMENT_KEY_LOGIN_DIALOG);
		}
	}
	
	/**
	 * Will pop up create account window and prefill email.
	 *
	 * @param email
	 */
	public void showCreateAccountDialog(final String email) {
		//check whether dialog is open
		Fragment frag = fragmentManager.findFragmentByTag(FRAGMENT_KEY_CREATE_ACCOUNT_DIALOG);
		
		// Same visibility check by tag as the login dialog.
		if (frag == null || !frag.isVisible()) {
			CreateAccountDialog createAccountDialog = CreateAccountDialog.newInstance(email);
			createAccountDialog.setCredentialsDialogDelegate(credentialsDialogDelegate);
			createAccountDialog.show(fragmentManager, FRAGMENT_KEY_CREATE_ACCOUNT_DIALOG);
		}
	}
	
	/**
	 * Pops up forgot password window and prefills the email box.
	 *
	 * @param email
	 */
	public void showForgotPasswordDialog(String email) {
		//check whether dialog is open
		Fragment frag = fragmentManager.findFragmentByTag(FRAGMENT_KEY_FORGOT_PASSWORD_DIALOG);
		
		if (frag == null || !frag.isVisible()) {
			ForgotPasswordDialog forgotPasswordDialog = ForgotPasswordDialog.newInstance(email);
			forgotPasswordDialog.setCredentialsDialogDelegate(credentialsDialogDelegate);
			forgotPasswordDialog.show(fragmentManager, FRAGMENT_KEY_FORGOT_PASSWORD_DIALOG);
		}
	}
	
}
