/*
 * Runs a change-password screen where the user types the current password, a new one and its
 * repeat, which are checked on the device before being sent to the API service. On each edit of
 * the new password, the strength layout's listener calls isValidNewPassword, which swaps the
 * marker emoji on two instruction lines (minimum length, letters and numbers). Pressing save runs
 * areFieldsValid, and if it passes, makeRequest shows a progress dialog and calls
 * changeAccountPassword. That call's callback either turns server error keys into field errors, or
 * stores the returned user's names and email in the session manager and notifies the host activity
 * through PasswordChangedListener. The host must implement that interface, and onStop closes both
 * dialogs and the keyboard.
 */
package com.galdavo.mobile.fragment;

import app.resources4.AnimRes;

import logging.Logger;

import resources.R;

import android.app.Activity;
import android.app.AlertDialog;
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

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.data.ApiUser;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.customui.CustomFontButton;
import com.galdavo.mobile.customui.CustomFontEditText;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.enums.AnalyticsScreen;
import com.galdavo.mobile.fragment.base.BaseFragment;
import com.galdavo.mobile.ui.PasswordStrengthEditTextLayout;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.UIUtils;

import java.util.Map;

public class ProfileChangePasswordFragment extends BaseFragment {

    private static final String TAG = ProfileChangePasswordFragment.class.getSimpleName();
    /**
     * Bundle key that newInstance(String) writes and onCreate reads back, so both must use this
     * same constant.
     */
    private static final String ARG_KEY_PASSWORD_STATUS = "passwordStatus";
    /**
     * Stays null when the no-argument factory was used, and then onCreateView leaves
     * passwordChangeNotice at its layout-defined visibility.
     */
    private String passwordStatus;
    private CustomFontButton savedChangesBtn;
    /**
     * Kept as a field so hideProgressDialog can dismiss it from the callbacks and from onStop;
     * each showProgressDialog call replaces it.
     */
    private ProgressDialog changePasswordProgressDialog;
    private CustomFontEditText currentPasswordEditText;
    private CustomFontEditText newPasswordEditText;
    private CustomFontEditText newPasswordVerifyEditText;
    /**
     * Held so showErrorDialog can avoid stacking a second dialog and onStop can dismiss the open
     * one.
     */
    private AlertDialog errorDialog;
    private PasswordStrengthEditTextLayout passwordStrengthEditTextLayout;
    private CustomFontTextView newPasswordInfo8Chars;
    private CustomFontTextView newPasswordInfoMixLettersAndNumbers;
    /**
     * Set from the host activity in onAttach and called only after a successful password change.
     */
    private PasswordChangedListener passwordChangedListener;
    private CustomFontTextView passwordChangeNotice;
    private CustomFontTextView forgotPasswordTextBtn;

    /**
     * Creates the fragment without an arguments Bundle, so passwordStatus stays null.
     */
    public static ProfileChangePasswordFragment newInstance() {
        return new ProfileChangePasswordFragment();
    }

    /**
     * The status travels in the arguments Bundle, which the framework restores when it recreates
     * the fragment.
     */
    public static ProfileChangePasswordFragment newInstance(String passwordStatus) {
        ProfileChangePasswordFragment fragment = new ProfileChangePasswordFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_KEY_PASSWORD_STATUS, passwordStatus);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public String getScreenName() {
        return AnalyticsScreen.ProfileChangePasswordFragment.getValue();
    }

