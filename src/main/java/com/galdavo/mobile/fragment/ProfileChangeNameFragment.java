/*
 * Edits the signed-in user's first and last name. The form is prefilled from the session manager,
 * and both fields must be non-empty after trimming. The trimmed values are sent to the API service
 * while a modal progress dialog is shown. A successful reply overwrites the session's first name,
 * last name and login email with the returned user and notifies the host activity through
 * NameChangedListener, which onAttach requires. Any failure, whatever its details, shows one
 * generic error dialog, and onStop dismisses the dialogs and the keyboard.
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
import com.galdavo.mobile.enums.AnalyticsScreen;
import com.galdavo.mobile.fragment.base.BaseFragment;
import com.galdavo.mobile.util.StringTool;

import logging.Logger;

import java.util.Map;

public class ProfileChangeNameFragment extends BaseFragment {

    /**
     * Serves as the log tag and also as the request tag passed to updateProfileNames.
     */
    private static final String TAG = ProfileChangeNameFragment.class.getSimpleName();

    /**
     * Set in onAttach and called only after a successful reply with a non-null body.
     */
    private NameChangedListener nameChangedListener;
    private CustomFontEditText changeFirstNameEditText;
    private CustomFontEditText changeLastNameEditText;
    private CustomFontButton saveChangesBtn;
    /**
     * Replaced on each showProgressDialog call and kept so the callbacks and onStop can dismiss
     * it.
     */
    private ProgressDialog saveChangesProgressDialog;
    /**
     * Kept so showErrorDialog does not open a second dialog, and so onStop can dismiss it.
     */
    private AlertDialog errorDialog;

    /**
     * The host activity implements this to react after the session holds the new names.
     */
    public interface NameChangedListener {

        void nameChanged();

    }

    @Override
    public String getScreenName() {
        return AnalyticsScreen.ProfileChangeNameFragment.getValue();
    }

    public static ProfileChangeNameFragment newInstance() {
        return new ProfileChangeNameFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Fails at once with a ClassCastException naming the activity when the host does not implement
     * NameChangedListener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            nameChangedListener = (NameChangedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement NameChangedListener");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item other screens put in the menu, leaving only this screen's title.
        menu.clear();
        setActionBarTitle(getString(Strings.changeNameTitle));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(TAG, "onCreateView()");

        View rootView = inflater.inflate(Layouts.profileChangeName, container, false);

        changeFirstNameEditText = (CustomFontEditText) rootView.findViewById(ViewIds.changeFirstName);
        changeLastNameEditText = (CustomFontEditText) rootView.findViewById(ViewIds.changeLastName);
        saveChangesBtn = (CustomFontButton) rootView.findViewById(ViewIds.saveChanges);

        // Validation runs first and marks each empty field; a request is sent only when both names
        // hold text.
        saveChangesBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (areFieldsValid()) {
                    makeRequest();
                }
            }
        });

        // Prefilled from the session, so a field the user leaves unchanged is sent again with its
        // stored value.
        changeFirstNameEditText.setText(GaldaVoApplication.getInstance().getSessionManager().getFirstName());
        changeLastNameEditText.setText(GaldaVoApplication.getInstance().getSessionManager().getLastName());

        return rootView;
    }

    /**
     * Trims both names, hides the keyboard and shows the progress dialog before the asynchronous
     * update call.
     */
    private void makeRequest() {
        Logger.debug(TAG, "makeRequest()");

        String firstName = changeFirstNameEditText.getText().toString().trim();
        String lastName = changeLastNameEditText.getText().toString().trim();

        hideKeyboard();
        showProgressDialog();

        GaldaVoApplication.getInstance().getApiService().updateProfileNames(TAG, firstName, lastName, new ApiCallback<ApiUser>() {

            @Override
            public void handleSuccess(ApiUser data) {
                Logger.debug(TAG, "handleSuccess()");

                // Besides a detached fragment, this also stops when the activity is finishing or
                // no listener is set. In those cases the session values are not written and the
                // listener is not called.
                if (getActivity() == null || getActivity().isFinishing() || nameChangedListener == null)
                    return;

                hideProgressDialog();

                // A success with no body is routed to handleErrors(null), which shows the generic
                // error dialog.
                if (data == null) {
                    handleErrors(null);
                    return;
                }

                // update user details
                GaldaVoApplication.getInstance().getSessionManager().setFirstName(data.getFirstName());
                GaldaVoApplication.getInstance().getSessionManager().setLastName(data.getLastName());
                // The login email is also refreshed from the returned user, so all three session
                // values match the server reply.
                GaldaVoApplication.getInstance().getSessionManager().setLoginEmail(data.getEmail());

                // pass on to listener
                nameChangedListener.nameChanged();
            }

            // The errors map is not read: a null map, field errors or any other failure all end in
            // the same generic dialog.
            @Override
            public void handleErrors(Map<String, String> errors) {
                Logger.debug(TAG, "handleErrors()");

                if (getActivity() == null)
                    return;

                hideProgressDialog();
                showErrorDialog();

            }
        });

    }

    /**
     * Checks the first name before the last name so both blank fields can be marked in one pass. A
     * blank first name with last name "Lee" marks only the first name and returns false through
     * firstNameValid.
     */
    private boolean areFieldsValid() {
        Logger.debug(TAG, "areFieldsValid()");

        // validate first name
        String firstName = changeFirstNameEditText.getText().toString().trim();
        boolean firstNameValid = true;
        if (StringTool.isEmpty(firstName)) {
            changeFirstNameEditText.setError(getString(Strings.errorEmptyFirstName));
            firstNameValid = false;
        }

        // validate last name
        String lastName = changeLastNameEditText.getText().toString().trim();
        if (StringTool.isEmpty(lastName)) {
            changeLastNameEditText.setError(getString(Strings.errorEmptyLastName));
            return false;
        }

        return firstNameValid;
    }

    /**
     * Returns early while an earlier error dialog is still showing, so repeated failures do not
     * stack dialogs. The Back key or the dismiss button closes it.
     */
    private void showErrorDialog() {
        if (errorDialog != null && errorDialog.isShowing())
            return;

        // create dialog
        errorDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getString(Strings.changeNameErrorMessage))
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
     * Dismisses any earlier progress dialog first; the four-argument show makes an indeterminate
     * dialog that the user cannot cancel.
     */
    private void showProgressDialog() {
        hideProgressDialog();
        saveChangesProgressDialog = ProgressDialog.show(getActivity(), getActivity().getString(Strings.progressTitle),
                getActivity().getString(Strings.progressMessage), true);
    }

    private void hideProgressDialog() {
        if (saveChangesProgressDialog != null && saveChangesProgressDialog.isShowing()) {
            saveChangesProgressDialog.dismiss();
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
     * Closes the progress dialog, the keyboard and the error dialog when the screen stops, so none
     * stay on the window after it leaves view.
     */
    @Override
    public void onStop() {
        super.onStop();
        hideProgressDialog();
        hideKeyboard();
        hideErrorDialog();
    }

}
