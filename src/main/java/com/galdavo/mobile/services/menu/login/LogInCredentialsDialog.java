/*
 * Collects an email and password in a title-less translucent dialog and passes them to
 * services.newUser.logIn, with the owner activity cast to CredentialsDialogDelegate as the
 * receiver of the outcome. The views exist only after onCreate runs, so showLoginFailedMessage
 * must not be called before the dialog is first shown.
 */
package com.galdavo.mobile.services.menu.login;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galdavo.mobile.R;
import com.galdavo.mobile.services.GaldaVoServices;
import com.galdavo.mobile.ui.dialog.credentials.CredentialsDialogDelegate;

public class LogInCredentialsDialog extends Dialog {

	ImageButton createAccountButton;
	EditText emailBox;
	EditText passwordBox;
	TextView loginFailedMessage;
	ImageButton loginButton;
	ImageButton cancelButton;

	InputMethodManager imm;
	GaldaVoServices services;

	public LogInCredentialsDialog(Activity activity, GaldaVoServices services) {
		super(activity, R.style.Theme_Dialog_Translucent);

		// The no-title feature has to be requested before onCreate calls setContentView, which is
		// why it is requested here in the constructor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setOwnerActivity(activity);
		imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		this.services = services;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_dialog);

		createAccountButton = (ImageButton) findViewById(R.id.login_register_button);
		createAccountButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		emailBox = (EditText) findViewById(R.id.login_dialog_email);
		passwordBox = (EditText) findViewById(R.id.login_dialog_password);
		loginFailedMessage =  (TextView) findViewById(R.id.login_dialog_failed_login);
		loginButton = (ImageButton)findViewById(R.id.login_dialog_login_button);
		cancelButton = (ImageButton)findViewById(R.id.login_dialog_cancel_button);

		loginButton.setOnClickListener(new LoginButtonListener());
		cancelButton.setOnClickListener(new CancelButtonListener());
	}

	/**
	 * Intended to be called once the login result comes back, so the message shows on the next
	 * display of this same instance.
	 */
	public void showLoginFailedMessage() {
		loginFailedMessage.setVisibility(View.VISIBLE);
	}

	private class CancelButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	}

	private class LoginButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Hides the keyboard before the dialog is dismissed, while the password field still
			// has a window token.
			imm.hideSoftInputFromWindow(passwordBox.getWindowToken(), 0);
			loginFailedMessage.setVisibility(View.INVISIBLE);
			String email = emailBox.getText().toString();
			String password = passwordBox.getText().toString();
			// The password is cleared so it is not still in the field if this dialog instance is
			// shown again.
			passwordBox.setText("");

			// The owner activity must implement CredentialsDialogDelegate, or this cast throws
			// ClassCastException. The dialog closes right after this call, without waiting for the
			// login result.
			services.newUser.logIn(email, password, (CredentialsDialogDelegate)getOwnerActivity());

			dismiss();
		}
	}
}
