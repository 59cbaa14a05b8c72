/*
 * Lets the user request a password reset for an e-mail address, and swaps the form for a success
 * view when the request succeeds. onCreateView fetches the services and the input method manager
 * from the host activity, wires the submit, cancel and sign-in buttons, and prefills the e-mail
 * from the fragment arguments. Submit validates the address locally before calling
 * services.api.forgotPassword. Its callback either calls showSubmittedMessage or shows a server
 * error, leaving the form in place for another attempt. The sign-in button appears only after
 * success and reopens the login dialog through the delegate's manager.
 */
package com.galdavo.mobile.ui.dialog.credentials;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdavo.mobile.R;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.services.GaldaVoServiceProvider;
import com.galdavo.mobile.services.GaldaVoServices;
import com.galdavo.mobile.services.user.ForgotPassword;
import com.galdavo.mobile.ui.dialog.GaldaVoDialogFragment;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.ui.view.text.CustomFontButton;
import com.galdavo.mobile.util.ui.view.text.CustomFontEditText;
import com.galdavo.mobile.util.ui.view.text.CustomFontTextView;

import java.util.Map;

/**
 * This modal will allow the user to enter in their registered email, and press submit.
 * On success, the modal will update to tell them their request was successfully submitted.
 * On failure, the modal will display the error, and wait for an attempt to resubmit.
 *
 */
public class ForgotPasswordDialog extends GaldaVoDialogFragment {
	
	private static final String ARG_KEY_EMAIL = "email";
	/**
	 * Log tag built from the runtime class name and used by the validation branches of the submit
	 * listener.
	 */
	private String TAG = getClass().getSimpleName();
	
	private CustomFontEditText emailBox;
	private CustomFontButton forgotPasswordBtn;
	private CustomFontTextView successMessage;
	private CustomFontButton signInBtn;
	private ImageButton cancelButton;
	private CustomFontTextView errorMessage;
	private CredentialsDialogDelegate credentialsDialogDelegate;
	private LinearLayout inputContainer;
	/**
	 * Held so that showSubmittedMessage can close the soft keyboard once the form is hidden.
	 */
	private InputMethodManager imm;
	private GaldaVoServices services;
	
	/**
	 * Create a new instance of a forgot password dialog
	 */
	public static ForgotPasswordDialog newInstance(String email) {
		ForgotPasswordDialog frag = new ForgotPasswordDialog();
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
		imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.forgot_password_dialog, container, false);
		inputContainer = (LinearLayout) root.findViewById(R.id.forgot_password_dialog_input_fields);
		emailBox = (CustomFontEditText) root.findViewById(R.id.forgot_password_dialog_email_edit_text);
		Bundle args = getArguments();
		if(args != null && !StringTool.isEmpty(args.getString(ARG_KEY_EMAIL))) {
			emailBox.setText(getArguments().getString(ARG_KEY_EMAIL));
		}
		errorMessage = (CustomFontTextView) root.findViewById(R.id.forgot_password_dialog_error);
		forgotPasswordBtn = (CustomFontButton) root.findViewById(R.id.forgot_password_dialog_submit_button);
		forgotPasswordBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String email = emailBox.getText().toString();
				// The address is checked for emptiness first, then for format. Either failure
				// shows a message from the string resources, and no request is sent.
				if(StringTool.isEmpty(email)) {
					Log.v(TAG, "email is empty");
					errorMessage.setText(getActivity().getString(R.string.please_enter_your_email));
					errorMessage.setVisibility(TextView.VISIBLE);
				} else if(!StringTool.isValidEmailAddress(email)) {
					Log.v(TAG, "invalid email address");
					errorMessage.setText(getActivity().getString(R.string.please_enter_valid_email));
					errorMessage.setVisibility(TextView.VISIBLE);
				} else {
					// A stale validation message is hidden before the request goes out.
					errorMessage.setVisibility(TextView.GONE);
					services.api.forgotPassword(email, new GaldaVoApiRequestHandler.ApiCallback<ForgotPassword>() {
						@Override
						public void handleSuccess(ForgotPassword result) {
							showSubmittedMessage();
						}

						@Override
						public void handleErrors(Map<String, String> errors) {
							// Only the first value in the map's iteration order is shown. With a
							// null or empty map, the error view is still made visible and shows
							// whatever text it last held.
							if (errors != null && errors.size() > 0) {
								for (String error : errors.values()) {
									errorMessage.setText(error);
									break;
								}
							}
							errorMessage.setVisibility(TextView.VISIBLE);
						}
					});
				}
			}
		});
		cancelButton = (ImageButton) root.findViewById(R.id.forgot_password_dialog_cancel_button);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		successMessage = (CustomFontTextView) root.findViewById(R.id.forgot_password_dialog_success);
		signInBtn = (CustomFontButton) root.findViewById(R.id.forgot_password_dialog_login_button);
		// This button is revealed only by showSubmittedMessage. Dismissing first and then calling
		// showLoginDialog replaces this dialog with a fresh login dialog; nothing more happens
		// when no delegate is set.
		signInBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if(credentialsDialogDelegate != null) {
					credentialsDialogDelegate.getCredentialsDialogManager().showLoginDialog();
				}
			}
		});
		return root;
	}

	private void showSubmittedMessage() {
		// The input block and the submit button are hidden together, so no further request can be
		// sent from this view. The success text and the sign-in button are then revealed.
		inputContainer.setVisibility(LinearLayout.GONE);
		forgotPasswordBtn.setVisibility(Button.GONE);
		successMessage.setVisibility(TextView.VISIBLE);
		signInBtn.setVisibility(Button.VISIBLE);
		// The e-mail box's window token identifies the window whose keyboard is closed.
		imm.hideSoftInputFromWindow(emailBox.getWindowToken(), 0);
	}

	/**
	 * Set the delegate for interacting with parent classes
	 *
	 * @param credentialsDialogDelegate
	 */
	public void setCredentialsDialogDelegate(CredentialsDialogDelegate credentialsDialogDelegate) {
		this.credentialsDialogDelegate = credentialsDialogDelegate;
	}
}
