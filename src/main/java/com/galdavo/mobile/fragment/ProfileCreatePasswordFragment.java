/*
 * Runs a screen where a signed-in user picks a new account password, checks it locally and sends
 * it to the API. onCreate reads an optional verification token and calling screen from the
 * arguments, and onCreateView wires the views. Each edit re-renders a two-line checklist through
 * isValidNewPassword. The submit button runs areFieldsValid, then either makeRequest or
 * updateErrorStateForNewPassword. On success the session data is stored and the host activity is
 * told through PasswordCreatedListener. The error and progress dialogs are held in fields so
 * onStop and the API callback can dismiss them.
 */
package com.galdavo.mobile.fragment;

import resources.Ids;
import resources.Layouts;
import resources.Strings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.data.ApiUser;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.customui.CustomFontButton;
import com.galdavo.mobile.customui.CustomFontEditText;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.enums.AnalyticsScreen;
import com.galdavo.mobile.enums.LoginCallingScreen;
import com.galdavo.mobile.fragment.base.BaseFragment;
import com.galdavo.mobile.ui.PasswordStrengthEditTextLayout;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.UIUtils;

import logging.Logger;

import java.util.Map;

public class ProfileCreatePasswordFragment extends BaseFragment {

	private static final String TAG = ProfileCreatePasswordFragment.class.getSimpleName();
	/**
	 * Bundle keys shared by the newInstance factories, which write them, and onCreate, which reads
	 * them.
	 */
	private static final String ARG_KEY_CALLING_SCREEN = "callingScreen";
	private static final String ARG_KEY_VERIFICATION_TOKEN = "verificationToken";
	private AlertDialog errorDialog;
	private ProgressDialog progressDialog;

	private CustomFontButton submitBtn;
	/**
	 * Stays DEFAULT unless the arguments carry a calling screen; onCreateView uses it to choose
	 * the header.
	 */
	private LoginCallingScreen callingScreen = LoginCallingScreen.DEFAULT;
	/**
	 * Null unless the fragment was built with newInstance(String); it is passed to the API as it
	 * is.
	 */
	private String verificationToken;

	/**
	 * Set in onAttach from the host activity and called once the password has been created.
	 */
	private PasswordCreatedListener passwordCreatedListener;

	private CustomFontEditText newPasswordEditText;
	private CustomFontEditText newPasswordVerifyEditText;
	private PasswordStrengthEditTextLayout passwordStrengthEditTextLayout;

	private CustomFontTextView newPasswordInfo8Chars;
	private CustomFontTextView newPasswordInfoMixLettersAndNumbers;

	private CustomFontTextView closeButton;
	private ImageView galdavoLogoImageView;
	private CustomFontTextView title;

	/**
	 * Runs every check without stopping at the first failure, so each field gets its own error.
	 * isValidNewPassword also refreshes the checklist. The verify field is checked for emptiness,
	 * then length, then a match. The mismatch error is set last, so for a verify field that is too
	 * short and also different, the mismatch message is the one left on it.
	 */
	private boolean areFieldsValid() {
		Logger.debug(TAG, "areFieldsValid()");
		boolean retVal = isValidNewPassword();
		if (StringTool.isEmpty(newPasswordVerifyEditText.getText().toString().trim())) {
			newPasswordVerifyEditText.setError(getString(Strings.verify_password_empty_error));
			retVal = false;
		}
		else if (newPasswordVerifyEditText.getText().toString().trim().length() < GaldaVoGlobalConstants.PASSWORD_MIN_CHAR_LIMIT) {
			newPasswordVerifyEditText.setError(getString(Strings.verify_password_min_length_error, GaldaVoGlobalConstants.PASSWORD_MIN_CHAR_LIMIT));
			retVal = false;
		}
		// Both sides are trimmed, so "abc123 " and "abc123" count as matching.
		if (!newPasswordEditText.getText().toString().trim()
				.equals(newPasswordVerifyEditText.getText().toString().trim())) {
			newPasswordVerifyEditText.setError(getString(Strings.passwords_do_not_match_error));
			retVal = false;
		}
		return retVal;
	}

	/**
	 * The isShowing check makes this harmless to call from onStop when nothing is open.
	 */
	private void hideErrorDialog() {
		if (errorDialog != null && errorDialog.isShowing()) {
			errorDialog.dismiss();
		}
	}