    /**
     * Casts the host to PasswordChangedListener; a host that does not implement it makes
     * attachment fail with a ClassCastException whose message names the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            passwordChangedListener = (PasswordChangedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement PasswordChangedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment comes from newInstance(), which this null check
        // covers.
        if (getArguments() != null) {
            passwordStatus = getArguments().getString(ARG_KEY_PASSWORD_STATUS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(TAG, "onCreateView()");
        View rootView = inflater.inflate(R.layout.fragment_profile_change_password, container, false);
        // The new-password field sits inside the strength layout, so it is looked up from that
        // layout rather than from rootView.
        passwordStrengthEditTextLayout = (PasswordStrengthEditTextLayout) rootView.findViewById(R.id.profile_change_password_edit_text_layout);
        newPasswordEditText = (CustomFontEditText) passwordStrengthEditTextLayout.findViewById(R.id.passwordEditText);
        newPasswordVerifyEditText = (CustomFontEditText) rootView.findViewById(R.id.profile_change_password_verify_edit_text);
        currentPasswordEditText = (CustomFontEditText) rootView.findViewById(R.id.profile_current_password_edit_text);
        forgotPasswordTextBtn = (CustomFontTextView) rootView.findViewById(R.id.fragment_profile_change_password_forgot_password);
        savedChangesBtn = (CustomFontButton) rootView.findViewById(R.id.profile_change_password_btn);
        newPasswordInfo8Chars = (CustomFontTextView) rootView.findViewById(R.id.password_info_8chars);
        newPasswordInfoMixLettersAndNumbers = (CustomFontTextView) rootView.findViewById(R.id.password_info_mix_numbers_and_letters);
        // These are the initial instruction lines, shown before any typing. isValidNewPassword
        // replaces their markers on every text change. Html.fromHtml is used so the &nbsp;
        // entities render as spaces.
        String khuda8Char = UIUtils.getEmojiByUnicode(GaldaVoGlobalConstants.POINT_RIGHT_EMOJI_HEX) + "&nbsp;&nbsp;" + getString(R.string.NEW_PASSWORD_INSTRUCTIONS_8CHARS);
        newPasswordInfo8Chars.setText(Html.fromHtml(khuda8Char));
        String khudaMix = UIUtils.getEmojiByUnicode(GaldaVoGlobalConstants.POINT_RIGHT_EMOJI_HEX) + "&nbsp;&nbsp;" + getString(R.string.NEW_PASSWORD_INSTRUCTIONS_MIX_LETTERS_AND_NUMBERS);
        newPasswordInfoMixLettersAndNumbers.setText(Html.fromHtml(khudaMix));

        passwordChangeNotice = (CustomFontTextView) rootView.findViewById(R.id.passwordChangeNotice);
        // Only a non-empty status changes the notice: "acceptable" in any letter case hides it,
        // and any other value, for example "weak", shows it.
        if (!StringTool.isEmpty(passwordStatus)) {
            boolean isAcceptable = passwordStatus.equalsIgnoreCase("acceptable");
            passwordChangeNotice.setVisibility(isAcceptable ? View.GONE : View.VISIBLE);
        }

        // Opens the reset-password screen with the session's login email, replacing the content of
        // frameContainer and adding the change to the back stack so Back returns here.
        forgotPasswordTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = GaldaVoApplication.getInstance().getSessionManager().getLoginEmail();
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(AnimRes.enter, AnimRes.exit,
                                AnimRes.popEnter, AnimRes.popExit)
                        .replace(R.id.frameContainer, ResetPasswordFragment.newInstance(email), ResetPasswordFragment.class
                                .getSimpleName())
                        .addToBackStack(ResetPasswordFragment.class.getSimpleName()).commit();
            }
        });
        savedChangesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // areFieldsValid already sets errors on the verify and current fields, so the else
                // branch only adds the specific new-password message.
                if (areFieldsValid()) {
                    makeRequest();
                } else {
                    updateErrorStateForNewPassword();
                }
            }
        });
        // Runs the check on every edit so the instruction markers follow the typed text; here only
        // the marker updates matter, not the returned boolean.
        passwordStrengthEditTextLayout.setTextChangedListener(new PasswordStrengthEditTextLayout.TextChangedListener() {
            @Override
            public void onEdiTextTextChanged() {
                isValidNewPassword();
            }
        });
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes all items already in the menu so this screen shows only its title.
        menu.clear();
        setActionBarTitle(getString(R.string.PROFILE_CHANGE_PASSWORD));
    }

    @Override
    public void onStop() {
        // Dismissing dialogs and the keyboard here keeps them from staying on screen after the
        // fragment is no longer visible.
        super.onStop();
        hideErrorDialog();
        hideProgressDialog();
        hideKeyboard();
    }

    /**
     * Picks one error for the new-password field in this order: empty, then too short and not
     * mixed, then too short, then not mixed, and each branch also hides the strength indicator.
     * With a limit of 8, input "abc" fails both checks and gets the combined message. If the new
     * password passes both checks, nothing changes, so a save blocked only by the verify or
     * current field leaves this field alone.
     */
    private void updateErrorStateForNewPassword() {
        // Trimmed, so leading and trailing spaces don't count toward the length; makeRequest trims
        // the same way before sending.
        String newPassword = newPasswordEditText.getText().toString().trim();
        boolean isPasswordLengthSatisfied = newPassword.length() >= GaldaVoGlobalConstants.PASSWORD_MIN_CHAR_LIMIT;
        boolean isPasswordContainsLettersAndNumbers = UIUtils.isPasswordContainsNumbersAndLetters(newPassword);
        if (StringTool.isEmpty(newPassword)) {
            passwordStrengthEditTextLayout.hideStrength();
            newPasswordEditText.setError(getString(R.string.PLEASE_ENTER_NEW_PASSWORD));
        } else if (!isPasswordLengthSatisfied && !isPasswordContainsLettersAndNumbers) {
            passwordStrengthEditTextLayout.hideStrength();
            newPasswordEditText.setError(getString(R.string.PASSWORD_TOO_SHORT_NO_MIX_LETTERS_AND_NUMBERS));
        } else if (!isPasswordLengthSatisfied) {
            passwordStrengthEditTextLayout.hideStrength();
            newPasswordEditText.setError(getString(R.string.PASSWORD_LENGTH_VALIDATION_ERROR_MESSAGE));
        } else if (!isPasswordContainsLettersAndNumbers) {
            passwordStrengthEditTextLayout.hideStrength();
            newPasswordEditText.setError(getString(R.string.PASSWORD_VALIDATION_ERROR_MESSAGE));
        }
    }

