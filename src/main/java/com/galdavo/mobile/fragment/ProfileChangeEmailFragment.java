/*
 * Lets a signed-in user replace the account email. The screen shows the stored login email and
 * checks that the new email and password fields are not empty. It then sends both to the API
 * service while a modal progress dialog is shown. A successful reply writes the returned first
 * name, last name and email into the session manager and notifies the host activity through
 * EmailChangedListener, which onAttach requires the activity to implement. Failures become either
 * a field error or a generic error dialog, the forgot-password link opens a reset-password screen
 * seeded with the current email, and onStop closes any open dialogs and the keyboard.
 */
package com.galdavo.mobile.fragment;

import resources.Layouts;
import resources.Strings;
import app.res.ViewIds;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.data.ApiUser;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.customui.CustomFontButton;
import com.galdavo.mobile.customui.CustomFontEditText;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.enums.AnalyticsScreen;
import com.galdavo.mobile.fragment.base.BaseFragment;
import com.galdavo.mobile.util.StringTool;

import app.resources4.AnimRes;
import logging.Logger;

import java.util.Map;

public class ProfileChangeEmailFragment extends BaseFragment {

    /**
     * Serves as the log tag and also as the request tag passed to changeAccountEmailAddress.
     */
    private static final String TAG = ProfileChangeEmailFragment.class.getSimpleName();

    /**
     * Set in onAttach from the host activity and called only after a successful reply with a
     * non-null body.
     */
    private EmailChangedListener emailChangedListener;
    private CustomFontTextView currentEmailAddressTextView;
    private CustomFontEditText newEmailAddressEditText;
    private CustomFontEditText passwordEditText;
    private CustomFontTextView forgotPasswordTextBtn;
    private CustomFontButton saveNewEmailBtn;
    /**
     * Replaced on each showProgressDialog call and kept so the callbacks and onStop can dismiss
     * it.
     */
    private ProgressDialog saveNewEmailProgressDialog;
    /**
     * Kept so showErrorDialog can avoid opening a second dialog on top of the first, and so onStop
     * can dismiss it.
     */
    private AlertDialog errorDialog;

    /**
     * The host activity implements this to react once the new email has been stored in the
     * session.
     */
    public interface EmailChangedListener {

        void emailChanged();

    }

    @Override
    public String getScreenName() {
        return AnalyticsScreen.ProfileChangeEmailFragment.getValue();
    }