	/**
	 * The soft keyboard is hidden through the focused view's window token, so nothing happens when
	 * no view has focus.
	 */
	private void hideKeyboard() {
		if (getActivity() != null && getActivity().getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
			}
		}
	}

	private void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Returns true only when the trimmed password is long enough and mixes letters and numbers. It
	 * marks each checklist line with a thumbs-up or a cross. For example, a long enough password
	 * of letters only gets a thumbs-up on the length line, a cross on the mix line, and returns
	 * false.
	 */
	private boolean isValidNewPassword() {
		// assumption: we are not allowed to submit passwords shorter than 8 chars and passwords which only have characters or numbers
		String newPassword = newPasswordEditText.getText().toString().trim();
		boolean tooShort = false;
		boolean notEnoughVariety = false;

		// if the string is empty mark everything as wrong
		if (StringTool.isEmpty(newPassword)) {
			// Html.fromHtml is needed so the two &nbsp; entities render as spacing between the
			// emoji and the text.
			String strString = UIUtils.getEmojiByUnicode(GaldaVoGlobalConstants.CROSS_MARK_EMOJI_HEX) + "&nbsp;&nbsp;" + getString(Strings.password_info_min_chars);
			newPasswordInfo8Chars.setText(Html.fromHtml(strString));
			strString = UIUtils.getEmojiByUnicode(GaldaVoGlobalConstants.CROSS_MARK_EMOJI_HEX) + "&nbsp;&nbsp;" + getString(Strings.password_info_letters_and_numbers);
			newPasswordInfoMixLettersAndNumbers.setText(Html.fromHtml(strString));
			return false;
		}

		// check the length
		tooShort = !(newPassword.length() >= GaldaVoGlobalConstants.PASSWORD_MIN_CHAR_LIMIT);

		// mark if the length of the password is fulfilled or not
		if (!tooShort) {
			String strString = UIUtils.getEmojiByUnicode(GaldaVoGlobalConstants.THUMBS_UP_EMOJI_HEX) + "&nbsp;&nbsp;" + getString(Strings.password_info_min_chars);
			newPasswordInfo8Chars.setText(Html.fromHtml(strString));
		}
		else {
			String strString = UIUtils.getEmojiByUnicode(GaldaVoGlobalConstants.CROSS_MARK_EMOJI_HEX) + "&nbsp;&nbsp;" + getString(Strings.password_info_min_chars);
			newPasswordInfo8Chars.setText(Html.fromHtml(strString));
		}

		// check the variety of chars
		notEnoughVariety = !UIUtils.isPasswordContainsNumbersAndLetters(newPassword);

		// mark if we have variety of chars or not
		if (!notEnoughVariety) {
			String strString = UIUtils.getEmojiByUnicode(GaldaVoGlobalConstants.THUMBS_UP_EMOJI_HEX) + "&nbsp;&nbsp;" + getString(Strings.password_info_letters_and_numbers);
			newPasswordInfoMixLettersAndNumbers.setText(Html.fromHtml(strString));
		}
		else {
			String strString = UIUtils.getEmojiByUnicode(GaldaVoGlobalConstants.CROSS_MARK_EMOJI_HEX) + "&nbsp;&nbsp;" + getString(Strings.password_info_letters_and_numbers);
			newPasswordInfoMixLettersAndNumbers.setText(Html.fromHtml(strString));
		}

		// return if the password is ok or not
		return !tooShort && !notEnoughVariety;
	}

	/**
	 * The email comes from the session, not from this screen. The progress dialog stays up until
	 * one of the callbacks hides it.
	 */
	private void makeRequest() {
		String email = GaldaVoApplication.getInstance().getSessionManager().getLoginEmail();
		final String password = newPasswordEditText.getText().toString().trim();

		hideKeyboard();
		showProgressDialog();
		// TAG is the first argument to createAccountPassword, ahead of the email, password and
		// verification token.
		GaldaVoApplication.getInstance().getApiService().createAccountPassword(TAG, email, password, verificationToken, new ApiCallback<ApiUser>() {
			@Override
			public void handleErrors(Map<String, String> errors) {
				// A null activity means the fragment is detached, so no view or dialog is touched.
				if (getActivity() == null) {
					return;
				}
				hideProgressDialog();
				// A null error map is also how handleSuccess reports a missing user, and it leads
				// to the generic dialog.
				if (errors == null) {
					showErrorDialog();
					return;
				}
				// A server-side password rejection is shown as an inline error on both fields
				// instead of the dialog.
				if (errors.containsKey("invalid_password")) {
					newPasswordEditText.setError(errors.get("invalid_password"));
					newPasswordVerifyEditText.setError(errors.get("invalid_password"));
					return;
				}
				showErrorDialog();
			}

			@Override
			public void handleSuccess(ApiUser user) {
				// This check also skips the result while the activity is finishing, which
				// handleErrors does not check.
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				hideProgressDialog();
				// Delegates to handleErrors(null), so a null user shows the generic error dialog.
				// The second hideProgressDialog call there does nothing.
				if (user == null) {
					handleErrors(null);
					return;
				}
				GaldaVoApplication.getInstance().getSessionManager().setFirstName(user.getFirstName());
				GaldaVoApplication.getInstance().getSessionManager().setLastName(user.getLastName());
				GaldaVoApplication.getInstance().getSessionManager().setLoginEmail(user.getEmail());
				// The session is updated before the listener runs, so the host can read the new
				// name, email and password flag.
				GaldaVoApplication.getInstance().getSessionManager().setPasswordSet(true);
				passwordCreatedListener.passwordCreated();
			}

		});

	}
	/**
	 * Builds the fragment with no arguments: no verification token and the DEFAULT calling screen.
	 */
	public static ProfileCreatePasswordFragment newInstance() {
		return new ProfileCreatePasswordFragment();
	}

	/**
	 * Returns early while a dialog is already showing, so repeated failures don't stack dialogs.
	 */
	private void showErrorDialog() {
		if (errorDialog != null && errorDialog.isShowing()) {
			return;
		}
		errorDialog = new AlertDialog.Builder(getActivity())
				.setMessage(getString(Strings.generic_error_message))
				.setNegativeButton(getString(Strings.dismiss), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				})
				.setCancelable(true)
				.create();
		errorDialog.show();
	}

	/**
	 * Any earlier progress dialog is dismissed first, so only the one held in the field can be
	 * open. The final true makes it indeterminate.
	 */
	private void showProgressDialog() {
		hideProgressDialog();
		progressDialog = ProgressDialog.show(getActivity(),
				getActivity().getString(Strings.create_password_progress_title),
				getActivity().getString(Strings.create_password_progress_message), true);
	}

	/**
	 * Runs only after a failed submit and sets at most one error on the new-password field. Empty
	 * text gets the empty error and leaves the strength indicator alone. Otherwise, a password
	 * that is both too short and unmixed gets the combined message, and the strength display is
	 * hidden for any failing password. A valid password sets no error here, even when the verify
	 * field failed.
	 */
	private void updateErrorStateForNewPassword() {
		// assumption: we are not allowed to submit passwords shorter than 8 chars and passwords which only have characters or numbers
		String newPasswordText = newPasswordEditText.getText().toString().trim();
		boolean tooShort = false;
		boolean notEnoughVariety = false;

		// check the length
		tooShort = !(newPasswordText.length() >= GaldaVoGlobalConstants.PASSWORD_MIN_CHAR_LIMIT);

		// check the variety of chars
		notEnoughVariety = !UIUtils.isPasswordContainsNumbersAndLetters(newPasswordText);

		// show proper error text
		if (StringTool.isEmpty(newPasswordText)) {
			newPasswordEditText.setError(getString(Strings.password_empty_error));
		}
		else if (tooShort && notEnoughVariety) {
			passwordStrengthEditTextLayout.hideStrength();
			newPasswordEditText.setError(getString(Strings.password_too_short_and_no_mix_error));
		}
		else if (tooShort) {
			passwordStrengthEditTextLayout.hideStrength();
			newPasswordEditText.setError(getString(Strings.password_too_short_error));
		}
		else if (notEnoughVariety) {
			passwordStrengthEditTextLayout.hideStrength();
			newPasswordEditText.setError(getString(Strings.password_no_mix_error));
		}
	}

	@Override
	public String getScreenName() {
		return AnalyticsScreen.ProfileCreatePasswordFragment.getValue();
	}

	/**
	 * The cast makes the host activity implement PasswordCreatedListener. Otherwise attaching
	 * fails with a message naming the activity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			passwordCreatedListener = (PasswordCreatedListener) activity;
		}
		catch (ClassCastException e) {
			throw new ClassCastException(activity + " must implement PasswordCreatedListener");
		}

	}

	/**
	 * Arguments are optional. Each key is read only when present, so missing keys keep the field
	 * defaults.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			if (getArguments().containsKey(ARG_KEY_VERIFICATION_TOKEN)) {
				verificationToken = getArguments().getString(ARG_KEY_VERIFICATION_TOKEN);
			}
			if (getArguments().containsKey(ARG_KEY_CALLING_SCREEN)) {
				callingScreen = (LoginCallingScreen) getArguments().getSerializable(ARG_KEY_CALLING_SCREEN);
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		// Clears the menu items, so this screen shows only its title in the action bar.
		menu.clear();
		setActionBarTitle(getString(Strings.create_password_screen_title));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.info(TAG, "onCreateView()");
		View rootView = inflater.inflate(Layouts.fragment_profile_create_password, container, false);

		closeButton = (CustomFontTextView) rootView.findViewById(Ids.close_button);
		galdavoLogoImageView = (ImageView) rootView.findViewById(Ids.logo_image);
		title = (CustomFontTextView) rootView.findViewById(Ids.title);

		passwordStrengthEditTextLayout = (PasswordStrengthEditTextLayout) rootView.findViewById(Ids.password_strength_layout);
		// The new-password field is looked up inside the strength layout, not from the root view.
		newPasswordEditText = (CustomFontEditText) passwordStrengthEditTextLayout.findViewById(Ids.new_password_edit_text);
		newPasswordVerifyEditText = (CustomFontEditText) rootView.findViewById(Ids.verify_password_edit_text);

		submitBtn = (CustomFontButton) rootView.findViewById(Ids.submit_button);

		newPasswordInfo8Chars = (CustomFontTextView) rootView.findViewById(Ids.password_info_min_chars);
		newPasswordInfoMixLettersAndNumbers = (CustomFontTextView) rootView.findViewById(Ids.password_info_letters_and_numbers);

		// Before any typing, both checklist lines show a pointing marker. isValidNewPassword
		// replaces it with a thumbs-up or a cross.
		String strString = UIUtils.getEmojiByUnicode(GaldaVoGlobalConstants.POINT_RIGHT_EMOJI_HEX) + "&nbsp;&nbsp;" + getString(Strings.password_info_min_chars);
		newPasswordInfo8Chars.setText(Html.fromHtml(strString));

		strString = UIUtils.getEmojiByUnicode(GaldaVoGlobalConstants.POINT_RIGHT_EMOJI_HEX) + "&nbsp;&nbsp;" + getString(Strings.password_info_letters_and_numbers);
		newPasswordInfoMixLettersAndNumbers.setText(Html.fromHtml(strString));

		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The API is called only when all local checks pass.
				if (areFieldsValid()) {
					makeRequest();
				}
				else {
					updateErrorStateForNewPassword();
				}
			}
		});

		// The checklist is re-rendered on every text change, and the boolean result is ignored
		// here.
		passwordStrengthEditTextLayout.setTextChangedListener(new PasswordStrengthEditTextLayout.TextChangedListener() {
			@Override
			public void onEdiTextTextChanged() {
				isValidNewPassword();
			}
		});

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Three calling screens show their own title. Any other value hides the close button, logo
		// and title.
		switch (callingScreen) {
			case APPLICATIONS:
				title.setText(getString(Strings.create_password_applications_title));
				title.setVisibility(View.VISIBLE);
				break;
			case PAYMENTS:
				title.setText(getString(Strings.create_password_payments_title));
				title.setVisibility(View.VISIBLE);
				break;
			case PROPERTIES:
				title.setText(getString(Strings.create_password_properties_title));
				title.setVisibility(View.VISIBLE);
				break;
			default:
				closeButton.setVisibility(View.GONE);
				galdavoLogoImageView.setVisibility(View.GONE);
				title.setVisibility(View.GONE);
				break;
		}

		return rootView;
	}

	/**
	 * Dialogs and the keyboard are cleared when the screen stops. A callback arriving later then
	 * finds no progress dialog showing.
	 */
	@Override
	public void onStop() {
		super.onStop();
		hideErrorDialog();
		hideProgressDialog();
		hideKeyboard();
	}

	/**
	 * Sets only the verification token, so the calling screen stays DEFAULT.
	 */
	public static ProfileCreatePasswordFragment newInstance(String verificationToken) {
		ProfileCreatePasswordFragment fragment = new ProfileCreatePasswordFragment();

		Bundle args = new Bundle();
		args.putString(ARG_KEY_VERIFICATION_TOKEN, verificationToken);
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Sets only the calling screen, so the verification token stays null.
	 */
	public static ProfileCreatePasswordFragment newInstance(LoginCallingScreen callingScreen) {
		ProfileCreatePasswordFragment fragment = new ProfileCreatePasswordFragment();

		Bundle args = new Bundle();
		args.putSerializable(ARG_KEY_CALLING_SCREEN, callingScreen);
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Implemented by the host activity; onAttach enforces this.
	 */
	public interface PasswordCreatedListener {
		void passwordCreated();
	}

}
