/*
 * Collects an e-mail address and a password typed twice, checks them locally, and on success
 * closes itself and asks the user service to create the account. The e-mail given to newInstance
 * is stored in the fragment arguments and prefills the e-mail box when the view is built. The
 * delegate is set with setCredentialsDialogDelegate. Without a delegate, the dialog still closes
 * and clears the passwords on a valid submit, but createUser is not called.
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

public class CreateAccountDialog extends GaldaVoDialogFragment {
	
	/**
	 * Argument key under which newInstance stores the e-mail and onCreateView reads it back.
	 */
	private static final String ARG_KEY_EMAIL = "email";
	
	private CustomFontEditText emailBox;
	private CustomFontEditText passwordBox;
	private CustomFontEditText passwordConfirmBox;
	private CustomFontButton createAccountButton;
	private ImageButton cancelButton;
	private CustomFontTextView errorMessage;
	private CredentialsDialogDelegate credentialsDialogDelegate;
	/**
	 * Taken from the host activity in onCreateView, so it stays null until the view has been
	 * created.
	 */
	private GaldaVoServices services;
	
	/**
	 * Create a new instance of a create account dialog
	 */
	public static CreateAccountDialog newInstance(String email) {
		CreateAccountDialog frag = new CreateAccountDialog();
		Bundle args = new Bundle();
		args.putString(ARG_KEY_EMAIL, email);
		frag.setArguments(args);
		return frag;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The host activity must implement GaldaVoServiceProvider, or this cast throws
		// ClassCastException.
		services = ((GaldaVoServiceProvider) getActivity()).getServices();
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.create_account_dialog, container, false);
		emailBox = (CustomFontEditText) root.findViewById(R.id.login_dialog_email);
		Bundle args = getArguments();
		// CredentialsDialogManager passes along whatever the login dialog's e-mail box held, so
		// this text can be empty; in that case the box keeps its layout default.
		if(args != null && !StringTool.isEmpty(args.getString(ARG_KEY_EMAIL))) {
			emailBox.setText(getArguments().getString(ARG_KEY_EMAIL));
		}
		passwordBox = (CustomFontEditText) root.findViewById(R.id.login_dialog_password);
		passwordConfirmBox = (CustomFontEditText) root.findViewById(R.id.login_dialog_password_confirm);
		errorMessage = (CustomFontTextView) root.findViewById(R.id.login_dialog_error);
		createAccountButton = (CustomFontButton) root.findViewById(R.id.login_dialog_create_account);
		cancelButton = (ImageButton) root.findViewById(R.id.login_dialog_cancel_button);
		createAccountButton.setOnClickListener(new CreateAccountButtonListener());
		cancelButton.setOnClickListener(new CancelButtonListener());
		return root;
	}
	
	/**
	 * Display error message on the create account popup
	 */
	private void displayError(String Error) {
		errorMessage.setText(Error);
		errorMessage.setVisibility(TextView.VISIBLE);
	}
	
	public void setCredentialsDialogDelegate(CredentialsDialogDelegate credentialsDialogDelegate) {
		this.credentialsDialogDelegate = credentialsDialogDelegate;
	}
	
	/**
	 * When cancel is hit pop up goes away
	 */
	private class CancelButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			dismiss();
		}
	}
	
	/**
	 * Check inputs and popup corresponding error
	 */
	private class CreateAccountButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			// Any earlier message is hidden first. The checks then run in order and only the first
			// failing one shows its message.
			errorMessage.setVisibility(TextView.GONE);
			if(StringTool.isEmpty(emailBox.getText())) {
				displayError("Please enter an e-mail address");
			} else if (!StringTool.isValidEmailAddress(emailBox.getText().toString())) {
				displayError("Please enter a valid e-mail address");
			} else if(StringTool.isEmpty(passwordBox.getText())) {
				displayError("Please enter a password");
			} else if(passwordBox.getText().length() < 6) {
				displayError("Password must be at least 6 characters");
			} else if(!passwordBox.getText().toString().equals(passwordConfirmBox.getText().toString())) {
				// On a mismatch both password fields are emptied so the user retypes the pair; the
				// e-mail is kept.
				passwordBox.setText("");
				passwordConfirmBox.setText("");
				displayError("Passwords do not match!");
			} else {
				// The fields still refer to their views after dismiss, so the text is read
				// afterwards. The password boxes are cleared once their text has been copied into
				// local strings.
				dismiss();
				String email = emailBox.getText().toString();
				String password = passwordBox.getText().toString();
				passwordBox.setText("");
				passwordConfirmBox.setText("");
				if(credentialsDialogDelegate != null) {
					// The delegate is handed to the user service together with the credentials.
					services.newUser.createUser(email, password, credentialsDialogDelegate);
				}
			}
		}
	}
}