    /**
     * Returns true only when the trimmed new password meets both the minimum length and the
     * letters-and-numbers check. Each instruction line gets the thumbs-up emoji when its own rule
     * holds and the cross-mark otherwise, and empty input crosses both lines and returns false.
     * With a limit of 8, "abcd12" gets a cross for length, and the mix line depends on UIUtils.
     */
    private boolean isValidNewPassword() {
        String newPassword = newPasswordEditText.getText().toString().trim();
        if (StringTool.isEmpty(newPassword)) {
            String khuda8Char = UIUtils.getEmojiByUnicode(GaldaVoGlobalConstants.CROSS_MARK_EMOJI_HEX) + "&nbsp;&nbsp;" + getString(R.string.NEW_PASSWORD_INSTRUCTIONS_8CHARS);
            String khudaMix = UIUtils.getEmojiByUnicode(GaldaVoGlobalConstants.CROSS_MARK_EMOJI_HEX) + "&nbsp;&nbsp;" + getString(R.string.NEW_PASSWORD_INSTRUCTIONS_MIX_LETTERS_AND_NUMBERS);
            newPasswordInfo8Chars.setText(Html.fromHtml(khuda8Char));
            newPasswordInfoMixLettersAndNumbers.setText(Html.fromHtml(khudaMix));
            return false;
        } else {
            boolean isLent8 = newPassword.length() >= GaldaVoGlobalConstants.PASSWORD_MIN_CHAR_LIMIT;
            if (isLent8) {
                String khuda8Char = UIUtils.getEmojiByUnicode(GaldaVoGlobalConstants.THUMBS_UP_EMOJI_HEX) + "&nbsp;&nbsp;" + getString(R.string.NEW_PASSWORD_INSTRUCTIONS_8CHARS);
                newPasswordInfo8Chars.setText(Html.fromHtml(khuda8Char));
            } else {
                String khuda8Char = UIUtils.getEmojiByUnicode(GaldaVoGlobalConstants.CROSS_MARK_EMOJI_HEX) + "&nbsp;&nbsp;" + getString(R.string.NEW_PASSWORD_INSTRUCTIONS_8CHARS);
                newPasswordInfo8Chars.setText(Html.fromHtml(khuda8Char));
            }
            // The mix check runs even when the length check failed, so both lines are refreshed on
            // every call.
            boolean isMix = UIUtils.isPasswordContainsNumbersAndLetters(newPassword);
            if (isMix) {
                String khudaMix = UIUtils.getEmojiByUnicode(GaldaVoGlobalConstants.THUMBS_UP_EMOJI_HEX) + "&nbsp;&nbsp;" + getString(R.string.NEW_PASSWORD_INSTRUCTIONS_MIX_LETTERS_AND_NUMBERS);
                newPasswordInfoMixLettersAndNumbers.setText(Html.fromHtml(khudaMix));
            } else {
                String khudaMix = UIUtils.getEmojiByUnicode(GaldaVoGlobalConstants.CROSS_MARK_EMOJI_HEX) + "&nbsp;&nbsp;" + getString(R.string.NEW_PASSWORD_INSTRUCTIONS_MIX_LETTERS_AND_NUMBERS);
                newPasswordInfoMixLettersAndNumbers.setText(Html.fromHtml(khudaMix));
            }
            return isLent8 && isMix;
        }
    }

