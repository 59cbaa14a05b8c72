/*
 * Shows a login form that can also send the user on to account creation or password reset. Each of
 * those paths dismisses this dialog and asks the delegate's CredentialsDialogManager to open the
 * next dialog, passing the typed e-mail. An optional error message arrives through the fragment
 * arguments and is shown when the view is built. The e-mail box is prefilled from the user
 * service's contact e-mail. Logging in requires both fields and hands the credentials and the
 * delegate to services.newUser.logIn after the dialog closes.
 */
package com.galdavo.mobile.ui.dialog.credentials;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galdavo.mobile.R;
import com.galdavo.mobile.services.GaldaVoServiceProvider;
import com.galdavo.mobile.services.GaldaVoServices;
import com.galdavo.mobile.ui.dialog.GaldaVoDialogFragment;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.ui.view.text.CustomFontButton;
import com.galdavo.mobile.util.ui.view.text.CustomFontEditText;
import com.galdavo.mobile.util.ui.view.text.CustomFontTextView;

/**
 * Login box with 3 starting off points, login, forgot password, and create account.
 */
public class LoginDialog extends GaldaVoDialogFragment {
	
	private CustomFontEditText emailBox;
	private CustomFontEditText passwordBox;
	private CustomFontButton loginButton;
	private ImageButton cancelButton;
	private CustomFontTextView forgotPasswordButton;
	private CustomFontTextView createAccountButton;
	private CustomFontTextView loginFailedMessage;
	private CredentialsDialogDelegate credentialsDialogDelegate;
	private GaldaVoServices services;
	
	/**
	 * Key for the optional error text. It is stored only when newInstance receives a non-empty
	 * message.
	 */
	private static final String ARG_KEY_ERROR_MESSAGE = "errorMessage";
	
	/**
	 * Create a new instance of the login dialog
	 */
	public static LoginDialog newInstance() {
		return newInstance(null);
	}
	
	/**
	 * Create a new instance of the login dialog with a message passed in to display
	 */
	public static LoginDialog newInstance(String errorToDisplay) {
		LoginDialog frag = new LoginDialog();
		// When the error is empty, no arguments bundle is set at all, so getArguments can return
		// null in onCreateView.
		if (!StringTool.isEmpty(errorToDisplay)) {
			Bundle args = new Bundle();
			args.putString(ARG_KEY_ERROR_MESSAGE, errorToDisplay);
			frag.setArguments(args);
		}
		return frag;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The host activity must implement GaldaVoServiceProvider, or this cast throws
		// ClassCastException.
		services = ((GaldaVoServiceProvider) getActivity()).getServices();
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.login_dialog, container, false);
		emailBox = (CustomFontEditText) root.findViewById(R.id.login_dialog_email);
		passwordBox = (CustomFontEditText) root.findViewById(R.id.login_dialog_password);
		loginFailedMessage = (CustomFontTextView) root.findViewById(R.id.login_dialog_failed_login);
		loginButton = (CustomFontButton) root.findViewById(R.id.login_dialog_login_button);
		cancelButton = (ImageButton) root.findViewById(R.id.login_dialog_cancel_button);
		createAccountButton = (CustomFontTextView) root.findViewById(R.id.login_register_button);
		forgotPasswordButton = (CustomFontTextView) root.findViewById(R.id.login_forgot_password_button);
		Bundle args = getArguments();
		// The null check covers dialogs created without an error.
		// CredentialsDialogManager.showLoginDialog passes in the first value of its error map.
		if (args != null && !StringTool.isEmpty(args.getString(ARG_KEY_ERROR_MESSAGE))) {
			displayError(args.getString(ARG_KEY_ERROR_MESSAGE));
		}
		// The e-mail is prefilled from the user service rather than from the arguments. So a login
		// dialog reopened from the forgot password dialog still gets an e-mail whenever the
		// service holds one.
		if (!StringTool.isEmpty(services.newUser.getContactEmail())) {
			emailBox.setText(services.newUser.getContactEmail());
		}
		createAccountButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (credentialsDialogDelegate != null) {
					// The current text of the e-mail box, which may be empty, is forwarded so the
					// next dialog starts with it.
					credentialsDialogDelegate.getCredentialsDialogManager().showCreateAccountDialog(emailBox.getText()
							.toString());
				}
			}
		});
		forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (credentialsDialogDelegate != null) {
					credentialsDialogDelegate.getCredentialsDialogManager().showForgotPasswordDialog(emailBox.getText().toString());
				}
			}
		});
		loginButton.setOnClickListener(new LoginButtonListener());
		cancelButton.setOnClickListener(new CancelButtonListener());
		return root;
	}
	
	public void setCredentialsDialogDelegate(CredentialsDialogDelegate credentialsDialogDelegate) {
		this.credentialsDialogDelegate = credentialsDialogDelegate;
	}
	
	/**
	 * Shows the given error in the login failed message.
	 */
	public void displayError(String error) {
		// Relies on loginFailedMessage, which is assigned in onCreateView, so this may only be
		// called once the view has been created.
		loginFailedMessage.setVisibility(TextView.VISIBLE);
		loginFailedMessage.setText(error);
	}
	
	/**
	 * Cancel button cancels out of login dialog
	 */
	private class CancelButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			dismiss();
		}
	}
	
	/**
	 * If email or password is missing then you get an error, otherwise you go on to login
	 */
	private class LoginButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			String email = emailBox.getText().toString();
			String password = passwordBox.getText().toString();
			// Only emptiness is checked here, whereas the create account dialog also validates the
			// e-mail format and the password length.
			if (StringTool.isEmpty(email) || StringTool.isEmpty(password)) {
				displayError("Please enter your email address and password");
			} else {
				dismiss();
				// INVISIBLE rather than GONE hides the message while keeping its space in the
				// layout. The password is cleared so it does not stay in the view.
				loginFailedMessage.setVisibility(TextView.INVISIBLE);
				passwordBox.setText("");
				if (credentialsDialogDelegate != null) {
					// Without a delegate, the dialog closes but no login request is made.
					services.newUser.logIn(email, password, credentialsDialogDelegate);
				}
			}
		}
	}
}