    /**
     * Takes no arguments, because onCreateView reads the current email from the session manager.
     */
    public static ProfileChangeEmailFragment newInstance() {
        return new ProfileChangeEmailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Fails at once with a ClassCastException naming the activity when the host does not implement
     * EmailChangedListener, so the success callback can call the listener without a type check.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            emailChangedListener = (EmailChangedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement EmailChangedListener");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item other screens put in the menu, so this screen shows only its title.
        menu.clear();
        setActionBarTitle(getString(Strings.changeEmailTitle));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(TAG, "onCreateView()");
        View rootView = inflater.inflate(Layouts.profileChangeEmail, container, false);
        currentEmailAddressTextView = (CustomFontTextView) rootView.findViewById(ViewIds.currentEmailAddress);
        newEmailAddressEditText = (CustomFontEditText) rootView.findViewById(ViewIds.newEmailAddress);
        forgotPasswordTextBtn = (CustomFontTextView) rootView.findViewById(ViewIds.forgotPassword);
        passwordEditText = (CustomFontEditText) rootView.findViewById(ViewIds.password);
        saveNewEmailBtn = (CustomFontButton) rootView.findViewById(ViewIds.saveNewEmail);

        // Takes the email from the text view, which onCreateView fills from the session. The
        // transaction replaces the settings frame container and is added to the back stack, so
        // Back returns to this form.
        forgotPasswordTextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // create reset password fragment
                final String currentEmail = currentEmailAddressTextView.getText().toString();
                ResetPasswordFragment resetPasswordFragment = ResetPasswordFragment.newInstance(currentEmail);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(AnimRes.enterAnim, AnimRes.exitAnim, AnimRes.popEnterAnim, AnimRes.popExitAnim)
                        .replace(settings.SettingsIds.frameContainer, resetPasswordFragment, ResetPasswordFragment.class.getSimpleName())
                        .addToBackStack(ResetPasswordFragment.class.getSimpleName()).commit();
            }
        });

        // Validation runs first and marks each empty field; a request is sent only when both
        // fields hold text.
        saveNewEmailBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (areFieldsValid()) {
                    makeRequest();
                }
            }
        });

        // Filled after the listeners are set up, from the login email stored in the session.
        currentEmailAddressTextView.setText(GaldaVoApplication.getInstance().getSessionManager().getLoginEmail());

        return rootView;
    }

    /**
     * Trims both inputs so no leading or trailing spaces are sent. It hides the keyboard and shows
     * the progress dialog before the asynchronous call, and each callback that finds the activity
     * still attached dismisses that dialog.
     */
    private void makeRequest() {
        Logger.debug(TAG, "makeRequest()");

        String email = newEmailAddressEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();

        hideKeyboard();
        showProgressDialog();

        GaldaVoApplication.getInstance().getApiService().changeAccountEmailAddress(TAG, email, password, new ApiCallback<ApiUser>() {

            @Override
            public void handleSuccess(ApiUser data) {

                // The reply can arrive after the fragment has been detached; returning here avoids
                // touching views and dialogs when there is no activity.
                if (getActivity() == null)
                    return;

                hideProgressDialog();

                // A success with no body is handled like an error with no details, so it ends in
                // the generic error dialog.
                if (data == null) {
                    handleErrors(null);
                    return;
                }

                // email has been saved, change email locally
                GaldaVoApplication.getInstance().getSessionManager().setFirstName(data.getFirstName());
                GaldaVoApplication.getInstance().getSessionManager().setLastName(data.getLastName());
                // The email comes from the server reply, not the typed value, so the session holds
                // what the server stored.
                GaldaVoApplication.getInstance().getSessionManager().setLoginEmail(data.getEmail());

                // pass it on to listener
                emailChangedListener.emailChanged();
            }

            @Override
            public void handleErrors(Map<String, String> errors) {

                if (getActivity() == null)
                    return;

                hideProgressDialog();

                // Keys are checked in a fixed order and only the first match is shown. For
                // example, a map holding both credentials and email_exist puts the message on the
                // password field only. A null map, or one with none of the three keys, falls back
                // to the generic dialog.
                if (errors == null) {
                    showErrorDialog();
                } else if (errors.containsKey("credentials")) {
                    String emailErrorString = errors.get("credentials");
                    passwordEditText.setError(emailErrorString);
                } else if (errors.containsKey("email_exist")) {
                    String emailErrorString = errors.get("email_exist");
                    newEmailAddressEditText.setError(emailErrorString);
                } else if (errors.containsKey("invalid_email")) {
                    String emailErrorString = errors.get("invalid_email");
                    newEmailAddressEditText.setError(emailErrorString);
                } else {
                    showErrorDialog();
                }
            }
        });
    }

    /**
     * Checks the email before the password so both fields can be marked in one pass. A blank email
     * and a blank password mark both and return false. A blank email with password "abc" marks
     * only the email and returns false through newEmailValid. Only emptiness after trimming is
     * tested here; the email format is left to the server's invalid_email reply.
     */
    private boolean areFieldsValid() {
        Logger.debug(TAG, "areFieldsValid()");

        // validate new email address
        String newEmail = newEmailAddressEditText.getText().toString().trim();
        boolean newEmailValid = true;
        if (StringTool.isEmpty(newEmail)) {
            newEmailAddressEditText.setError(getString(Strings.errorEmptyEmail));
            newEmailValid = false;
        }

        // validate password
        String password = passwordEditText.getText().toString().trim();
        if (StringTool.isEmpty(password)) {
            passwordEditText.setError(getString(Strings.errorEmptyPassword));
            return false;
        }

        return newEmailValid;
    }

    /**
     * Returns early while an earlier error dialog is still showing, so repeated failures do not
     * stack dialogs. Because the dialog is cancelable, the Back key closes it as well as its
     * dismiss button.
     */
    private void showErrorDialog() {
        if (errorDialog != null && errorDialog.isShowing())
            return;

        // create dialog
        errorDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getString(Strings.changeEmailErrorMessage))
                .setNegativeButton(getString(Strings.dialogDismiss), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(true)
                .create();

        // show dialog
        errorDialog.show();
    }

    private void hideErrorDialog() {
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
    }

    /**
     * Dismisses any earlier progress dialog first so only one is on screen. The four-argument show
     * makes an indeterminate dialog that the user cannot cancel.
     */
    private void showProgressDialog() {
        hideProgressDialog();
        saveNewEmailProgressDialog = ProgressDialog.show(getActivity(), getActivity().getString(Strings.progressTitle),
                getActivity().getString(Strings.progressMessage), true);
    }

    private void hideProgressDialog() {
        if (saveNewEmailProgressDialog != null && saveNewEmailProgressDialog.isShowing()) {
            saveNewEmailProgressDialog.dismiss();
        }
    }

    /**
     * Does nothing when detached or when no view has focus, because the window token comes from
     * the focused view.
     */
    private void hideKeyboard() {
        if (getActivity() == null || getActivity().getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Closes both dialogs and the soft keyboard when the screen stops, so none stay on the window
     * after it leaves view.
     */
    @Override
    public void onStop() {
        super.onStop();
        hideErrorDialog();
        hideProgressDialog();
        hideKeyboard();
    }

}