    /**
     * Runs every check without stopping at the first failure, so all problem fields get their
     * errors in one tap. The new-password result comes first. The verify field is flagged when
     * empty, and again when it differs from the trimmed new password, in which case the mismatch
     * message overwrites the empty one. When both new fields are empty they match, so only the
     * empty message appears. An empty current password is flagged last.
     */
    private boolean areFieldsValid() {
        Logger.debug(TAG, "areFieldsValid()");
        boolean areFieldsValid;
        areFieldsValid = isValidNewPassword();
        if (StringTool.isEmpty(newPasswordVerifyEditText.getText().toString().trim())) {
            newPasswordVerifyEditText.setError(getString(R.string.PLEASE_ENTER_VERIFY_NEW_PASSWORD));
            areFieldsValid = false;
        }
        if (!newPasswordEditText.getText().toString().trim().equals(newPasswordVerifyEditText.getText
                ().toString().trim())) {
            newPasswordVerifyEditText.setError(getString(R.string.PASSWORD_DONT_MATCH));
            areFieldsValid = false;
        }
        if (StringTool.isEmpty(currentPasswordEditText.getText().toString().trim())) {
            currentPasswordEditText.setError(getString(R.string.PLEASE_ENTER_CURRENT_PASSWORD));
            areFieldsValid = false;
        }
        return areFieldsValid;
    }

    private void makeRequest() {
        Logger.debug(TAG, "makeRequest()");
        String newPassword = newPasswordEditText.getText().toString().trim();
        String currentPassword = currentPasswordEditText.getText().toString().trim();
        hideKeyboard();
        showProgressDialog();
        // Sends the trimmed new and current passwords with TAG as the first argument; the callback
        // then receives either an error map or the updated user.
        GaldaVoApplication.getInstance().getApiService().changeAccountPassword(TAG, newPassword, currentPassword,
                new ApiCallback<ApiUser>() {
                    @Override
                    public void handleErrors(Map<String, String> errorMap) {
                        // The callback can arrive after the fragment has detached, and without an
                        // activity the views and dialogs can't be used, so it does nothing.
                        if (getActivity() != null) {
                            hideProgressDialog();
                            // Keys are checked in this order and only the first match is shown.
                            // credentials and invalid_session both go on the current-password
                            // field, and invalid_password goes on both new-password fields. A null
                            // map or any other key shows the generic error dialog.
                            if (errorMap == null) {
                                showErrorDialog();
                            } else if (errorMap.containsKey("credentials")) {
                                currentPasswordEditText.setError(errorMap.get("credentials"));
                            } else if (errorMap.containsKey("invalid_session")) {
                                currentPasswordEditText.setError(errorMap.get("invalid_session"));
                            } else if (errorMap.containsKey("invalid_password")) {
                                newPasswordEditText.setError(errorMap.get("invalid_password"));
                                newPasswordVerifyEditText.setError(errorMap.get("invalid_password"));
                            } else {
                                showErrorDialog();
                            }
                        }
                    }

                    @Override
                    public void handleSuccess(ApiUser user) {
                        if (getActivity() != null) {
                            hideProgressDialog();
                            // A success with no user is handled as an error with a null map, which
                            // shows the generic dialog.
                            if (user == null) {
                                handleErrors(null);
                            } else {
                                // The returned name and email are saved to the session before the
                                // host is notified, so they are already stored when
                                // passwordChanged runs.
                                GaldaVoApplication.getInstance().getSessionManager().setFirstName(user.getFirstName());
                                GaldaVoApplication.getInstance().getSessionManager().setLastName(user.getLastName());
                                GaldaVoApplication.getInstance().getSessionManager().setLoginEmail(user.getEmail());
                                passwordChangedListener.passwordChanged();
                            }
                        }
                    }
                });
    }

    /**
     * Dismisses any earlier progress dialog before creating the next one. The new dialog is
     * indeterminate, and its title and message come from string resources.
     */
    private void showProgressDialog() {
        hideProgressDialog();
        changePasswordProgressDialog = ProgressDialog.show(getActivity(), getActivity().getString(R.string.ENTER)
                , getActivity().getString(R.string.PROFILE_UPDATING_YOUR_PASSWORD), true);
    }

    private void hideProgressDialog() {
        if (changePasswordProgressDialog != null && changePasswordProgressDialog.isShowing()) {
            changePasswordProgressDialog.dismiss();
        }
    }

    private void hideErrorDialog() {
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
    }

    /**
     * Returns early while a dialog is already showing, so repeated error callbacks produce one
     * dialog; the Continue button and a back press both just dismiss it.
     */
    private void showErrorDialog() {
        if (errorDialog != null && errorDialog.isShowing()) {
            return;
        }

        errorDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.PROFILE_CAN_NOT_UPDATE_YOUR_PASSWORD))
                .setNegativeButton(getString(R.string.CONTINUE), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(true).create();
        errorDialog.show();
    }

    /**
     * Needs both an activity and a focused view, because the window token comes from the focused
     * view; if either is missing it does nothing.
     */
    private void hideKeyboard() {
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            if (keyboard != null) {
                keyboard.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Implemented by the host activity; passwordChanged is called once the server returns the user
     * and the session fields have been updated.
     */
    public interface PasswordChangedListener {
        void passwordChanged();
    }
}
